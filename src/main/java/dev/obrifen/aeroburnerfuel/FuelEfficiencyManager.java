/*
 * Loads per-item and per-fluid fuel efficiency multipliers from JSON data files and answers
 * lookups from burner code. On each data reload, apply builds a new Data table from the files in
 * the hot_air_burner_fuel_efficiency directory and swaps it into a volatile field in one write, so
 * readers see either the old or the new table. The static lookups check an exact registry id
 * first, then each configured tag, and fall back to 1.0.
 */
package dev.obrifen.aeroburnerfuel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FuelEfficiencyManager extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new Gson();
    private static final Logger LOGGER = LoggerFactory.getLogger(AeroBurnerFuel.MOD_ID + "/FuelEfficiencyManager");
    private static final String DIRECTORY = "hot_air_burner_fuel_efficiency";
    /**
     * Starts empty, so every lookup returns 1.0 until the first reload.
     */
    private static volatile Data data = Data.EMPTY;

    public FuelEfficiencyManager() {
        super(GSON, DIRECTORY);
    }

    public static double itemEfficiency(ItemStack stack) {
        if (stack.isEmpty()) {
            return 1.0D;
        }
        // Reading the field once means the whole lookup uses one table, even if a reload swaps it
        // during the call.
        Data current = data;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        Double direct = current.items.get(id);
        if (direct != null) {
            return direct;
        }
        // Tags are only checked when no exact id matched. The map is a HashMap, so when a stack is
        // in several configured tags, which one wins is not fixed.
        for (Map.Entry<TagKey<Item>, Double> entry : current.itemTags.entrySet()) {
            if (stack.is(entry.getKey())) {
                return entry.getValue();
            }
        }
        return 1.0D;
    }

    /**
     * Uses the same lookup order as itemEfficiency, against the fluid maps.
     */
    public static double fluidEfficiency(FluidStack stack) {
        if (stack.isEmpty()) {
            return 1.0D;
        }
        Data current = data;
        ResourceLocation id = BuiltInRegistries.FLUID.getKey(stack.getFluid());
        Double direct = current.fluids.get(id);
        if (direct != null) {
            return direct;
        }
        for (Map.Entry<TagKey<Fluid>, Double> entry : current.fluidTags.entrySet()) {
            if (stack.is(entry.getKey())) {
                return entry.getValue();
            }
        }
        return 1.0D;
    }

    /**
     * Scales the base 8 ticks per millibucket, rounds, and never goes below 1. Efficiency 1.5
     * gives 12, while the 0.05 floor gives 0.4, which rounds to 0 and is raised to 1.
     */
    public static int liquidBurnTicksPerMb(FluidStack stack) {
        return Math.max(1, (int) Math.round(AeroBurnerFuel.FLUID_BURN_TICKS_PER_MB * fluidEfficiency(stack)));
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> objects, ResourceManager resourceManager,
            ProfilerFiller profiler) {
        Data next = new Data();
        // A malformed file is logged and skipped, but any entries it had already put into next
        // before the failure are kept.
        objects.forEach((id, element) -> {
            try {
                JsonObject root = GsonHelper.convertToJsonObject(element, id.toString());
                loadEntries(next.items, next.itemTags, root, "items", true);
                loadEntries(next.fluids, next.fluidTags, root, "fluids", false);
            } catch (RuntimeException exception) {
                LOGGER.warn("Failed to load hot air burner fuel efficiency file {}", id, exception);
            }
        });
        data = next;
        LOGGER.info("Loaded hot air burner fuel efficiency: {} item ids, {} item tags, {} fluid ids, {} fluid tags",
                next.items.size(), next.itemTags.size(), next.fluids.size(), next.fluidTags.size());
    }

    private static <T> void loadEntries(Map<ResourceLocation, Double> direct, Map<TagKey<T>, Double> tags,
            JsonObject root, String key, boolean itemRegistry) {
        if (!root.has(key)) {
            return;
        }
        for (JsonElement element : GsonHelper.getAsJsonArray(root, key)) {
            JsonObject entry = GsonHelper.convertToJsonObject(element, key + " entry");
            // A missing efficiency defaults to 1.0, and values are floored at 0.05. An entry may
            // carry id, tag, both or neither, and a repeated id or tag overwrites the earlier
            // value.
            double efficiency = Math.max(0.05D, GsonHelper.getAsDouble(entry, "efficiency", 1.0D));
            if (entry.has("id")) {
                direct.put(ResourceLocation.parse(GsonHelper.getAsString(entry, "id")), efficiency);
            }
            if (entry.has("tag")) {
                // Tags may be written with or without a leading '#'
                ResourceLocation tag = ResourceLocation.parse(GsonHelper.getAsString(entry, "tag")
                        .replaceFirst("^#", ""));
                // The unchecked cast holds because apply passes the item maps with itemRegistry
                // true and the fluid maps with false.
                tags.put((TagKey<T>) (itemRegistry
                        ? TagKey.create(Registries.ITEM, tag)
                        : TagKey.create(Registries.FLUID, tag)), efficiency);
            }
        }
    }

    private static final class Data {
        private static final Data EMPTY = new Data();

        private final Map<ResourceLocation, Double> items = new HashMap<>();
        private final Map<TagKey<Item>, Double> itemTags = new HashMap<>();
        private final Map<ResourceLocation, Double> fluids = new HashMap<>();
        private final Map<TagKey<Fluid>, Double> fluidTags = new HashMap<>();
    }
}
