// Stand-in for Minecraft's CandleBlock: one to four candles standing on a sturdy floor.
package net.minecraft.world.level.block;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CandleBlock extends AbstractCandleBlock {
    public static final int MAX_CANDLES = 4;
    public static final IntegerProperty CANDLES = IntegerProperty.create("candles", 1, MAX_CANDLES);
    public static final BooleanProperty WATERLOGGED = BooleanProperty.create("waterlogged");
    /** Flame points by candle count, in sixteenths; the first candle is the tallest. */
    private static final int[][][] FLAMES = {
            {{8, 8, 8}},
            {{6, 7, 8}, {10, 8, 7}},
            {{8, 6, 10}, {6, 7, 7}, {10, 8, 7}},
            {{6, 7, 6}, {10, 8, 6}, {6, 6, 10}, {10, 7, 10}}};

    public CandleBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(CANDLES, WATERLOGGED);
    }

    @Override
    protected Iterable<Vec3> getParticleOffsets(BlockState state) {
        return Arrays.stream(FLAMES[state.getValue(CANDLES) - 1])
                .map(flame -> new Vec3(flame[0] / 16.0, flame[1] / 16.0, flame[2] / 16.0)).toList();
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Two to four candles share one wide box here; Minecraft gives each count its own smaller
        // box.
        int spread = state.getValue(CANDLES) == 1 ? 1 : 5;
        return box(8 - spread, 0, 8 - spread, 8 + spread, 6, 8 + spread);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return canSupportCenter(level, pos.below(), Direction.UP);
    }

    @Override
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
                                     Direction direction, BlockPos neighborPos, BlockState neighbor, RandomSource random) {
        // Minecraft also schedules a water tick for a waterlogged candle; nothing is scheduled
        // here.
        return direction == Direction.DOWN && !state.canSurvive(level, pos) ? Blocks.AIR.defaultBlockState() : state;
    }
}
