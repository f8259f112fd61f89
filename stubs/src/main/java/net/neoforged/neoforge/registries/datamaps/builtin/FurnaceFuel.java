// Stand-in for NeoForge's furnace fuel data map value.
package net.neoforged.neoforge.registries.datamaps.builtin;

public record FurnaceFuel(int burnTime) {
}
