/*
 * Exposes the burner's solid fuel store as a one-slot item handler that turns inserted fuel items
 * into burn ticks at once, so the slot always reads as empty and nothing can be taken out.
 * insertItem checks the item, works out how many whole items fit under
 * BurnerFuelUtil.SOLID_FUEL_CAPACITY, and only when not simulating writes the new tick total to
 * the shared storage and marks it dirty.
 */
package dev.obrifen.aeroburnerfuel;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * One insert-only slot that turns furnace fuel items into solid fuel ticks.
 */
public final class HotAirBurnerItemHandler implements IItemHandler {
    private final HotAirBurnerFuelStorage storage;

    public HotAirBurnerItemHandler(HotAirBurnerFuelStorage storage) {
        this.storage = storage;
    }

    @Override
    public int getSlots() {
        return 1;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        // Inserted items become ticks right away, so no stack is ever held to show here.
        return ItemStack.EMPTY;
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (!isItemValid(slot, stack)) {
            return stack;
        }
        // The value is positive here because isItemValid passed, so the division below cannot be
        // by zero.
        int ticksPerItem = BurnerFuelUtil.getSolidFuelTicks(stack);
        int stored = storage.aeroBurnerFuel$getSolidFuelTicks();
        // Only whole items that keep the total within the capacity go in.
        int accepted = Math.min(stack.getCount(), (BurnerFuelUtil.SOLID_FUEL_CAPACITY - stored) / ticksPerItem);
        // With 1000 ticks of room and 1600 ticks per item, the integer division gives 0 and the
        // whole stack comes back unchanged.
        if (accepted <= 0) {
            return stack;
        }
        if (!simulate) {
            storage.aeroBurnerFuel$setSolidFuelTicks(stored + accepted * ticksPerItem);
            storage.aeroBurnerFuel$markFuelDirty();
        }
        // The remainder is the same whether simulating or not, so a simulated call reports exactly
        // what a real one would leave; a zero count reads as empty.
        return stack.copyWithCount(stack.getCount() - accepted);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return ItemStack.EMPTY;
    }

    @Override
    public int getSlotLimit(int slot) {
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return slot == 0 && BurnerFuelUtil.getSolidFuelTicks(stack) > 0;
    }
}
