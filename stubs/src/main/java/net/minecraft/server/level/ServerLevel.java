// Stand-in for Minecraft's ServerLevel: the server's level, which ticks.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    public void sendParticles(ParticleType<?> type, double x, double y, double z, int count,
                              double dx, double dy, double dz, double speed) {
        // Only records it in effects; Minecraft sends it to players.
        effects.add("particle " + BuiltInRegistries.PARTICLE_TYPE.getKey(type) + " x" + count);
    }

    /**
     * One game tick: each block whose properties asked for random ticks gets one, then each block
     * entity's ticker runs.
     */
    @SuppressWarnings("unchecked")
    public void tick() {
        // Every randomly ticking block ticks each time, while Minecraft picks a few random
        // positions per chunk section.
        for (var block : List.copyOf(blocks.entrySet())) {
            if (block.getValue().isRandomlyTicking() && getBlockState(block.getKey()) == block.getValue())
                block.getValue().randomTick(this, block.getKey(), random);
        }
        for (BlockEntity entity : List.copyOf(blockEntities.values())) {
            BlockState state = entity.getBlockState();
            if (getBlockEntity(entity.getBlockPos()) == entity && state.getBlock() instanceof EntityBlock block) {
                BlockEntityTicker<BlockEntity> ticker = block.getTicker(this, state, (BlockEntityType<BlockEntity>) entity.getType());
                if (ticker != null)
                    ticker.tick(this, entity.getBlockPos(), state, entity);
            }
        }
    }
}
