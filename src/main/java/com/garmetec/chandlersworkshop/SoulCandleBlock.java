package com.garmetec.chandlersworkshop;

import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.CandleCakeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;

/**
 * A candle that burns with soul flames, plain or in one of the dye colours.
 */
class SoulCandleBlock extends CandleBlock {
    SoulCandleBlock(Properties properties) {
        super(properties);
    }

    /** The small_soul_flame particle type; the plain type's constructor is not public. */
    static final class SmallSoulFlame extends SimpleParticleType {
    }

    /**
     * "soul_candle" with the plain vanilla candle's map colour, then "<dye>_soul_candle" with each
     * dye's, named as CandlePadBlock.forEachVanillaCandle names the vanilla candles.
     */
    static void forEachVariant(BiConsumer<String, MapColor> register) {
        register.accept("soul_candle", Blocks.CANDLE.defaultMapColor());
        for (DyeColor dye : DyeColor.values()) {
            register.accept(dye.getSerializedName() + "_soul_candle", dye.getMapColor());
        }
    }

    static boolean isSoulCandle(Item item) {
        return item instanceof BlockItem block && block.getBlock() instanceof SoulCandleBlock;
    }

    /**
     * One candle flame at that point: small_soul_flame when soul, else the vanilla small flame, now
     * and then with the smoke a vanilla candle gives.
     */
    static void animateFlame(Level level, Vec3 flame, RandomSource random, boolean soul) {
        if (random.nextFloat() < 0.3F) {
            level.addParticle(ParticleTypes.SMOKE, flame.x, flame.y, flame.z, 0, 0, 0);
        }
        level.addParticle(soul ? ChandlersWorkshop.smallSoulFlame() : ParticleTypes.SMALL_FLAME,
                flame.x, flame.y, flame.z, 0, 0, 0);
    }

    private static void animateSoulFlames(BlockState state, Level level, BlockPos pos, RandomSource random,
                                          Iterable<Vec3> offsets) {
        if (state.getValue(LIT)) {
            for (Vec3 offset : offsets) {
                animateFlame(level, offset.add(pos.getX(), pos.getY(), pos.getZ()), random, true);
            }
        }
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        animateSoulFlames(state, level, pos, random, getParticleOffsets(state));
    }

    /** A cake with this soul candle on it. */
    static final class OnCake extends CandleCakeBlock {
        OnCake(Block candle, Properties properties) {
            super(candle, properties);
        }

        @Override
        public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
            animateSoulFlames(state, level, pos, random, getParticleOffsets(state));
        }
    }
}
