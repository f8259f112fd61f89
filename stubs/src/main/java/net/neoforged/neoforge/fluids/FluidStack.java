// Stand-in for NeoForge's FluidStack, without data components.
package net.neoforged.neoforge.fluids;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;

public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(BuiltInRegistries.FLUID.get(ResourceLocation.parse("empty")), 0);
    private final Fluid fluid;
    private int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public static boolean isSameFluidSameComponents(FluidStack first, FluidStack second) {
        return first.fluid == second.fluid;
    }

    public static FluidStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        return tag.contains("id")
                ? new FluidStack(BuiltInRegistries.FLUID.get(ResourceLocation.parse(tag.getString("id"))), tag.getInt("amount"))
                : EMPTY;
    }

    /**
     * An empty stack saves normally here; NeoForge's save throws IllegalStateException on an empty
     * stack, so callers there use saveOptional.
     */
    public CompoundTag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.FLUID.getKey(fluid).toString());
        tag.putInt("amount", amount);
        return tag;
    }

    /**
     * Only the amount decides here; NeoForge's also treats the empty fluid as empty.
     */
    public boolean isEmpty() {
        return amount <= 0;
    }

    public Fluid getFluid() {
        return fluid;
    }

    public int getAmount() {
        return amount;
    }

    public boolean is(TagKey<Fluid> tag) {
        return tag.registry().is(tag, fluid);
    }

    public FluidStack copy() {
        return copyWithAmount(amount);
    }

    public FluidStack copyWithAmount(int amount) {
        return new FluidStack(fluid, amount);
    }

    public void shrink(int amount) {
        this.amount -= amount;
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : amount + " mB " + BuiltInRegistries.FLUID.getKey(fluid);
    }
}
