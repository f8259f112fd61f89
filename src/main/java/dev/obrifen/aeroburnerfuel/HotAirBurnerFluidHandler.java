/*
 * Exposes the burner's liquid fuel as one fill-only tank backed by HotAirBurnerFuelStorage. fill
 * accepts only fluids in the burner fuel tag that match the stored fluid and its components, up to
 * the tank capacity. It writes through the storage setter and then marks the fuel dirty. Both
 * drain methods return empty, so fuel cannot be pulled back out through this handler.
 */
package dev.obrifen.aeroburnerfuel;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class HotAirBurnerFluidHandler implements IFluidHandler {
    private final HotAirBurnerFuelStorage storage;

    public HotAirBurnerFluidHandler(HotAirBurnerFuelStorage storage) {
        this.storage = storage;
    }

    @Override
    public int getTanks() {
        return 1;
    }

    @Override
    public FluidStack getFluidInTank(int tank) {
        // Returns a copy so callers cannot change the stored stack; any index other than 0 reads
        // as empty.
        return tank == 0 ? storage.aeroBurnerFuel$getFluidFuel().copy() : FluidStack.EMPTY;
    }

    @Override
    public int getTankCapacity(int tank) {
        return tank == 0 ? AeroBurnerFuel.FLUID_TANK_CAPACITY : 0;
    }

    @Override
    public boolean isFluidValid(int tank, FluidStack stack) {
        return tank == 0 && BurnerFuelUtil.isLiquidFuel(stack);
    }

    @Override
    public int fill(FluidStack resource, FluidAction action) {
        if (!BurnerFuelUtil.isLiquidFuel(resource)) {
            return 0;
        }
        FluidStack stored = storage.aeroBurnerFuel$getFluidFuel();
        if (!stored.isEmpty() && !FluidStack.isSameFluidSameComponents(stored, resource)) {
            return 0;
        }
        int storedAmount = stored.isEmpty() ? 0 : stored.getAmount();
        // Example: with 3500 mB stored and 1000 offered, 500 is filled; a full tank gives 0.
        int fill = Math.min(resource.getAmount(), AeroBurnerFuel.FLUID_TANK_CAPACITY - storedAmount);
        if (fill <= 0) {
            return 0;
        }
        // A simulated fill only reports the amount; the state change and the dirty mark happen
        // only on execute.
        if (action.execute()) {
            FluidStack next = stored.isEmpty() ? resource.copyWithAmount(fill) : stored.copyWithAmount(storedAmount + fill);
            storage.aeroBurnerFuel$setFluidFuel(next);
            storage.aeroBurnerFuel$markFuelDirty();
        }
        return fill;
    }

    @Override
    public FluidStack drain(FluidStack resource, FluidAction action) {
        return FluidStack.EMPTY;
    }

    @Override
    public FluidStack drain(int maxDrain, FluidAction action) {
        return FluidStack.EMPTY;
    }
}
