// Stand-in for NeoForge's DataMapType.
package net.neoforged.neoforge.registries.datamaps;

import java.util.HashMap;
import java.util.Map;

public final class DataMapType<R, T> {
    /**
     * Values sit in this public map; NeoForge keeps data map values with the registry instead.
     */
    public final Map<R, T> values = new HashMap<>();
}
