// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class Level {
    public boolean isClientSide;
    public int clientUpdates;
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    /**
     * Only counts calls; Minecraft's sends the change to clients and takes old and new block
     * states.
     */
    public void sendBlockUpdated(BlockPos pos) {
        clientUpdates++;
    }
}
