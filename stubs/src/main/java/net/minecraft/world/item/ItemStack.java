// Stand-in for Minecraft's ItemStack: an item, a count, wear and data components.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    /** {id, count, components}: count defaults to 1. */
    public static final Codec<ItemStack> CODEC = Codec.of(ItemStack::read, ItemStack::write);
    private final Item item;
    private int count;
    private int damage;
    private CompoundTag components = new CompoundTag();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    private static ItemStack read(Object input) {
        CompoundTag tag = (CompoundTag) input;
        String id = tag.get("id");
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
        if (item == null)
            throw new IllegalArgumentException("Unknown item " + id);
        // Takes any count, where Minecraft's codec accepts only 1 to 99.
        ItemStack stack = new ItemStack(item, tag.contains("count") ? tag.<Integer>get("count") : 1);
        if (tag.contains("components"))
            stack.components = tag.<CompoundTag>get("components").copy();
        return stack;
    }

    private static Object write(ItemStack stack) {
        CompoundTag tag = new CompoundTag();
        tag.put("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        tag.put("count", stack.count);
        if (!stack.components.isEmpty())
            tag.put("components", stack.components.copy());
        return tag;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean is(TagKey<Item> tag) {
        return BuiltInRegistries.ITEM.is(tag, getItem());
    }

    public ItemStack copyWithCount(int count) {
        // Copies even an empty stack, where Minecraft returns EMPTY.
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.components = components.copy();
        return copy;
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public boolean has(DataComponentType<?> type) {
        return components.contains(type.id());
    }

    public <T> T get(DataComponentType<T> type) {
        return components.get(type.id());
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type.id(), value);
    }

    public void consume(int amount, Player player) {
        if (player == null || !player.hasInfiniteMaterials())
            shrink(amount);
    }

    /** Wears the item; one that reaches its durability breaks. Creative players cause no wear. */
    public void hurtAndBreak(int amount, Player player, InteractionHand hand) {
        // Ignores the hand and enchantments and shows no breaking, which Minecraft does.
        if (item.properties.durability == 0 || player != null && player.hasInfiniteMaterials())
            return;
        damage += amount;
        if (damage >= item.properties.durability) {
            shrink(1);
            damage = 0;
        }
    }

    public boolean canPlaceOnBlockInAdventureMode(BlockInWorld block) {
        CompoundTag allowed = get(DataComponents.CAN_PLACE_ON);
        // Matches one block id stored under blocks, where Minecraft's component holds block
        // predicates.
        return allowed != null && BuiltInRegistries.BLOCK.getKey(block.getState().getBlock()).toString().equals(allowed.get("blocks"));
    }

    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
