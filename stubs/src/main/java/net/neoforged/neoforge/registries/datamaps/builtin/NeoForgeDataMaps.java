// Stand-in for NeoForge's built-in data maps.
package net.neoforged.neoforge.registries.datamaps.builtin;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

public final class NeoForgeDataMaps {
    /**
     * No id or codec is attached, unlike NeoForge's builder-made type.
     */
    public static final DataMapType<Item, FurnaceFuel> FURNACE_FUELS = new DataMapType<>();
}
