// Stand-in for Minecraft's SimpleJsonResourceReloadListener.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener {
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.directory = directory;
    }

    /**
     * Parses and applies at once with a null profiler; Minecraft prepares off-thread and passes a
     * real profiler.
     */
    public void reload(ResourceManager resourceManager) {
        Map<ResourceLocation, JsonElement> objects = new HashMap<>();
        resourceManager.listResourceStacks(directory).forEach((id, stack) -> objects.put(id, stack.get(stack.size() - 1)));
        apply(objects, resourceManager, null);
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager,
            ProfilerFiller profiler);
}
