// Stand-in for NeoForge's result of emptying or filling a container.
package net.neoforged.neoforge.fluids;

import net.minecraft.world.item.ItemStack;

public record FluidActionResult(boolean isSuccess, ItemStack getResult) {
    public static final FluidActionResult FAILURE = new FluidActionResult(false, ItemStack.EMPTY);
}
