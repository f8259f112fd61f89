// Stand-in for Minecraft's Holder, with NeoForge's data maps.
package net.minecraft.core;

import net.neoforged.neoforge.registries.datamaps.DataMapType;

public record Holder<T>(T value) {
    public <A> A getData(DataMapType<T, A> type) {
        return type.values.get(value);
    }
}
