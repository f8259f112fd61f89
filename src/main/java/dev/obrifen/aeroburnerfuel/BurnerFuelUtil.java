/*
 * Static helpers that decide what counts as burner fuel and how long a solid fuel item lasts.
 */
package dev.obrifen.aeroburnerfuel;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.registries.datamaps.builtin.FurnaceFuel;
import net.neoforged.neoforge.registries.datamaps.builtin.NeoForgeDataMaps;

public final class BurnerFuelUtil {
    public static final int SOLID_FUEL_CAPACITY = 16_000;

    private BurnerFuelUtil() {
    }

    /**
     * Reads the furnace fuel data map, scales it by the item's efficiency and rounds. For example,
     * a burn time of 1600 at efficiency 0.5 gives 800 ticks, and items without furnace fuel data
     * give 0.
     */
    public static int getSolidFuelTicks(ItemStack stack) {
        if (stack.isEmpty()) {
            return 0;
        }
        FurnaceFuel furnaceFuel = stack.getItemHolder().getData(NeoForgeDataMaps.FURNACE_FUELS);
        if (furnaceFuel == null) {
            return 0;
        }
        return Math.max(0, (int) Math.round(furnaceFuel.burnTime() * FuelEfficiencyManager.itemEfficiency(stack)));
    }

    public static boolean isLiquidFuel(FluidStack stack) {
        return !stack.isEmpty() && stack.is(AeroBurnerFuel.HOT_AIR_BURNER_FUELS);
    }
}
