// Stand-in for Minecraft's registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.material.Fluid;

/**
 * Minecraft's Registries holds registry keys; here it holds the registries themselves.
 */
public final class Registries {
    public static final Registry<Item> ITEM = BuiltInRegistries.ITEM;
    public static final Registry<Fluid> FLUID = BuiltInRegistries.FLUID;
}
