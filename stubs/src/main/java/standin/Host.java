// Stand-in host for the game: loads the mod and datapacks and drives one hot air burner.
package standin;

import com.google.gson.JsonElement;

import dev.eriksonn.aeronautics.content.blocks.hot_air.hot_air_burner.HotAirBurnerBlock;
import dev.eriksonn.aeronautics.content.blocks.hot_air.hot_air_burner.HotAirBurnerBlockEntity;
import dev.eriksonn.aeronautics.index.AeroBlockEntityTypes;
import dev.obrifen.aeroburnerfuel.AeroBurnerFuel;
import dev.obrifen.aeroburnerfuel.HotAirBurnerFuelStorage;

import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.registries.datamaps.builtin.FurnaceFuel;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;

public final class Host {
    private static final String USAGE = "usage: signal|insert|fill|use|tick|status|goggles|save|reload";
    private final RegisterCapabilitiesEvent capabilities = new RegisterCapabilitiesEvent();
    private final AddReloadListenerEvent reloadListeners = new AddReloadListenerEvent();
    private final List<Path> dataRoots = new ArrayList<>();
    private final BlockEntityType<HotAirBurnerBlockEntity> type = AeroBlockEntityTypes.HOT_AIR_BURNER.get();
    private final Level level = new Level();
    private final BlockPos pos = new BlockPos(0, 64, 0);
    private final Player player = new Player();
    private HotAirBurnerBlockEntity burner;

    public Host(Path datapack) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        new AeroBurnerFuel(modBus);
        modBus.post(capabilities);
        NeoForge.EVENT_BUS.post(reloadListeners);
        for (URL url : Collections.list(Host.class.getClassLoader().getResources("data"))) {
            dataRoots.add(Path.of(url.toURI()).getParent());
        }
        if (datapack != null) {
            dataRoots.add(datapack);
        }
        reload();
        place(type.create(pos, null));
    }

    public static void main(String[] args) throws Exception {
        Host host = new Host(args.length > 0 ? Path.of(args[0]) : null);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            System.out.println(host.run(in.nextLine()));
        }
    }

    public String run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "signal":
                    burner.setSignal(Integer.parseInt(words[1]));
                    return "redstone " + words[1];
                case "insert":
                    IItemHandler items = capabilities.getCapability(Capabilities.ItemHandler.BLOCK, type, burner, null);
                    ItemStack left = stack(words);
                    for (int slot = 0; slot < items.getSlots(); slot++) {
                        left = items.insertItem(slot, left, false);
                    }
                    return "left " + left;
                case "fill":
                    IFluidHandler fluids = capabilities.getCapability(Capabilities.FluidHandler.BLOCK, type, burner, null);
                    FluidStack offered = new FluidStack(BuiltInRegistries.FLUID.get(ResourceLocation.parse(words[1])), Integer.parseInt(words[2]));
                    return "accepted " + fluids.fill(offered, IFluidHandler.FluidAction.EXECUTE);
                case "use":
                    player.setItemInHand(InteractionHand.MAIN_HAND, stack(words));
                    // The block state and hit result are passed as null, where the game always
                    // supplies both.
                    return new HotAirBurnerBlock().useItemOn(player.getItemInHand(InteractionHand.MAIN_HAND), null, level, pos,
                            player, InteractionHand.MAIN_HAND, null) + ", hand " + player.getItemInHand(InteractionHand.MAIN_HAND);
                case "tick":
                    int before = level.clientUpdates;
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        burner.tick();
                    }
                    return "updates " + (level.clientUpdates - before);
                case "status":
                    HotAirBurnerFuelStorage fuel = (HotAirBurnerFuelStorage) burner;
                    return "gas " + burner.canOutputGas() + " " + burner.getGasOutput() + ", signal " + burner.getSignalStrength() + ", solid "
                            + fuel.aeroBurnerFuel$getSolidFuelTicks() + ", fluid " + fuel.aeroBurnerFuel$getFluidBurnTicks() + ", tank " + fuel.aeroBurnerFuel$getFluidFuel();
                case "goggles":
                    List<Component> tooltip = new ArrayList<>();
                    burner.addToGoggleTooltip(tooltip, false);
                    return String.join("\n", tooltip.stream().map(Component::getString).toList());
                case "save":
                    CompoundTag tag = new CompoundTag();
                    burner.write(tag, null, false);
                    place(type.create(pos, null)).read(tag, null, false);
                    return tag.toString();
                case "reload":
                    reload();
                    return "reloaded";
                default:
                    return USAGE;
            }
        } catch (IndexOutOfBoundsException | IllegalArgumentException exception) {
            return USAGE;
        }
    }

    public HotAirBurnerBlockEntity burner() {
        return burner;
    }

    private static ItemStack stack(String[] words) {
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(words[1])), words.length > 2 ? Integer.parseInt(words[2]) : 1);
    }

    private HotAirBurnerBlockEntity place(HotAirBurnerBlockEntity blockEntity) {
        level.setBlockEntity(blockEntity);
        return burner = blockEntity;
    }

    private void reload() {
        ResourceManager resources = new ResourceManager(dataRoots);
        // Only item and fluid tags and the neoforge:furnace_fuels item data map are reloaded
        // before the mod's reload listeners run; a real server reloads all tags, data maps and
        // other data.
        loadTags(resources, BuiltInRegistries.ITEM, "tags/item");
        loadTags(resources, BuiltInRegistries.FLUID, "tags/fluid");
        NeoForgeDataMaps.FURNACE_FUELS.values.clear();
        for (JsonElement file : resources.listResourceStacks("data_maps/item")
                .getOrDefault(ResourceLocation.fromNamespaceAndPath("neoforge", "furnace_fuels"), List.of())) {
            // Later files overwrite earlier values key by key, while NeoForge's data map loader
            // also honours replace and remove entries.
            file.getAsJsonObject().getAsJsonObject("values").entrySet().forEach(entry -> NeoForgeDataMaps.FURNACE_FUELS.values.put(
                    BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.getKey())),
                    new FurnaceFuel(entry.getValue().getAsJsonObject().get("burn_time").getAsInt())));
        }
        reloadListeners.getListeners().forEach(listener -> listener.reload(resources));
    }

    private static <T> void loadTags(ResourceManager resources, Registry<T> registry, String directory) {
        registry.tags.clear();
        // Each value is taken as a plain id, so tag references (#...), object entries and the
        // replace flag, which vanilla tag files allow, are not handled, and later files only add
        // to a tag.
        resources.listResourceStacks(directory).forEach((id, files) -> files.forEach(file -> file.getAsJsonObject().getAsJsonArray("values")
                .forEach(value -> registry.tags.computeIfAbsent(id, key -> new HashSet<>()).add(registry.get(ResourceLocation.parse(value.getAsString()))))));
    }
}
