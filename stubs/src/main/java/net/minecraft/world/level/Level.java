// Stand-in for Minecraft's Level: states and block entities by position, with the game's block change rules.
// It keeps the effects, items and packets it is given. A Level that is not a ServerLevel is a client's copy.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public class Level implements LevelReader, ScheduledTickAccess {
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {
    };
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    /**
     * Seeded with 0, so every run rolls the same numbers, unlike the game's level random.
     */
    protected final RandomSource random = RandomSource.create(0);
    /** Sounds, particles, level events and game events, in order, as "kind id". */
    public final List<String> effects = new ArrayList<>();
    public final List<ItemEntity> entities = new ArrayList<>();
    public final List<ClientboundBlockEntityDataPacket> packets = new ArrayList<>();

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean isLoaded(BlockPos pos) {
        // Loaded here means inside the height range alone; Minecraft also needs the position's
        // chunk loaded.
        return pos.getY() >= -64 && pos.getY() < 320;
    }

    public boolean mayInteract(Player player, BlockPos pos) {
        return isLoaded(pos);
    }

    public RandomSource getRandom() {
        return random;
    }

    public HolderLookup.Provider registryAccess() {
        return REGISTRIES;
    }

    /**
     * Sets a state; false when nothing changed. The block entity stays when the new state keeps it, else an
     * entity block makes a new one. Each neighbour's shape is then updated; one that turns to air breaks.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state || !isLoaded(pos))
            return false;
        blocks.put(pos, state);
        BlockEntity entity = blockEntities.remove(pos);
        if (entity != null && state.keepsBlockEntityOf(old)) {
            entity.setBlockState(state);
            blockEntities.put(pos, entity);
        } else if (state.getBlock() instanceof EntityBlock block && (entity = block.newBlockEntity(pos, state)) != null) {
            entity.setLevel(this);
            blockEntities.put(pos, entity);
        }
        if ((flags & Block.UPDATE_CLIENTS) != 0)
            sendBlockUpdated(pos, old, state, flags);
        // Each neighbour gets a shape update whatever the flags and with no depth limit; Minecraft
        // can skip these by flag and bounds the chain.
        for (Direction direction : Direction.values()) {
            BlockPos neighborPos = pos.relative(direction);
            BlockState neighbor = getBlockState(neighborPos);
            BlockState updated = neighbor.updateShape(this, this, neighborPos, direction.getOpposite(), pos, state, random);
            if (updated.isAir() && !neighbor.isAir())
                destroyBlock(neighborPos, true);
            else if (updated != neighbor)
                setBlock(neighborPos, updated, flags);
        }
        return true;
    }

    public boolean destroyBlock(BlockPos pos, boolean drop) {
        // Minecraft also sends the break level event and a block destroy game event and leaves the
        // block's fluid in place; this stub does none of these.
        BlockState state = getBlockState(pos);
        LootParams.Builder loot = new LootParams.Builder().withParameter(LootContextParams.BLOCK_ENTITY, getBlockEntity(pos));
        if (drop && !state.isAir())
            state.getDrops(loot).forEach(stack -> addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack)));
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState state, int flags) {
        BlockEntity entity = getBlockEntity(pos);
        if (entity != null && entity.getUpdatePacket() != null)
            packets.add(entity.getUpdatePacket());
    }

    public boolean addFreshEntity(ItemEntity entity) {
        return entities.add(entity);
    }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        effects.add("sound " + sound.location());
    }

    public void addParticle(ParticleType<?> type, double x, double y, double z, double dx, double dy, double dz) {
        effects.add("particle " + BuiltInRegistries.PARTICLE_TYPE.getKey(type));
    }

    public void levelEvent(Player player, int event, BlockPos pos, int data) {
        effects.add("level_event " + event);
    }

    public void gameEvent(Player player, GameEvent event, BlockPos pos) {
        effects.add("game_event " + event.name());
    }
}
