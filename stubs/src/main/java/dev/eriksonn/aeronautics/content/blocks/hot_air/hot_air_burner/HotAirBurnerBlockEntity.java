// Stand-in for Aeronautics' hot air burner: gas follows the host's redstone signal.
package dev.eriksonn.aeronautics.content.blocks.hot_air.hot_air_burner;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class HotAirBurnerBlockEntity extends SmartBlockEntity {
    private int signal;

    public HotAirBurnerBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        setLazyTickRate(20);
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getSignalStrength() {
        return signal;
    }

    public boolean canOutputGas() {
        return signal > 0;
    }

    public double getGasOutput() {
        return signal * 100.0D;
    }

    @Override
    public void lazyTick() {
    }

    public boolean addToGoggleTooltip(List<Component> tooltip, boolean isPlayerSneaking) {
        return false;
    }

    public void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        tag.putInt("Signal", signal);
    }

    public void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        signal = tag.getInt("Signal");
    }
}
