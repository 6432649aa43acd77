package com.garmetec.chandlersworkshop;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/**
 * Candles on a lily pad, or the mixed candle cluster on the floor.
 */
final class CandlePadSupport extends CandlePadBlock {
    CandlePadSupport(String candleName, Block candle, boolean floor, Properties properties) {
        super(candleName, candle, floor, properties);
    }

    /** The candles it holds, read from its Display when the loot context carries it. */
    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder loot) {
        List<ItemStack> drops = new ArrayList<>();
        collectDrops(state, loot.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof Display display
                ? display : null, drops::add);
        return drops;
    }
}
