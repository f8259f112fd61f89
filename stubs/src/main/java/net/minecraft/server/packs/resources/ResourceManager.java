// Stand-in for Minecraft's ResourceManager: data/ under each root, later roots on top.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public final class ResourceManager {
    private final List<Path> roots;

    public ResourceManager(List<Path> roots) {
        this.roots = roots;
    }

    /**
     * Ids here drop the directory and the .json ending, and values are parsed JSON. Minecraft's
     * version keeps the full file path, filters with a predicate and returns unparsed resources.
     */
    public Map<ResourceLocation, List<JsonElement>> listResourceStacks(String directory) {
        Map<ResourceLocation, List<JsonElement>> found = new LinkedHashMap<>();
        for (Path data : roots.stream().map(root -> root.resolve("data")).filter(Files::isDirectory).toList()) {
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : files.sorted().toList()) {
                    // data/<namespace>/<directory>/<path>.json
                    String path = data.relativize(file).toString();
                    int slash = path.indexOf('/');
                    if (path.endsWith(".json") && path.startsWith(directory + "/", slash + 1)) {
                        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(path.substring(0, slash),
                                path.substring(slash + directory.length() + 2, path.length() - 5));
                        found.computeIfAbsent(id, key -> new ArrayList<>()).add(JsonParser.parseString(Files.readString(file)));
                    }
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return found;
    }
}
