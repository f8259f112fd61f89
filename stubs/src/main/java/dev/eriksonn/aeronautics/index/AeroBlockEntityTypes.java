// Stand-in for Aeronautics' block entity types.
package dev.eriksonn.aeronautics.index;

import dev.eriksonn.aeronautics.content.blocks.hot_air.hot_air_burner.HotAirBurnerBlockEntity;

import java.util.function.Supplier;

import net.minecraft.world.level.block.entity.BlockEntityType;

public final class AeroBlockEntityTypes {
    private static final BlockEntityType<HotAirBurnerBlockEntity> HOT_AIR_BURNER_TYPE = new BlockEntityType<>(HotAirBurnerBlockEntity::new);
    public static final Supplier<BlockEntityType<HotAirBurnerBlockEntity>> HOT_AIR_BURNER = () -> HOT_AIR_BURNER_TYPE;
}
