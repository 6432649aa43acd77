// Stand-in for Minecraft's BlockState: a block and its property values, one canonical instance each, so states compare with ==.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<?, ?> definition;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values, StateDefinition<?, ?> definition) {
        this.block = block;
        this.values = values;
        this.definition = definition;
    }

    public Block getBlock() {
        return block;
    }

    public Map<Property<?>, Comparable<?>> getValues() {
        return values;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.is(tag, block);
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> Optional<T> getOptionalValue(Property<T> property) {
        return Optional.ofNullable((T) values.get(property));
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        return getOptionalValue(property).orElseThrow(
                () -> new IllegalArgumentException(this + " has no property " + property.getName()));
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        getValue(property);
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        BlockState state = definition.with(Map.copyOf(changed));
        if (state == null)
            throw new IllegalArgumentException(value + " is no value of " + property.getName());
        return state;
    }

    public int getLightEmission() {
        return block.properties.lightEmission.applyAsInt(this);
    }

    public boolean isRandomlyTicking() {
        return block.properties.isRandomlyTicking;
    }

    public boolean canSurvive(LevelReader level, BlockPos pos) {
        return block.canSurvive(this, level, pos);
    }

    public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction,
                                  BlockPos neighborPos, BlockState neighbor, RandomSource random) {
        return block.updateShape(this, level, ticks, pos, direction, neighborPos, neighbor, random);
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return block.getCollisionShape(this, level, pos, CollisionContext.empty());
    }

    public InteractionResult useItemOn(ItemStack held, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return block.useItemOn(held, this, level, hit.getBlockPos(), player, hand, hit);
    }

    public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
        block.randomTick(this, level, pos, random);
    }

    public List<ItemStack> getDrops(LootParams.Builder loot) {
        return block.getDrops(this, loot);
    }

    /** Whether the block entity of the old state stays for this one. */
    public boolean keepsBlockEntityOf(BlockState old) {
        return old.block == block || block.shouldChangedStateKeepBlockEntity(old);
    }

    @Override
    public String toString() {
        return BuiltInRegistries.BLOCK.getKey(block) + values.entrySet().stream()
                .map(value -> value.getKey() + "=" + (value.getValue() instanceof StringRepresentable named ? named.getSerializedName() : value.getValue()))
                .sorted().collect(Collectors.joining(",", "[", "]"));
    }
}
