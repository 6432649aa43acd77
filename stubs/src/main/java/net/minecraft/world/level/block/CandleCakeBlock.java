// Stand-in for Minecraft's CandleCakeBlock.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps a full-cube shape and ignores use here, unlike Minecraft's candle cake.
 */
public class CandleCakeBlock extends AbstractCandleBlock {
    private static final Map<Block, CandleCakeBlock> BY_CANDLE = new HashMap<>();

    public CandleCakeBlock(Block candle, Properties properties) {
        super(properties);
        BY_CANDLE.put(candle, this);
    }

    public static BlockState byCandle(Block candle) {
        return BY_CANDLE.get(candle).defaultBlockState();
    }

    @Override
    protected Iterable<Vec3> getParticleOffsets(BlockState state) {
        return List.of(new Vec3(0.5, 1, 0.5));
    }
}
