// Stand-in for NeoForge's RegisterCapabilitiesEvent.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    private final Map<List<Object>, BiFunction<?, ?, ?>> providers = new HashMap<>();

    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability,
            BlockEntityType<BE> type, BiFunction<? super BE, C, T> provider) {
        providers.put(List.of(capability, type), provider);
    }

    /**
     * NeoForge's event has no lookup; there the query goes through Level.getCapability, which
     * gives null when nothing is registered.
     */
    public <T, C, BE extends BlockEntity> T getCapability(BlockCapability<T, C> capability, BlockEntityType<BE> type,
            BE blockEntity, C context) {
        BiFunction<? super BE, C, T> provider = (BiFunction<? super BE, C, T>) providers.get(List.of(capability, type));
        return provider.apply(blockEntity, context);
    }
}
