package com.garmetec.chandlersworkshop;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * The candle pad's block entity: saves the name of each slot's candle, and hands its data to
 * clients as the fixture's block entity does.
 */
final class CandlePadDisplay extends CandlePadBlock.Display {
    CandlePadDisplay(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        // Only a slot whose candle differs from the pad's own is written, under "candle_<slot>".
        for (int slot = 0; slot < CandleBlock.MAX_CANDLES; slot++) {
            String name = savedCandle(slot);
            if (!name.isEmpty()) {
                output.putString("candle_" + slot, name);
            }
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A slot with no entry loads "", which no candle is named, so it falls back to the pad's own.
        for (int slot = 0; slot < CandleBlock.MAX_CANDLES; slot++) {
            loadCandle(slot, input.getStringOr("candle_" + slot, ""));
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveCustomOnly(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
