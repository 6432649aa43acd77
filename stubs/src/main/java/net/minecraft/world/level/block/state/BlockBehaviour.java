// Stand-in for Minecraft's BlockBehaviour.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos,
                                     Direction direction, BlockPos neighborPos, BlockState neighbor, RandomSource random) {
        return state;
    }

    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state;
    }

    protected BlockState mirror(BlockState state, Mirror mirror) {
        return state;
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? getShape(state, level, pos, context) : Shapes.empty();
    }

    protected InteractionResult useItemOn(ItemStack held, BlockState state, Level level, BlockPos pos, Player player,
                                          InteractionHand hand, BlockHitResult hit) {
        // Minecraft's default returns TRY_WITH_EMPTY_HAND so the empty-hand use runs next; this
        // stub passes and has no empty-hand use.
        return InteractionResult.PASS;
    }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    /** Rolls the block's loot table: the one its properties override it with, else blocks/<path>. */
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder loot) {
        Identifier id = properties.id.location();
        ResourceKey<LootTable> table = properties.drops != null ? properties.drops
                : ResourceKey.create(Registries.LOOT_TABLE, Identifier.fromNamespaceAndPath(id.namespace(), "blocks/" + id.path()));
        return LootTable.drops(table, state, loot);
    }

    protected boolean shouldChangedStateKeepBlockEntity(BlockState oldState) {
        return false;
    }

    public MapColor defaultMapColor() {
        // Null when the properties set no colour; Minecraft falls back to its no-colour value.
        return properties.mapColor;
    }

    /** What a block state answers by asking its block. */
    public abstract static class BlockStateBase {
        protected final Block block;

        protected BlockStateBase(Block block) {
            this.block = block;
        }

        public Block getBlock() {
            return block;
        }

        private BlockState asState() {
            return (BlockState) this;
        }

        public int getLightEmission() {
            return block.properties.lightEmission.applyAsInt(asState());
        }

        public boolean isRandomlyTicking() {
            return block.properties.isRandomlyTicking;
        }

        public boolean canSurvive(LevelReader level, BlockPos pos) {
            return block.canSurvive(asState(), level, pos);
        }

        public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction,
                                      BlockPos neighborPos, BlockState neighbor, RandomSource random) {
            return block.updateShape(asState(), level, ticks, pos, direction, neighborPos, neighbor, random);
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
            return block.getCollisionShape(asState(), level, pos, CollisionContext.empty());
        }

        public InteractionResult useItemOn(ItemStack held, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return block.useItemOn(held, asState(), level, hit.getBlockPos(), player, hand, hit);
        }

        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
            block.randomTick(asState(), level, pos, random);
        }

        public List<ItemStack> getDrops(LootParams.Builder loot) {
            return block.getDrops(asState(), loot);
        }

        public boolean keepsBlockEntityOf(BlockState old) {
            return old.getBlock() == block || block.shouldChangedStateKeepBlockEntity(old);
        }
    }

    public static class Properties implements Cloneable {
        ResourceKey<Block> id;
        ResourceKey<LootTable> drops;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        boolean isRandomlyTicking;
        boolean hasCollision = true;
        MapColor mapColor;

        public static Properties of() {
            return new Properties();
        }

        public static Properties ofLegacyCopy(BlockBehaviour block) {
            try {
                // Clones every field, the id included; Minecraft's legacy copy does not carry the
                // id over.
                return (Properties) block.properties.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        public Properties setId(ResourceKey<Block> id) {
            this.id = id;
            return this;
        }

        public Properties overrideLootTable(ResourceKey<LootTable> table) {
            this.drops = table;
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        public Properties randomTicks() {
            this.isRandomlyTicking = true;
            return this;
        }

        public Properties noCollision() {
            this.hasCollision = false;
            return this;
        }

        // The stand-in has no light occlusion, mining, block sounds or pistons: these are taken and unused.
        public Properties noOcclusion() {
            return this;
        }

        public Properties strength(float strength) {
            return this;
        }

        public Properties sound(SoundType sound) {
            return this;
        }

        public Properties pushReaction(PushReaction pushReaction) {
            return this;
        }

        public Properties mapColor(MapColor mapColor) {
            this.mapColor = mapColor;
            return this;
        }
    }
}
