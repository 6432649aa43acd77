// Stand-in for Minecraft's AbstractCandleBlock: candles that can be lit.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractCandleBlock extends Block {
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    protected AbstractCandleBlock(Properties properties) {
        super(properties);
    }

    protected abstract Iterable<Vec3> getParticleOffsets(BlockState state);

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT);
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (!state.getValue(LIT))
            return;
        for (Vec3 offset : getParticleOffsets(state)) {
            Vec3 flame = offset.add(pos.getX(), pos.getY(), pos.getZ());
            // Minecraft also plays the candle ambient sound on some smoke rolls; this stub plays
            // none.
            if (random.nextFloat() < 0.3F)
                level.addParticle(ParticleTypes.SMOKE, flame.x, flame.y, flame.z, 0, 0, 0);
            level.addParticle(ParticleTypes.SMALL_FLAME, flame.x, flame.y, flame.z, 0, 0, 0);
        }
    }

    /** Puts the candles out, with smoke at each wick and the extinguish sound. */
    public static void extinguish(Player player, BlockState state, Level level, BlockPos pos) {
        level.setBlock(pos, state.setValue(LIT, false), UPDATE_ALL_IMMEDIATE);
        for (Vec3 offset : ((AbstractCandleBlock) state.getBlock()).getParticleOffsets(state))
            level.addParticle(ParticleTypes.SMOKE, pos.getX() + offset.x, pos.getY() + offset.y, pos.getZ() + offset.z, 0, 0.1, 0);
        level.playSound(null, pos, SoundEvents.CANDLE_EXTINGUISH, SoundSource.BLOCKS, 1.0F, 1.0F);
        level.gameEvent(player, GameEvent.BLOCK_CHANGE, pos);
    }
}
