// Stand-in for Minecraft's WeatheringCopper.
package net.minecraft.world.level.block;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface WeatheringCopper {
    float AGING_CHANCE = 0.05F;

    WeatherState getAge();

    Optional<BlockState> getNext(BlockState state);

    default void changeOverTime(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // A plain roll; Minecraft also weighs the ages of nearby copper.
        if (random.nextFloat() < AGING_CHANCE)
            getNext(state).ifPresent(next -> level.setBlock(pos, next, Block.UPDATE_ALL));
    }

    enum WeatherState {
        UNAFFECTED, EXPOSED, WEATHERED, OXIDIZED
    }
}
