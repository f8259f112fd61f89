// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void put(String key, CompoundTag value) {
        values.put(key, value);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public double getDouble(String key) {
        return values.get(key) instanceof Double value ? value : 0.0D;
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    /**
     * A missing key gives null here, and a value of another type throws; Minecraft returns a new
     * empty tag in both cases.
     */
    public CompoundTag getCompound(String key) {
        return (CompoundTag) values.get(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
