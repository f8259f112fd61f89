/*
 * Gives the hot air burner block entity its own fuel supply: a solid-fuel tick counter, a liquid
 * tank and a counter of ticks left from the last millibucket drawn. Item and fluid handlers fill
 * these through the HotAirBurnerFuelStorage methods. Injections into canOutputGas, getGasOutput
 * and getSignalStrength make the burner act as off once all fuel is spent. On the server, its lazy
 * tick burns fuel while gas can be output. State travels through write and read, and any change
 * should end with aeroBurnerFuel$markFuelDirty so it is saved and synced.
 */
package dev.obrifen.aeroburnerfuel.mixin;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import dev.obrifen.aeroburnerfuel.AeroBurnerFuel;
import dev.obrifen.aeroburnerfuel.BurnerFuelUtil;
import dev.obrifen.aeroburnerfuel.FuelEfficiencyManager;
import dev.obrifen.aeroburnerfuel.HotAirBurnerFluidHandler;
import dev.obrifen.aeroburnerfuel.HotAirBurnerFuelStorage;
import dev.obrifen.aeroburnerfuel.HotAirBurnerItemHandler;
import dev.eriksonn.aeronautics.content.blocks.hot_air.hot_air_burner.HotAirBurnerBlockEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(HotAirBurnerBlockEntity.class)
public abstract class HotAirBurnerBlockEntityMixin implements HotAirBurnerFuelStorage {
    /**
     * Solid fuel left, in ticks; the setter keeps it between 0 and
     * BurnerFuelUtil.SOLID_FUEL_CAPACITY.
     */
    @Unique
    private int aeroBurnerFuel$solidFuelTicks;
    /**
     * Ticks still owed by the millibucket last drawn from the tank; these are spent before another
     * millibucket is drawn.
     */
    @Unique
    private int aeroBurnerFuel$fluidBurnTicks;
    @Unique
    private double aeroBurnerFuel$hotAirDebt;
    /**
     * Liquid in the tank, held as FluidStack.EMPTY rather than null when empty, because every use
     * calls isEmpty on it.
     */
    @Unique
    private FluidStack aeroBurnerFuel$fluidFuel = FluidStack.EMPTY;
    // The server's, from updates: clients load no efficiency data.
    @Unique
    private int aeroBurnerFuel$ticksPerMb;
    /**
     * Both handlers wrap this instance, so what they insert lands in the fields above.
     */
    @Unique
    private final IItemHandler aeroBurnerFuel$itemHandler = new HotAirBurnerItemHandler(this);
    @Unique
    private final IFluidHandler aeroBurnerFuel$fluidHandler = new HotAirBurnerFluidHandler(this);

    @Inject(method = "write", at = @At("TAIL"))
    private void aeroBurnerFuel$write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket, CallbackInfo ci) {
        tag.putInt("AeroBurnerFuelSolidTicks", this.aeroBurnerFuel$solidFuelTicks);
        tag.putInt("AeroBurnerFuelFluidBurnTicks", this.aeroBurnerFuel$fluidBurnTicks);
        tag.putDouble("AeroBurnerFuelHotAirDebt", this.aeroBurnerFuel$hotAirDebt);
        if (!this.aeroBurnerFuel$fluidFuel.isEmpty()) {
            tag.put("AeroBurnerFuelFluid", this.aeroBurnerFuel$fluidFuel.save(registries));
        }
        // Only client packets carry the burn rate, worked out on the server from the current
        // fluid; disk saves leave it out.
        if (clientPacket) {
            tag.putInt("AeroBurnerFuelTicksPerMb", FuelEfficiencyManager.liquidBurnTicksPerMb(this.aeroBurnerFuel$fluidFuel));
        }
    }

    @Inject(method = "read", at = @At("TAIL"))
    private void aeroBurnerFuel$read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket, CallbackInfo ci) {
        this.aeroBurnerFuel$solidFuelTicks = tag.getInt("AeroBurnerFuelSolidTicks");
        this.aeroBurnerFuel$fluidBurnTicks = tag.getInt("AeroBurnerFuelFluidBurnTicks");
        this.aeroBurnerFuel$hotAirDebt = tag.getDouble("AeroBurnerFuelHotAirDebt");
        // getInt gives 0 when the key is absent, as on a disk load, and the tooltip treats 0 as
        // "look the rate up locally".
        this.aeroBurnerFuel$ticksPerMb = tag.getInt("AeroBurnerFuelTicksPerMb");
        this.aeroBurnerFuel$fluidFuel = tag.contains("AeroBurnerFuelFluid")
                ? FluidStack.parseOptional(registries, tag.getCompound("AeroBurnerFuelFluid"))
                : FluidStack.EMPTY;
    }

    @Inject(method = "getSignalStrength", at = @At("RETURN"), cancellable = true)
    private void aeroBurnerFuel$overrideSignal(CallbackInfoReturnable<Integer> cir) {
        if (!this.aeroBurnerFuel$hasFuel()) {
            cir.setReturnValue(0);
        }
    }

    @Inject(method = "canOutputGas", at = @At("RETURN"), cancellable = true)
    private void aeroBurnerFuel$requireFuel(CallbackInfoReturnable<Boolean> cir) {
        // ANDs the fuel check into the base result, so the burner's own conditions still apply and
        // an empty burner never reports that it can output.
        cir.setReturnValue(cir.getReturnValue() && this.aeroBurnerFuel$hasFuel());
    }

    @Inject(method = "getGasOutput", at = @At("RETURN"), cancellable = true)
    private void aeroBurnerFuel$zeroOutputWithoutFuel(CallbackInfoReturnable<Double> cir) {
        if (!this.aeroBurnerFuel$hasFuel()) {
            cir.setReturnValue(0.0D);
        }
    }

    @Inject(method = "lazyTick", at = @At("TAIL"))
    private void aeroBurnerFuel$consumeFuelOnTick(CallbackInfo ci) {
        BlockEntity self = (BlockEntity) (Object) this;
        Level level = self.getLevel();
        // Fuel burns only on the server and only while gas can be output; canOutputGas already
        // includes the fuel check added above.
        if (level == null || level.isClientSide || !((HotAirBurnerBlockEntity) (Object) this).canOutputGas()) {
            return;
        }

        // Burns up to 20 ticks of fuel per lazy tick.
        boolean consumed = false;
        for (int i = 0; i < 20 && this.aeroBurnerFuel$hasFuel(); i++) {
            this.aeroBurnerFuel$consumeOneFuelTick();
            consumed = true;
        }
        // Marks dirty only when something burned, so an idle or empty burner sends no updates each
        // lazy tick.
        if (consumed) {
            this.aeroBurnerFuel$markFuelDirty();
        }
    }

    @Inject(method = "addToGoggleTooltip", at = @At("TAIL"), cancellable = true)
    private void aeroBurnerFuel$addGoggleFuelInfo(List<Component> tooltip, boolean isPlayerSneaking, CallbackInfoReturnable<Boolean> cir) {
        int solidSeconds = this.aeroBurnerFuel$solidFuelTicks / 20;
        int fluidMb = this.aeroBurnerFuel$fluidFuel.isEmpty() ? 0 : this.aeroBurnerFuel$fluidFuel.getAmount();
        // Integer division by 20 turns ticks into whole seconds; e.g. 3 burn ticks plus 100 mB at
        // 4 ticks/mB gives 403 ticks, so 20s, and 250 solid ticks add 12s, showing 32s.
        int fluidSeconds = (this.aeroBurnerFuel$fluidBurnTicks + fluidMb * (this.aeroBurnerFuel$ticksPerMb > 0
                ? this.aeroBurnerFuel$ticksPerMb : FuelEfficiencyManager.liquidBurnTicksPerMb(this.aeroBurnerFuel$fluidFuel))) / 20;

        // The base method returning false means it added nothing, so the section header is added
        // here first.
        if (!cir.getReturnValue()) {
            tooltip.add(Component.literal("Hot Air Burner:").withStyle(ChatFormatting.GRAY));
        }

        tooltip.add(Component.literal(" Fuel: ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal((solidSeconds + fluidSeconds) + "s").withStyle(ChatFormatting.GOLD)));
        if (fluidMb > 0) {
            tooltip.add(Component.literal(" Liquid fuel: ").withStyle(ChatFormatting.GRAY)
                    .append(Component.literal(fluidMb + " mB").withStyle(ChatFormatting.AQUA)));
        }
        // Returns true so the tooltip is shown even when the base method had nothing to show.
        cir.setReturnValue(true);
    }

    @Unique
    private boolean aeroBurnerFuel$hasFuel() {
        return this.aeroBurnerFuel$solidFuelTicks > 0
                || this.aeroBurnerFuel$fluidBurnTicks > 0
                || !this.aeroBurnerFuel$fluidFuel.isEmpty();
    }

    @Unique
    private void aeroBurnerFuel$consumeOneFuelTick() {
        // Solid fuel is spent before any liquid, and leftover burn ticks before a new millibucket
        // is drawn.
        if (this.aeroBurnerFuel$solidFuelTicks > 0) {
            this.aeroBurnerFuel$solidFuelTicks--;
            return;
        }

        if (this.aeroBurnerFuel$fluidBurnTicks > 0) {
            this.aeroBurnerFuel$fluidBurnTicks--;
            return;
        }

        // Drawing a millibucket pays for this tick too, hence ticksPerMb - 1; at 4 ticks/mB, one
        // mB leaves 3 ticks for the next three calls.
        if (!this.aeroBurnerFuel$fluidFuel.isEmpty()) {
            int ticksPerMb = FuelEfficiencyManager.liquidBurnTicksPerMb(this.aeroBurnerFuel$fluidFuel);
            this.aeroBurnerFuel$fluidFuel.shrink(1);
            this.aeroBurnerFuel$fluidBurnTicks = ticksPerMb - 1;
            // Replaces the drained stack with the shared EMPTY constant so the field matches what
            // the setter and read store for an empty tank.
            if (this.aeroBurnerFuel$fluidFuel.isEmpty()) {
                this.aeroBurnerFuel$fluidFuel = FluidStack.EMPTY;
            }
        }
    }

    @Override
    public int aeroBurnerFuel$getSolidFuelTicks() {
        return this.aeroBurnerFuel$solidFuelTicks;
    }

    @Override
    public void aeroBurnerFuel$setSolidFuelTicks(int ticks) {
        // Clamps to 0..SOLID_FUEL_CAPACITY, so callers may pass sums that overshoot either end.
        this.aeroBurnerFuel$solidFuelTicks = Math.max(0, Math.min(BurnerFuelUtil.SOLID_FUEL_CAPACITY, ticks));
    }

    @Override
    public FluidStack aeroBurnerFuel$getFluidFuel() {
        // Returns the stored stack itself, not a copy.
        return this.aeroBurnerFuel$fluidFuel;
    }

    @Override
    public void aeroBurnerFuel$setFluidFuel(FluidStack stack) {
        // Stores a copy capped at AeroBurnerFuel.FLUID_TANK_CAPACITY, so later changes to the
        // caller's stack do not reach the tank.
        this.aeroBurnerFuel$fluidFuel = stack.isEmpty() ? FluidStack.EMPTY : stack.copyWithAmount(Math.min(stack.getAmount(), AeroBurnerFuel.FLUID_TANK_CAPACITY));
    }

    @Override
    public int aeroBurnerFuel$getFluidBurnTicks() {
        return this.aeroBurnerFuel$fluidBurnTicks;
    }

    @Override
    public void aeroBurnerFuel$setFluidBurnTicks(int ticks) {
        // Only a lower bound of 0 applies here.
        this.aeroBurnerFuel$fluidBurnTicks = Math.max(0, ticks);
    }

    @Override
    public IItemHandler aeroBurnerFuel$getItemHandler() {
        return this.aeroBurnerFuel$itemHandler;
    }

    @Override
    public IFluidHandler aeroBurnerFuel$getFluidHandler() {
        return this.aeroBurnerFuel$fluidHandler;
    }

    /**
     * setChanged marks the data for saving and Create's notifyUpdate pushes it to clients, which
     * is how the tooltip's tank amount and burn rate reach them.
     */
    @Override
    public void aeroBurnerFuel$markFuelDirty() {
        ((BlockEntity) (Object) this).setChanged();
        ((SmartBlockEntity) (Object) this).notifyUpdate();
    }
}
