package com.garmetec.chandlersworkshop;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Builds fixture block items, giving them a cooking fuel value when {@code ticks} is positive.
 */
public final class FixtureFuel {
    private FixtureFuel() {
    }

    /**
     * Only positive ticks get a fuel value. The key is named after the tick count, e.g. 300 gives
     * "cooking/wood_fixture_300", so each distinct value refers to its own entry.
     */
    static BlockItem create(Block block, Item.Properties properties, int ticks) {
        if (ticks > 0) {
            properties.cookingFuel(ResourceKey.create(
                    Registries.CONTEXT_INT_PROVIDER,
                    ChandlersWorkshop.id("cooking/wood_fixture_" + ticks)
            ));
        }
        return new BlockItem(block, properties);
    }

    /**
     * True when the stack is a fixture block item carrying saved content
     * ({@code block_entity_data}).
     */
    public static boolean hasStoredData(ItemStack stack) {
        // All three checks must hold. A fixture item without block_entity_data, or a non-fixture
        // block item that has the component, gives false.
        return stack.getItem() instanceof BlockItem item
                && item.getBlock() instanceof FixtureBlock
                && stack.has(DataComponents.BLOCK_ENTITY_DATA);
    }
}
