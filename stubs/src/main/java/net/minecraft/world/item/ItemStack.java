// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("air")), 0);
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Only the count decides here; Minecraft's also treats an air item as empty.
     */
    public boolean isEmpty() {
        return count <= 0;
    }

    public Item getItem() {
        return item;
    }

    public Holder<Item> getItemHolder() {
        return new Holder<>(item);
    }

    public int getCount() {
        return count;
    }

    public boolean is(TagKey<Item> tag) {
        return tag.registry().is(tag, item);
    }

    public ItemStack copyWithCount(int count) {
        return new ItemStack(item, count);
    }

    public void shrink(int amount) {
        count -= amount;
    }

    @Override
    public String toString() {
        return isEmpty() ? "empty" : count + " " + BuiltInRegistries.ITEM.getKey(item);
    }
}
