// Stand-in for NeoForge's built-in capabilities.
package net.neoforged.neoforge.capabilities;

import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Contexts are Void here; NeoForge's take a nullable Direction.
 */
public final class Capabilities {
    public static final class ItemHandler {
        public static final BlockCapability<IItemHandler, Void> BLOCK = new BlockCapability<>();
    }

    public static final class FluidHandler {
        public static final BlockCapability<IFluidHandler, Void> BLOCK = new BlockCapability<>();
    }
}
