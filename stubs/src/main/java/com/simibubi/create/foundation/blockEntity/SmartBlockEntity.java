// Stand-in for Create's SmartBlockEntity.
package com.simibubi.create.foundation.blockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SmartBlockEntity extends BlockEntity {
    private int lazyTickRate;
    private int lazyTickCounter;

    protected SmartBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void setLazyTickRate(int slowTickRate) {
        lazyTickRate = slowTickRate;
        lazyTickCounter = slowTickRate;
    }

    /**
     * Here tick only counts down to lazyTick; Create's version also ticks the block entity's
     * behaviours.
     */
    public void tick() {
        if (--lazyTickCounter <= 0) {
            lazyTickCounter = lazyTickRate;
            lazyTick();
        }
    }

    public void lazyTick() {
    }

    public void notifyUpdate() {
        setChanged();
        if (level != null) {
            level.sendBlockUpdated(worldPosition);
        }
    }
}
