// Stand-in for NeoForge's FluidUtil: item ns:NAME_bucket holds 1000 mB of fluid ns:NAME.
package net.neoforged.neoforge.fluids;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public final class FluidUtil {
    public static Optional<FluidStack> getFluidContained(ItemStack container) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(container.getItem());
        return container.isEmpty() || !id.path().endsWith("_bucket") ? Optional.empty() : Optional.of(new FluidStack(BuiltInRegistries.FLUID.get(
                ResourceLocation.fromNamespaceAndPath(id.namespace(), id.path().replaceFirst("_bucket$", ""))), 1000));
    }

    /**
     * The player is ignored here; NeoForge's plays the emptying sound for them.
     */
    public static FluidActionResult tryEmptyContainer(ItemStack container, IFluidHandler destination, int maxAmount, Player player,
            boolean doDrain) {
        FluidStack contained = getFluidContained(container).orElse(FluidStack.EMPTY);
        if (contained.isEmpty() || maxAmount < 1000 || destination.fill(contained, IFluidHandler.FluidAction.SIMULATE) < 1000) {
            return FluidActionResult.FAILURE;
        }
        if (doDrain) {
            destination.fill(contained, IFluidHandler.FluidAction.EXECUTE);
        }
        return new FluidActionResult(true, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("bucket")), 1));
    }
}
