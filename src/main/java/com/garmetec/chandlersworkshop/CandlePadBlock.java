/*
 * Lets players set candles on lily pads and mix candle colours in one floor cluster. A pad block
 * sits in the space above a lily pad, or above the minimum corner of a tagged huge 2x2 pad. Its
 * flames and models are shifted down onto the pad surface. Static maps created by the constructors
 * tie each candle block to its pad block. The static use handler routes right-clicks to adding,
 * clustering, extinguishing or lighting. The Display block entity records per-slot candle
 * overrides, which drive flame particles, drops and render models, and a server ticker trims small
 * pads back to two candles.
 */
package com.garmetec.chandlersworkshop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Pad and cluster blocks reuse the inherited CANDLES, LIT and WATERLOGGED properties, so candle
 * counting, lighting and waterlogging keep their candle-block behaviour.
 */
public abstract class CandlePadBlock extends CandleBlock implements EntityBlock {
    /**
     * True when the pad sits on a huge lily pad; this selects the support tag, the capacity and
     * the half-block render shift.
     */
    static final BooleanProperty HUGE = BooleanProperty.create("huge");
    private static final TagKey<Block> HUGE_LILY_PADS = TagKey.create(
            Registries.BLOCK, ChandlersWorkshop.id("huge_lily_pads"));
    /**
     * Maps each candle block to its non-floor pad; use looks up the held item's block here, so
     * only registered candles can be added.
     */
    private static final Map<Block, CandlePadBlock> BY_CANDLE = new HashMap<>();
    /**
     * Maps candle names to pads so Display can turn a saved name back into a slot override.
     */
    private static final Map<String, CandlePadBlock> BY_NAME = new HashMap<>();
    /**
     * Candle limit for ordinary lily pads; huge pads and the floor cluster allow the inherited
     * MAX_CANDLES.
     */
    private static final int SMALL_PAD_CAPACITY = 2;
    /**
     * Height of the pad surface above the lily pad's block floor; renderOffset lowers visuals by 1
     * - 1/64 so candles rest on it.
     */
    private static final double PAD_SURFACE = 1 / 64d;
    /**
     * Set by the floor-flagged constructor; a later floor instance replaces an earlier one.
     */
    private static CandlePadBlock floorCluster;

    private final Block candle;
    private final boolean floor;
    private final String candleName;

    /**
     * Registration happens as a side effect of construction, so BY_CANDLE, BY_NAME and
     * floorCluster are filled only once the instances exist.
     */
    CandlePadBlock(String candleName, Block candle, boolean floor, BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(HUGE, false));
        this.candle = candle;
        this.candleName = candleName;
        this.floor = floor;
        if (floor) {
            floorCluster = this;
        } else {
            BY_NAME.put(candleName, this);
            BY_CANDLE.put(candle, this);
        }
    }

    /**
     * Gives the plain candle name and one "<dye>_candle" name per DyeColor value to the callback.
     */
    static void forEachVanillaCandle(Consumer<String> register) {
        register.accept("candle");
        for (DyeColor dye : DyeColor.values()) {
            register.accept(dye.getSerializedName() + "_candle");
        }
    }

    /**
     * Returns every registered lily-pad block plus the floor cluster, e.g. for binding the block
     * entity type.
     */
    static Block[] blocks() {
        ArrayList<Block> blocks = new ArrayList<>(BY_CANDLE.values());
        blocks.add(floorCluster);
        return blocks.toArray(Block[]::new);
    }

    /**
     * Adds HUGE on top of the candle properties; the constructor's default state sets it to false.
     */
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(HUGE);
    }

    /**
     * Every pad and cluster carries a Display so slots can hold candles other than the block's
     * own.
     */
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CandlePadDisplay(pos, state);
    }

    // Small pads only hold two candles; extra ones are dropped on the server.
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(
            Level level, BlockState state, BlockEntityType<T> type) {
        // The ticker is chosen per state, so only an over-full small pad on the server gets one;
        // any other case returns null and costs nothing.
        if (!(level instanceof ServerLevel server)
                || type != ChandlersWorkshop.candlePadEntity()
                || floor
                || state.getValue(HUGE)
                || state.getValue(CANDLES) <= SMALL_PAD_CAPACITY) {
            return null;
        }
        return (world, pos, current, entity) -> {
            // The state is checked again because it may change after the ticker was picked.
            if (entity instanceof Display display && current.getValue(CANDLES) > SMALL_PAD_CAPACITY) {
                display.trimSmallPad(server, pos, current);
            }
        };
    }

    /**
     * Lily-pad variants have no outline or shape of their own, while the floor cluster keeps the
     * candle shapes.
     */
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return floor ? super.getShape(state, level, pos, context) : Shapes.empty();
    }

    /**
     * A lily-pad variant needs the block below to be a lily pad, or a huge-pad block when HUGE is
     * set, and that block must itself be able to stay.
     */
    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        if (floor) {
            return super.canSurvive(state, level, pos);
        }
        BlockPos supportPos = pos.below();
        BlockState support = level.getBlockState(supportPos);
        return (state.getValue(HUGE) ? support.is(HUGE_LILY_PADS) : support.is(Blocks.LILY_PAD))
                && support.canSurvive(level, supportPos);
    }

    /**
     * Visual shift from block space to where the candles appear: none for the floor, down to the
     * pad surface below for lily pads.
     */
    private Vec3 renderOffset(BlockState state) {
        if (floor) {
            return Vec3.ZERO;
        }
        // For a huge pad, half a block in x and z moves the candle group from the anchor tile's
        // centre to the corner shared by all four quarters.
        double centerOffset = state.getValue(HUGE) ? 0.5 : 0;
        return new Vec3(centerOffset, PAD_SURFACE - 1, centerOffset);
    }

    /**
     * Takes the inherited flame positions for the current count and applies renderOffset, so
     * particles and models line up with the lowered candles.
     */
    @Override
    protected Iterable<Vec3> getParticleOffsets(BlockState state) {
        Vec3 shift = renderOffset(state);
        ArrayList<Vec3> points = new ArrayList<>(state.getValue(CANDLES));
        for (Vec3 offset : super.getParticleOffsets(state)) {
            points.add(offset.add(shift));
        }
        return points;
    }

    /**
     * Slot numbers follow the order of getParticleOffsets, so each flame uses the candle stored in
     * the same slot as the model built by models.
     */
    @Override
    public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) {
        if (state.getValue(LIT)) {
            // Without a Display every flame falls back to the block's own candle.
            Display display = level.getBlockEntity(pos) instanceof Display pad ? pad : null;
            int slot = 0;
            for (Vec3 offset : getParticleOffsets(state)) {
                Block flameCandle = display == null ? candle : display.candle(slot);
                SoulCandleBlock.animateFlame(level, offset.add(pos.getX(), pos.getY(), pos.getZ()),
                        random, flameCandle instanceof SoulCandleBlock);
                slot++;
            }
        }
    }

    /**
     * Right-click handler with the clicked support block rather than a pad; returning PASS leaves
     * the click to normal handling.
     */
    static InteractionResult use(Player player, Level level, InteractionHand hand, BlockHitResult hit) {
        if (player.isSpectator() || !player.getAbilities().mayBuild) {
            return InteractionResult.PASS;
        }

        BlockPos clicked = hit.getBlockPos();
        BlockState support = level.getBlockState(clicked);
        ItemStack held = player.getItemInHand(hand);
        // Non-null only when the held item places a registered candle block.
        CandlePadBlock adding = held.getItem() instanceof BlockItem item ? BY_CANDLE.get(item.getBlock()) : null;
        boolean huge = support.is(HUGE_LILY_PADS);

        // Clicks on anything other than a lily pad only matter for turning a floor candle stack
        // into a mixed cluster.
        if (!huge && !support.is(Blocks.LILY_PAD)) {
            return adding != null && !player.isShiftKeyDown()
                    ? addOnFloor(level, player, clicked, support, held, adding)
                    : InteractionResult.PASS;
        }
        // A huge pad always stores its candles above its minimum corner, whichever quarter was
        // clicked.
        BlockPos anchor = huge ? hugeAnchor(support, clicked) : clicked;
        if (anchor == null || !level.isLoaded(anchor) || !level.mayInteract(player, anchor)) {
            return InteractionResult.PASS;
        }
        BlockPos pos = anchor.above();
        BlockState attached = level.getBlockState(pos);

        // Sneaking with a candle skips adding, so the later branches handle the click.
        if (adding != null && !player.isShiftKeyDown()) {
            Display display = null;
            int slot = 0;
            BlockState update;
            // An empty spot gets a fresh pad of the held candle's type; the Display then keeps no
            // overrides, since all slots use that candle.
            if (attached.isAir()) {
                update = adding.defaultBlockState().setValue(HUGE, huge);
                if (!adding.canSurvive(update, level, pos)
                        || (huge && !canAttachToHugePad(level, anchor))) {
                    return InteractionResult.FAIL;
                }
            } else if (attached.getBlock() instanceof CandlePadBlock
                    && attached.getValue(CANDLES) < (huge ? MAX_CANDLES : SMALL_PAD_CAPACITY)
                    && level.getBlockEntity(pos) instanceof Display existing) {
                display = existing;
                slot = attached.getValue(CANDLES);
                update = attached.setValue(CANDLES, slot + 1);
            } else {
                return InteractionResult.FAIL;
            }

            // Only the server changes the world; the client returns SUCCESS so the hand swing
            // plays without a local change.
            if (level instanceof ServerLevel server) {
                if (!server.setBlock(pos, update, Block.UPDATE_ALL)) {
                    return InteractionResult.FAIL;
                }
                // The slot only needs an override when the pad already existed, because a new
                // pad's block already names the candle.
                if (display != null) {
                    display.setCandle(slot, adding);
                    display.sync(server);
                }
                finishAddition(server, player, clicked, held);
            }
            return InteractionResult.SUCCESS;
        }
        if (!(attached.getBlock() instanceof CandlePadBlock)) {
            return InteractionResult.PASS;
        }
        // An empty hand on a lit pad puts the candles out, using the inherited extinguish.
        if (held.isEmpty() && attached.getValue(LIT)) {
            if (level instanceof ServerLevel server) {
                extinguish(player, attached, server, pos);
            }
            return InteractionResult.SUCCESS;
        }
        // Sends the igniting item's use to the pad's position with an upward face, so it acts on
        // the pad's candles instead of the lily pad.
        if (!attached.getValue(LIT) && (held.is(Items.FLINT_AND_STEEL) || held.is(Items.FIRE_CHARGE))) {
            BlockHitResult candleHit = new BlockHitResult(hit.getLocation(), Direction.UP, pos, false);
            return level instanceof ServerLevel
                    ? held.useOn(new UseOnContext(player, hand, candleHit))
                    : InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    /**
     * Turns a floor candle stack of a different type, or an existing cluster, into the cluster
     * with one more candle.
     */
    private static InteractionResult addOnFloor(Level level, Player player, BlockPos pos,
                                                BlockState state, ItemStack held, CandlePadBlock adding) {
        CandlePadBlock original = BY_CANDLE.get(state.getBlock());
        boolean alreadyMixed = state.is(floorCluster);
        // A stack of the same candle type passes, leaving vanilla stacking to handle it; unknown
        // blocks pass as well.
        if ((!alreadyMixed && (original == null || original == adding)) || !level.mayInteract(player, pos)) {
            return InteractionResult.PASS;
        }
        int count = state.getValue(CANDLES);
        if (count >= MAX_CANDLES) {
            return InteractionResult.FAIL;
        }
        if (level instanceof ServerLevel server) {
            // LIT and WATERLOGGED are copied so the swap keeps the flame and water of the old
            // stack.
            BlockState update = floorCluster.defaultBlockState()
                    .setValue(CANDLES, count + 1)
                    .setValue(LIT, state.getValue(LIT))
                    .setValue(WATERLOGGED, state.getValue(WATERLOGGED));
            if (!server.setBlock(pos, update, Block.UPDATE_ALL)) {
                return InteractionResult.FAIL;
            }
            // Without a Display the slots can't be recorded, so the old stack is restored and
            // nothing is used up.
            if (!(server.getBlockEntity(pos) instanceof Display display)) {
                server.setBlock(pos, state, Block.UPDATE_ALL);
                return InteractionResult.FAIL;
            }
            // When converting a plain stack, every earlier slot is marked as the old candle type,
            // because the cluster's own candle may differ from it.
            if (!alreadyMixed) {
                for (int slot = 0; slot < count; slot++) {
                    display.setCandle(slot, original);
                }
            }
            display.setCandle(count, adding);
            display.sync(server);
            finishAddition(server, player, pos, held);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * The sound goes to all nearby players, the placer included, since the player argument is
     * null; creative players keep their item.
     */
    private static void finishAddition(ServerLevel server, Player player, BlockPos pos, ItemStack held) {
        server.playSound(null, pos, SoundEvents.CANDLE_PLACE, SoundSource.BLOCKS, 1.0F, 1.0F);
        server.gameEvent(player, GameEvent.BLOCK_CHANGE, pos);
        if (!player.getAbilities().instabuild) {
            held.shrink(1);
        }
    }

    /**
     * Checks the 2x2 area from the anchor to anchor + (1,0,1).
     */
    private static boolean canAttachToHugePad(Level level, BlockPos anchor) {
        for (BlockPos corner : BlockPos.betweenClosed(anchor, anchor.offset(1, 0, 1))) {
            if (!level.isLoaded(corner)) {
                return false;
            }
            BlockState pad = level.getBlockState(corner);
            if (!pad.is(HUGE_LILY_PADS)
                    || !anchor.equals(hugeAnchor(pad, corner))
                    || !level.getBlockState(corner.above()).isAir()) {
                return false;
            }
        }
        return true;
    }

    // Resolves the minimum-coordinate corner of a 2x2 huge lily pad from one of its quarters.
    private static BlockPos hugeAnchor(BlockState state, BlockPos pos) {
        // The quarter property is found by name and read through its serialized name, so any block
        // with a matching "quarter" property and horizontal facing works.
        Property<?> property = state.getBlock().getStateDefinition().getProperty("quarter");
        if (property == null
                || !(state.getValue(property) instanceof StringRepresentable quarter)
                || !state.hasProperty(BlockStateProperties.HORIZONTAL_FACING)) {
            return null;
        }
        Direction front = state.getValue(BlockStateProperties.HORIZONTAL_FACING);
        Direction right = front.getClockWise();
        // Quarter names are taken relative to the facing: the other quarters step back against
        // front or right to reach the "south_west" tile.
        BlockPos southWest = switch (quarter.getSerializedName()) {
            case "south_west" -> pos;
            case "north_west" -> pos.relative(front.getOpposite());
            case "north_east" -> pos.relative(front.getOpposite()).relative(right.getOpposite());
            case "south_east" -> pos.relative(right.getOpposite());
            default -> null;
        };
        if (southWest == null) {
            return null;
        }
        // Then steps to the minimum-coordinate corner. For front north and right east, x gets
        // min(0, 0+1) = 0 and z gets min(0, -1+0) = -1, so the anchor is one block north of that
        // tile.
        return southWest.offset(
                Math.min(0, front.getStepX() + right.getStepX()),
                0,
                Math.min(0, front.getStepZ() + right.getStepZ()));
    }

    /**
     * Mixed pads drop one item per filled slot; otherwise a single stack of the block's candle
     * with the full count.
     */
    void collectDrops(BlockState state, Display display, Consumer<ItemStack> output) {
        int count = state.getValue(CANDLES);
        if (display != null && display.hasMixedCandles()) {
            for (int slot = 0; slot < count; slot++) {
                output.accept(new ItemStack(display.candle(slot).asItem()));
            }
        } else {
            output.accept(new ItemStack(candle.asItem(), count));
        }
    }

    /**
     * Block entity holding per-slot candle overrides for a pad or cluster.
     */
    public static class Display extends BlockEntity {
        /**
         * A null slot means the block's own candle, so a pad with one candle type stores nothing.
         */
        private final CandlePadBlock[] overrides = new CandlePadBlock[MAX_CANDLES];

        private CandlePadBlock pad() {
            return (CandlePadBlock) getBlockState().getBlock();
        }

        private Block candle(int slot) {
            return overrides[slot] == null ? pad().candle : overrides[slot].candle;
        }

        /**
         * Only slots below the current count are checked, so stale entries above it don't count.
         */
        private boolean hasMixedCandles() {
            for (int slot = 0; slot < getBlockState().getValue(CANDLES); slot++) {
                if (overrides[slot] != null) {
                    return true;
                }
            }
            return false;
        }

        private void setCandle(int slot, CandlePadBlock candle) {
            // Stores null when the candle matches the block's own, so later hasMixedCandles checks
            // stay false for single-type pads.
            overrides[slot] = candle == pad() || candle.candle == pad().candle ? null : candle;
        }

        /**
         * Marks the data dirty and sends a block update with the same state, so clients get the
         * new slot data.
         */
        private void sync(ServerLevel level) {
            setChanged();
            BlockState state = getBlockState();
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
        }

        /**
         * Drops the count to two first and gives up if that fails, so no candles are dropped while
         * the block stays full.
         */
        private void trimSmallPad(ServerLevel level, BlockPos pos, BlockState state) {
            int count = state.getValue(CANDLES);
            if (!level.setBlock(pos, state.setValue(CANDLES, SMALL_PAD_CAPACITY), Block.UPDATE_ALL)) {
                return;
            }
            for (int slot = SMALL_PAD_CAPACITY; slot < count; slot++) {
                ItemStack removed = new ItemStack(candle(slot).asItem());
                // Drops appear at the block's centre, three quarters of a block down, near the pad
                // surface where the candles are drawn.
                level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() - 0.75,
                        pos.getZ() + 0.5, removed));
                overrides[slot] = null;
            }
            sync(level);
        }

        /**
         * Names not found in BY_NAME leave the slot null, which falls back to the block's own
         * candle.
         */
        final void loadCandle(int slot, String name) {
            overrides[slot] = CandlePadBlock.BY_NAME.get(name);
        }

        /**
         * Only overridden slots save a candle name.
         */
        final String savedCandle(int slot) {
            return overrides[slot] == null ? "" : overrides[slot].candleName;
        }

        Display(BlockPos pos, BlockState state) {
            super(ChandlersWorkshop.candlePadEntity(), pos, state);
        }

        /**
         * The block's own candle state with this pad's count and lit flag, used as one model when
         * nothing is mixed.
         */
        public BlockState candleState() {
            BlockState state = getBlockState();
            return pad().candle.defaultBlockState()
                    .setValue(CANDLES, state.getValue(CANDLES))
                    .setValue(LIT, state.getValue(LIT));
        }

        /**
         * Mixed pads get one single-candle model per slot, placed at that slot's flame position.
         */
        public List<CandleModel> models() {
            if (!hasMixedCandles()) {
                return List.of(new CandleModel(candleState(), offset(), 1f));
            }
            BlockState state = getBlockState();
            Vec3 shift = offset();
            ArrayList<CandleModel> models = new ArrayList<>(state.getValue(CANDLES));
            int slot = 0;
            for (Vec3 flame : pad().getParticleOffsets(state)) {
                BlockState model = candle(slot++).defaultBlockState().setValue(LIT, state.getValue(LIT));
                // Flame heights become a scale factor: a flame 0.5 above the shifted base gives
                // (0.5 - 0.125) / 0.375 = 1.
                float height = (float) ((flame.y - shift.y - 0.125) / 0.375);
                // Subtracting 0.5 moves a candle model centred in its block onto the flame's
                // horizontal position; y keeps the pad's shift.
                models.add(new CandleModel(model, new Vec3(flame.x - 0.5, shift.y, flame.z - 0.5), height));
            }
            return models;
        }

        /**
         * Offset the renderer applies to the models, the same one used for particles.
         */
        public Vec3 offset() {
            return pad().renderOffset(getBlockState());
        }
    }

    /**
     * One candle model to draw, with its state, offset from the block and height scale.
     */
    public record CandleModel(BlockState state, Vec3 offset, float heightScale) {}
}
