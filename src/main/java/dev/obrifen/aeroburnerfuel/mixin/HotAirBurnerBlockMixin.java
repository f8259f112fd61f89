/*
 * Lets a player feed the hot air burner by using an item on it, before the block's own useItemOn
 * runs. A fluid container holding liquid fuel that the tank can take is emptied into the tank.
 * Otherwise a single fuel item goes into the item handler. Either way the block's own handling is
 * cancelled.
 */
package dev.obrifen.aeroburnerfuel.mixin;

import dev.obrifen.aeroburnerfuel.BurnerFuelUtil;
import dev.obrifen.aeroburnerfuel.HotAirBurnerFuelStorage;
import dev.eriksonn.aeronautics.content.blocks.hot_air.hot_air_burner.HotAirBurnerBlock;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.fluids.FluidActionResult;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidUtil;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(HotAirBurnerBlock.class)
public abstract class HotAirBurnerBlockMixin {
    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void aeroBurnerFuel$insertFuel(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                           Player player, InteractionHand hand, BlockHitResult hit,
                                           CallbackInfoReturnable<ItemInteractionResult> cir) {
        // Any block entity that does not carry the fuel storage leaves the interaction to the
        // original method.
        if (!(level.getBlockEntity(pos) instanceof HotAirBurnerFuelStorage storage)) {
            return;
        }

        // The held item is treated as fluid fuel only if its fluid is liquid fuel and a simulated
        // fill would accept at least 1 mB.
        Optional<FluidStack> fuelFluid = FluidUtil.getFluidContained(stack)
                .filter(BurnerFuelUtil::isLiquidFuel)
                .filter(fluid -> storage.aeroBurnerFuel$getFluidHandler().fill(fluid, IFluidHandler.FluidAction.SIMULATE) > 0);
        if (fuelFluid.isPresent()) {
            // The client predicts success without moving fluid; the server does the transfer and
            // replaces the held item with the emptied container.
            if (!level.isClientSide) {
                FluidActionResult result = FluidUtil.tryEmptyContainer(stack, storage.aeroBurnerFuel$getFluidHandler(), Integer.MAX_VALUE, player, true);
                if (result.isSuccess()) {
                    player.setItemInHand(hand, result.getResult());
                    storage.aeroBurnerFuel$markFuelDirty();
                    cir.setReturnValue(ItemInteractionResult.SUCCESS);
                }
            } else {
                cir.setReturnValue(ItemInteractionResult.SUCCESS);
            }
            // A fluid container never falls through to the item path; if the server transfer
            // fails, no return value is set and the block's own handling runs.
            return;
        }

        IItemHandler itemHandler = storage.aeroBurnerFuel$getItemHandler();
        if (!itemHandler.isItemValid(0, stack)) {
            return;
        }

        // Inserts one item per use; the simulated insert must take it fully, or the block's own
        // handling runs instead.
        ItemStack single = stack.copyWithCount(1);
        if (itemHandler.insertItem(0, single, true).isEmpty()) {
            if (!level.isClientSide) {
                itemHandler.insertItem(0, single, false);
                stack.shrink(1);
            }
            cir.setReturnValue(ItemInteractionResult.sidedSuccess(level.isClientSide));
        }
    }
}
