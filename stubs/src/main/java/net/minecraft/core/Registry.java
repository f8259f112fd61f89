// Stand-in for Minecraft's Registry: entries made on first use, tags from data.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class Registry<T> {
    public final Map<ResourceLocation, Set<T>> tags = new HashMap<>();
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> keys = new HashMap<>();
    private final Supplier<T> factory;

    public Registry(Supplier<T> factory) {
        this.factory = factory;
    }

    /**
     * Unknown ids get a new entry here; Minecraft's registries never add entries on lookup.
     */
    public T get(ResourceLocation id) {
        return byId.computeIfAbsent(id, key -> {
            T value = factory.get();
            keys.put(value, key);
            return value;
        });
    }

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }

    public boolean is(TagKey<T> tag, T value) {
        return tags.getOrDefault(tag.location(), Set.of()).contains(value);
    }
}
