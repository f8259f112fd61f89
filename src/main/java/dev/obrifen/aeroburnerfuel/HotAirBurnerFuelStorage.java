/*
 * Accessors that the burner block entity must provide so the capability providers can cast it and
 * reach its solid fuel ticks, fluid fuel, fluid burn ticks and fuel handlers.
 */
package dev.obrifen.aeroburnerfuel;

import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

public interface HotAirBurnerFuelStorage {
    int aeroBurnerFuel$getSolidFuelTicks();

    void aeroBurnerFuel$setSolidFuelTicks(int ticks);

    FluidStack aeroBurnerFuel$getFluidFuel();

    void aeroBurnerFuel$setFluidFuel(FluidStack stack);

    int aeroBurnerFuel$getFluidBurnTicks();

    void aeroBurnerFuel$setFluidBurnTicks(int ticks);

    IItemHandler aeroBurnerFuel$getItemHandler();

    IFluidHandler aeroBurnerFuel$getFluidHandler();

    void aeroBurnerFuel$markFuelDirty();
}
