// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public ResourceKey<Integer> getCookingFuel() {
        return properties.cookingFuel;
    }

    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        ResourceKey<Integer> cookingFuel;
        int durability;

        // Items are known by their registry key, and the stand-in shows no item names.
        public Properties setId(ResourceKey<Item> id) {
            return this;
        }

        public Properties useBlockDescriptionPrefix() {
            // Ignored here; Minecraft names the item after its block's description key.
            return this;
        }

        public Properties cookingFuel(ResourceKey<Integer> ticks) {
            this.cookingFuel = ticks;
            return this;
        }

        public Properties durability(int durability) {
            // Sets no stack limit of one, as Minecraft does.
            this.durability = durability;
            return this;
        }
    }
}
