/*
 * Adds item and fluid fuel input to the Aeronautics hot air burner. The constructor hooks
 * capability registration onto the mod bus and a reload listener onto the game bus. The
 * capabilities hand out handlers that the burner block entity supplies through
 * HotAirBurnerFuelStorage, and the reload listener refreshes the efficiency table that the fuel
 * math reads.
 */
package dev.obrifen.aeroburnerfuel;

import dev.eriksonn.aeronautics.index.AeroBlockEntityTypes;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

@Mod(AeroBurnerFuel.MOD_ID)
public final class AeroBurnerFuel {
    public static final String MOD_ID = "aero_burner_fuel";
    /**
     * Millibucket limit of the single fluid tank, enforced by HotAirBurnerFluidHandler.fill.
     */
    public static final int FLUID_TANK_CAPACITY = 4000;
    /**
     * Base burn ticks per millibucket, before FuelEfficiencyManager scales it.
     */
    public static final int FLUID_BURN_TICKS_PER_MB = 8;
    public static final double HOT_AIR_PER_FUEL_TICK = 500.0;
    /**
     * Fluids in this data tag are the only ones the fluid handler accepts.
     */
    public static final TagKey<Fluid> HOT_AIR_BURNER_FUELS = TagKey.create(
            Registries.FLUID,
            ResourceLocation.fromNamespaceAndPath(MOD_ID, "hot_air_burner_fuels")
    );

    public AeroBurnerFuel(IEventBus modBus) {
        modBus.addListener(this::registerCapabilities);
        NeoForge.EVENT_BUS.addListener(this::addReloadListeners);
    }

    /**
     * Both providers ignore the side and cast the burner block entity to HotAirBurnerFuelStorage,
     * so that block entity must implement the interface or the cast fails.
     */
    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                AeroBlockEntityTypes.HOT_AIR_BURNER.get(),
                (burner, side) -> ((HotAirBurnerFuelStorage) burner).aeroBurnerFuel$getItemHandler()
        );
        event.registerBlockEntity(
                Capabilities.FluidHandler.BLOCK,
                AeroBlockEntityTypes.HOT_AIR_BURNER.get(),
                (burner, side) -> ((HotAirBurnerFuelStorage) burner).aeroBurnerFuel$getFluidHandler()
        );
    }

    private void addReloadListeners(AddReloadListenerEvent event) {
        event.addListener(new FuelEfficiencyManager());
    }
}
