/*
 * Defines the candle-fixture block family: sconces, holders, chandeliers and lanterns, each
 * holding candles in fixed sockets that a FixtureBlockEntity fills, lights and empties. Subclasses
 * choose which block-state properties exist, and the static helpers check with hasProperty so they
 * work across all of them. Socket positions come from the layout and are rotated by facing; they
 * drive click targeting, the outline shape, flame particles and smoke. Placement, survival and
 * neighbour updates share one support() rule, and interaction goes from copper waxing and
 * scraping, to inserting or igniting candles, to empty-hand removal or snuffing.
 */
package com.garmetec.chandlersworkshop;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Prediction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

class FixtureBlock extends Block implements EntityBlock {
    static final BooleanProperty LIT = BlockStateProperties.LIT;
    static final BooleanProperty HANGING = BlockStateProperties.HANGING;
    static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

    /**
     * Both count properties share one serialized name but different ranges; a subclass registers
     * at most one of them, so they never meet in the same state.
     */
    private static final IntegerProperty THREE_LIGHTS = IntegerProperty.create("lit_candles", 0, 3);
    private static final IntegerProperty CAPPED_LIGHTS = IntegerProperty.create("lit_candles", 0, 5);
    private static final double FLAME_HEIGHT = 0.5D;

    /**
     * Layout given at construction; layout(state) can override it for hanging states, so geometry
     * code should prefer the static helper.
     */
    private final FixtureLayout layout;

    FixtureBlock(FixtureLayout layout, Properties properties) {
        super(properties);
        this.layout = layout;
        // withLitCount picks whichever lit property the subclass registered, so every subclass
        // needs LIT, THREE_LIGHTS or CAPPED_LIGHTS.
        BlockState state = withLitCount(stateDefinition.any(), 0);
        if (state.hasProperty(FACING))
            state = state.setValue(FACING, layout == FixtureLayout.CANDLE_HOLDER ? Direction.EAST : Direction.NORTH);
        if (state.hasProperty(HANGING))
            state = state.setValue(HANGING, false);
        registerDefaultState(state);
    }

    static FixtureLayout layout(BlockState state) {
        // A hanging state swaps in the hanging layout whatever the block's own layout field says;
        // states without HANGING count as not hanging.
        if (state.getOptionalValue(HANGING).orElse(false))
            return FixtureLayout.HANGING_LANTERN;
        return ((FixtureBlock) state.getBlock()).layout;
    }

    private static Direction facing(BlockState state) {
        return state.getOptionalValue(FACING).orElse(Direction.NORTH);
    }

    private static Direction geometryFacing(BlockState state) {
        Direction facing = facing(state);
        // Candle holders store geometry a quarter turn off their FACING value, so shapes and
        // sockets use the counter-clockwise direction.
        return layout(state) == FixtureLayout.CANDLE_HOLDER ? facing.getCounterClockWise() : facing;
    }

    /**
     * Layout sockets are in block-local 0..1 coordinates for NORTH and are turned about the
     * vertical axis; y never changes. Example socket (0.25, y, 0.1): SOUTH gives (0.75, y, 0.9),
     * EAST gives (0.9, y, 0.25), WEST gives (0.1, y, 0.75).
     */
    static Vec3 socket(BlockState state, int index) {
        Vec3 socket = layout(state).sockets().get(index);
        return switch (geometryFacing(state)) {
            case SOUTH -> new Vec3(1.0D - socket.x, socket.y, 1.0D - socket.z);
            case WEST -> new Vec3(socket.z, socket.y, 1.0D - socket.x);
            case EAST -> new Vec3(1.0D - socket.z, socket.y, socket.x);
            default -> socket;
        };
    }

    /**
     * Picks the socket nearest the click in the horizontal plane only, so height is ignored. Ties
     * keep the lower index because the compare is strict, and an empty socket list returns 0.
     */
    private static int targetSocket(BlockState state, BlockPos pos, Vec3 hit) {
        // Turns the world hit point into block-local coordinates so it compares with socket().
        Vec3 local = hit.subtract(Vec3.atLowerCornerOf(pos));
        int selected = 0;
        double best = Double.POSITIVE_INFINITY;
        for (int index = 0; index < layout(state).sockets().size(); index++) {
            Vec3 socket = socket(state, index);
            double distance = (socket.x - local.x) * (socket.x - local.x)
                    + (socket.z - local.z) * (socket.z - local.z);
            if (distance < best) {
                best = distance;
                selected = index;
            }
        }
        return selected;
    }

    /**
     * Each lit candle adds 3 light, so a lantern or sconce emits 0 or 3, a three-candle fixture up
     * to 9, and a chandelier up to 15.
     */
    static int lightEmission(BlockState state) {
        int lit = state.hasProperty(LIT)
                ? state.getValue(LIT) ? 1 : 0
                : state.hasProperty(THREE_LIGHTS)
                ? state.getValue(THREE_LIGHTS)
                : state.getValue(CAPPED_LIGHTS);
        return lit * 3;
    }

    static BlockState withLitCount(BlockState state, int lit) {
        if (state.hasProperty(LIT))
            return state.setValue(LIT, lit > 0);
        if (state.hasProperty(THREE_LIGHTS))
            return state.setValue(THREE_LIGHTS, lit);
        // The chandelier property caps at 5, so larger counts clamp to full brightness instead of
        // going past the property's range.
        return state.setValue(CAPPED_LIGHTS, Math.min(5, lit));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The base block only toggles LIT; subclasses below replace this whole set, so their
        // states hold exactly what they add.
        builder.add(LIT);
    }

    /**
     * Keeps the block entity, and with it the socketed candles, when the block changes into
     * another copper fixture of the same family, as waxing, scraping or weathering do. Non-copper
     * blocks get null finishes and lose it.
     */
    protected boolean shouldChangedStateKeepBlockEntity(BlockState oldState) {
        var first = CopperFixtures.finish(this);
        var second = CopperFixtures.finish(oldState.getBlock());
        return first != null && second != null && first.family() == second.family();
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Only subclasses that also implement WeatheringCopper age on random ticks; other fixtures
        // do nothing here.
        if (this instanceof WeatheringCopper copper)
            copper.changeOverTime(state, level, pos, random);
    }

    @Override
    public FixtureBlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new FixtureBlockEntity(pos, state);
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockPos pos = context.getClickedPos();
        BlockState state = defaultBlockState();

        // Wall sconces try the clicked side first, then each horizontal look direction from
        // nearest, mounting against the wall opposite that direction. Null cancels placement when
        // no wall can hold it.
        if (layout == FixtureLayout.WALL_SCONCE || layout == FixtureLayout.LARGE_WALL_SCONCE) {
            Direction clicked = context.getClickedFace();
            if (clicked.getAxis().isHorizontal()) {
                BlockState attached = state.setValue(FACING, clicked);
                if (attached.canSurvive(context.getLevel(), pos))
                    return attached;
            }

            for (Direction direction : context.getNearestLookingDirections()) {
                if (direction.getAxis().isHorizontal()) {
                    BlockState placed = state.setValue(FACING, direction.getOpposite());
                    if (placed.canSurvive(context.getLevel(), pos))
                        return placed;
                }
            }
            return null;
        }

        if (layout == FixtureLayout.CANDLE_LANTERN) {
            // Clicking the underside of a block means the lantern should hang from it; if that
            // can't survive, the other mode is tried once before giving up.
            boolean hanging = context.getClickedFace() == Direction.DOWN;
            BlockState preferred = state.setValue(HANGING, hanging);
            if (preferred.canSurvive(context.getLevel(), pos))
                return preferred;
            BlockState alternate = preferred.setValue(HANGING, !hanging);
            return legalPlacement(alternate, context);
        }

        if (state.hasProperty(FACING))
            state = state.setValue(FACING, context.getHorizontalDirection().getOpposite());
        return legalPlacement(state, context);
    }

    private static @Nullable BlockState legalPlacement(BlockState state, BlockPlaceContext context) {
        return state.canSurvive(context.getLevel(), context.getClickedPos()) ? state : null;
    }

    /**
     * Side whose neighbour must hold the fixture up: behind a sconce, above a chandelier or
     * hanging lantern, otherwise below. It feeds canSurvive and updateShape.
     */
    private Direction support(BlockState state) {
        return switch (layout) {
            case WALL_SCONCE, LARGE_WALL_SCONCE -> facing(state).getOpposite();
            case CANDLE_LANTERN -> state.getValue(HANGING) ? Direction.UP : Direction.DOWN;
            case CHANDELIER -> Direction.UP;
            default -> Direction.DOWN;
        };
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        Direction support = support(state);
        BlockPos supportPos = pos.relative(support);
        BlockState supportState = level.getBlockState(supportPos);
        // A vertical chain above counts as support even without a full centre face, so hanging
        // fixtures can hang from chains.
        if (support == Direction.UP && supportState.getBlock() instanceof ChainBlock
                && supportState.getValue(ChainBlock.AXIS) == Direction.Axis.Y)
            return true;
        // The support block must offer a sturdy centre on the face that touches this block, hence
        // the opposite direction.
        return canSupportCenter(level, supportPos, support.getOpposite());
    }

    @Override
    protected BlockState updateShape(
            BlockState state,
            LevelReader level,
            ScheduledTickAccess ticks,
            BlockPos pos,
            Direction direction,
            BlockPos neighborPos,
            BlockState neighbor,
            RandomSource random
    ) {
        // Only a change on the support side is checked; becoming air here removes the fixture once
        // its support is gone.
        if (direction == support(state) && !state.canSurvive(level, pos))
            return Blocks.AIR.defaultBlockState();
        return super.updateShape(state, level, ticks, pos, direction, neighborPos, neighbor, random);
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state.hasProperty(FACING)
                ? state.setValue(FACING, rotation.rotate(facing(state)))
                : state;
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is done as the rotation that maps the current facing onto its mirror image, so
        // FACING is the only property touched.
        return rotate(state, mirror.getRotation(facing(state)));
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Collision ignores the candles; only the frame shape for the layout and rotated facing
        // blocks movement.
        return layout(state).shape(geometryFacing(state));
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        VoxelShape shape = layout(state).shape(geometryFacing(state));
        // Lanterns keep the plain frame outline; without a block entity there are no candles to
        // add.
        if (layout == FixtureLayout.CANDLE_LANTERN
                || !(level.getBlockEntity(pos) instanceof FixtureBlockEntity fixture))
            return shape;

        for (int index = 0; index < fixture.socketCount(); index++) {
            if (fixture.isEmpty(index))
                continue;
            Vec3 socket = socket(state, index);
            // Each occupied socket adds a 2/16-wide column from the socket up to just under the
            // flame. Example socket (0.5, 0.25, 0.5): box 0.4375..0.5625 across, 0.25..0.6875
            // tall.
            double half = 0.0625D;
            shape = Shapes.or(shape, Shapes.box(
                    socket.x - half,
                    socket.y,
                    socket.z - half,
                    socket.x + half,
                    socket.y + FLAME_HEIGHT - 0.0625D,
                    socket.z + half
            ));
        }
        return shape;
    }

    @Override
    protected InteractionResult useItemOn(
            ItemStack held,
            BlockState state,
            Level level,
            BlockPos pos,
            Player player,
            InteractionHand hand,
            BlockHitResult hit
    ) {
        // In adventure mode a held item may only act here if its can-place-on rules allow this
        // block; empty hands go on to useEmptyHand, which checks build rights itself.
        if (!held.isEmpty()
                && !player.getAbilities().mayBuild
                && !held.canPlaceOnBlockInAdventureMode(new BlockInWorld(level, pos, false)))
            return InteractionResult.PASS;

        var finish = CopperFixtures.finish(this);
        if (finish != null) {
            // Honeycomb only waxes unwaxed copper; an axe unwaxes waxed copper or else steps
            // oxidation back one stage. Wax wins if both could apply, and a null target falls
            // through to candle handling.
            boolean wax = held.is(Items.HONEYCOMB) && !finish.waxed();
            boolean scrape = held.is(ItemTags.AXES);
            BlockState target = wax
                    ? finish.wax(state)
                    : scrape
                    ? (finish.waxed() ? finish.unwax(state) : finish.shift(state, -1).orElse(null))
                    : null;
            if (target != null) {
                // Clients only report SUCCESS; the state change, item use and effects happen on
                // the server.
                if (level instanceof ServerLevel server) {
                    level.setBlock(pos, target, Block.UPDATE_ALL_IMMEDIATE);
                    level.gameEvent(player, GameEvent.BLOCK_CHANGE, pos);
                    if (wax) {
                        held.consume(1, player);
                        server.levelEvent(null, 3003, pos, 0);
                        level.playSound(null, pos, SoundEvents.HONEYCOMB_WAX_ON, SoundSource.BLOCKS, 1.0F, 1.0F);
                    } else {
                        held.hurtAndBreak(1, player, hand);
                        // The event and sound depend on whether the old finish was waxed,
                        // separating wax removal from scraping.
                        server.levelEvent(null, finish.waxed() ? 3004 : 3005, pos, 0);
                        level.playSound(
                                null,
                                pos,
                                finish.waxed() ? SoundEvents.AXE_WAX_OFF.value() : SoundEvents.AXE_SCRAPE.value(),
                                SoundSource.BLOCKS,
                                1.0F,
                                1.0F
                        );
                    }
                }
                return InteractionResult.SUCCESS;
            }
        }

        if (held.isEmpty()) {
            // Empty-hand actions run only from the main hand with an empty offhand, so an offhand
            // item gets its own use instead.
            if (hand == InteractionHand.MAIN_HAND && player.getOffhandItem().isEmpty())
                return useEmptyHand(state, level, pos, player, hit);
            return InteractionResult.PASS;
        }

        boolean candle = FixtureBlockEntity.accepts(held);
        boolean flint = held.is(Items.FLINT_AND_STEEL);
        boolean charge = held.is(Items.FIRE_CHARGE);
        if (!candle && !flint && !charge)
            return InteractionResult.PASS;
        if (!(level.getBlockEntity(pos) instanceof FixtureBlockEntity fixture))
            return InteractionResult.CONSUME;

        int index = targetSocket(state, pos, hit.getLocation());
        // Candles need an empty socket; igniters need a socket holding an unlit candle.
        boolean available = candle ? fixture.isEmpty(index) : !fixture.isEmpty(index) && !fixture.isLit(index);
        if (!available)
            return InteractionResult.CONSUME;
        if (level instanceof ServerLevel server) {
            if (candle) {
                fixture.insert(server, index, held);
                held.consume(1, player);
                level.playSound(null, pos, SoundEvents.CANDLE_PLACE, SoundSource.BLOCKS, 1.0F, 1.0F);
            } else {
                fixture.setLit(server, index, true);
                if (flint) {
                    held.hurtAndBreak(1, player, hand);
                    level.playSound(
                            null,
                            pos,
                            SoundEvents.FLINTANDSTEEL_USE,
                            SoundSource.BLOCKS,
                            1.0F,
                            level.getRandom().nextFloat() * 0.4F + 0.8F
                    );
                } else {
                    held.consume(1, player);
                    level.playSound(
                            null,
                            pos,
                            SoundEvents.FIRECHARGE_USE,
                            SoundSource.BLOCKS,
                            1.0F,
                            (level.getRandom().nextFloat() - level.getRandom().nextFloat()) * 0.2F + 1.0F
                    );
                }
            }
            level.gameEvent(player, GameEvent.BLOCK_CHANGE, pos);
        }
        return InteractionResult.SUCCESS;
    }

    private InteractionResult useEmptyHand(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (!player.getAbilities().mayBuild)
            return InteractionResult.PASS;

        if (!(level.getBlockEntity(pos) instanceof FixtureBlockEntity fixture))
            return InteractionResult.PASS;
        int index = targetSocket(state, pos, hit.getLocation());
        // Sneaking takes the candle out; otherwise a lit candle is only snuffed, and an unlit one
        // passes.
        boolean retrieve = player.isSecondaryUseActive();
        boolean extinguish = fixture.isLit(index);
        if (fixture.isEmpty(index) || !retrieve && !extinguish)
            return InteractionResult.PASS;

        if (level instanceof ServerLevel server) {
            // Computed before removal so smoke rises from where the flame was.
            Vec3 flame = flamePosition(state, pos, index);
            if (retrieve) {
                // The removed candle goes back to the inventory; if it is lit too, the smoke and
                // extinguish sound below still play.
                player.getInventory().placeItemBackInInventory(
                        fixture.remove(server, index),
                        Prediction.SERVER_ONLY
                );
            } else {
                fixture.setLit(server, index, false);
            }
            if (extinguish) {
                server.sendParticles(ParticleTypes.SMOKE, flame.x, flame.y, flame.z, 6, 0.02D, 0.04D, 0.02D, 0.015D);
                level.playSound(null, pos, SoundEvents.CANDLE_EXTINGUISH, SoundSource.BLOCKS, 1.0F, 1.0F);
            } else {
                level.playSound(null, pos, SoundEvents.CANDLE_BREAK, SoundSource.BLOCKS, 0.75F, 1.0F);
            }
            level.gameEvent(player, GameEvent.BLOCK_CHANGE, pos);
        }
        return InteractionResult.SUCCESS;
    }

    private static Vec3 flamePosition(BlockState state, BlockPos pos, int index) {
        // Socket plus block corner plus flame height. Example socket (0.5, 0.25, 0.5) at block
        // (10, 64, -3) gives (10.5, 64.75, -2.5).
        return socket(state, index).add(pos.getX(), pos.getY() + FLAME_HEIGHT, pos.getZ());
    }

    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        // Zero light emission means no candle is lit, so the block entity isn't read.
        if (state.getLightEmission() == 0
                || !(level.getBlockEntity(pos) instanceof FixtureBlockEntity fixture))
            return;
        for (int index = 0; index < fixture.socketCount(); index++) {
            if (fixture.isLit(index)) {
                Vec3 flame = flamePosition(state, pos, index);
                SoulCandleBlock.animateFlame(
                        level,
                        flame,
                        random,
                        SoulCandleBlock.isSoulCandle(fixture.candleItem(index))
                );
            }
        }
    }

    @Override
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder loot) {
        // The frame and socketed candles are offered as dynamic drops under the frame and candles
        // ids before super.getDrops runs the loot table.
        loot.withDynamicDrop(ChandlersWorkshop.id("frame"), output -> output.accept(new ItemStack(this)));
        if (loot.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof FixtureBlockEntity fixture)
            loot.withDynamicDrop(ChandlersWorkshop.id("candles"), fixture::collectDrops);
        return super.getDrops(state, loot);
    }

    static class Oriented extends FixtureBlock {
        Oriented(FixtureLayout layout, Properties properties) {
            super(layout, properties);
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            // Adds FACING to the lit flag for single-candle fixtures that rotate.
            builder.add(FACING, LIT);
        }
    }

    static class ThreeCandle extends Oriented {
        ThreeCandle(FixtureLayout layout, Properties properties) {
            super(layout, properties);
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            // Replaces LIT with a 0..3 count.
            builder.add(FACING, THREE_LIGHTS);
        }
    }

    static class Chandelier extends Oriented {
        Chandelier(Properties properties) {
            super(FixtureLayout.CHANDELIER, properties);
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            // Uses the 0..5 count, giving chandeliers up to 15 light.
            builder.add(FACING, CAPPED_LIGHTS);
        }
    }

    static class Lantern extends FixtureBlock {
        Lantern(Properties properties) {
            super(FixtureLayout.CANDLE_LANTERN, properties);
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            // Lanterns have no FACING; rotate and mirror leave them unchanged, and HANGING selects
            // the hanging layout.
            builder.add(HANGING, LIT);
        }
    }
}
