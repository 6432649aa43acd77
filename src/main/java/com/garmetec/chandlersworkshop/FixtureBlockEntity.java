package com.garmetec.chandlersworkshop;

import com.mojang.serialization.Dynamic;

import java.util.Arrays;
import java.util.function.Consumer;

import net.minecraft.SharedConstants;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixers;
import net.minecraft.util.datafix.fixes.References;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * The candles sitting in a fixture's sockets, and their lit state.
 *
 * <p>{@link #getUpdateTag} and {@link #getUpdatePacket} carry the candle data to clients, and
 * candle changes are pushed by {@link #sync}. Candle content is deliberately read loosely: a
 * saved stack that no longer parses to an accepted candle leaves that socket empty instead of
 * voiding the block.
 */
public final class FixtureBlockEntity extends BlockEntity {
    /** The candle items a socket may hold (dyed candles included) — soul candles count too. */
    static boolean accepts(ItemStack stack) {
        // An empty stack is never a candle, so a failed parse in loadAdditional (which falls back
        // to ItemStack.EMPTY) leaves the socket empty.
        if (stack.isEmpty()) {
            return false;
        }
        var item = stack.getItem();
        if (item == Items.CANDLE || SoulCandleBlock.isSoulCandle(item)) {
            return true;
        }
        // Dyed candles are matched by checking the candle for each dye color in turn.
        for (var color : DyeColor.values()) {
            if (item == Items.DYED_CANDLE.pick(color)) {
                return true;
            }
        }
        return false;
    }

    private record Candle(ItemStack stack, boolean lit) {
    }

    /**
     * Shared sentinel for an empty socket. Emptiness is tested by identity (==), so clearing a
     * socket must store this exact instance; any other Candle counts as occupied.
     */
    private static final Candle EMPTY = new Candle(ItemStack.EMPTY, false);

    private final Candle[] candles;

    public FixtureBlockEntity(BlockPos pos, BlockState state) {
        super(ChandlersWorkshop.FIXTURE_ENTITY.get(), pos, state);
        // The array length is fixed from the layout at construction and is never resized, so
        // socket indices run from 0 to sockets().size() - 1.
        this.candles = new Candle[FixtureBlock.layout(state).sockets().size()];
        Arrays.fill(this.candles, EMPTY);
    }

    /** Socket count comes from the layout, not from the saved data — see {@link #loadAdditional}. */
    public int socketCount() {
        return candles.length;
    }

    public Vec3 socket(int index) {
        return FixtureBlock.socket(getBlockState(), index);
    }

    public Item candleItem(int index) {
        return candles[index].stack().getItem();
    }

    boolean isEmpty(int index) {
        return candles[index] == EMPTY;
    }

    public boolean hasCandles() {
        for (var candle : candles) {
            if (candle != EMPTY) {
                return true;
            }
        }
        return false;
    }

    public boolean isLit(int index) {
        return candles[index].lit();
    }

    /** Inserts one candle as a fresh, unlit item — any stack passed in keeps its count. */
    void insert(ServerLevel level, int socket, ItemStack stack) {
        // A newly inserted candle always starts unlit, whatever the lit state of the socket was
        // before.
        candles[socket] = new Candle(stack.copyWithCount(1), false);
        sync(level);
    }

    /** Takes a socket's candle out and returns its stack. */
    ItemStack remove(ServerLevel level, int socket) {
        // The held stack itself is returned rather than a copy, because the socket no longer
        // refers to it. Removing also clears the lit flag.
        var removed = candles[socket].stack();
        candles[socket] = EMPTY;
        sync(level);
        return removed;
    }

    void setLit(ServerLevel level, int socket, boolean lit) {
        // Candle is immutable, so the whole record is replaced to keep the stack and change only
        // the flag.
        candles[socket] = new Candle(candles[socket].stack(), lit);
        sync(level);
    }

    /** Hands a copy of every held candle to {@code out}. */
    void collectDrops(Consumer<ItemStack> out) {
        for (var candle : candles) {
            if (candle != EMPTY) {
                // Copies keep the consumer from changing the stacks the sockets still hold.
                out.accept(candle.stack().copy());
            }
        }
    }

    private void sync(ServerLevel level) {
        // The lit count drives the block state through withLitCount. The candle data itself
        // travels in the block entity.
        int litCount = 0;
        for (var candle : candles) {
            if (candle.lit()) {
                litCount++;
            }
        }
        var state = getBlockState();
        var litState = FixtureBlock.withLitCount(state, litCount);
        // This marks the entity for saving even when the block state below stays the same.
        setChanged();
        // A reference compare is enough because block states are shared canonical instances.
        if (litState != state) {
            level.setBlock(worldPosition, litState, Block.UPDATE_ALL);
        } else {
            // Block state unchanged but the candles still are — still push the data packet so
            // tracking clients re-read the candle block entity.
            level.sendBlockUpdated(worldPosition, state, state, Block.UPDATE_CLIENTS);
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        for (int i = 0; i < candles.length; i++) {
            var candle = candles[i];
            if (candle == EMPTY) {
                continue;
            }
            // Each occupied socket is stored under "candle_<index>", and empty sockets write
            // nothing. "lit" is written only when true, so a missing key reads back as unlit.
            var out = output.child("candle_" + i);
            out.store("stack", ItemStack.CODEC, candle.stack());
            if (candle.lit()) {
                out.putBoolean("lit", true);
            }
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Reset first, so a socket with no saved entry ends up empty instead of keeping its
        // previous candle. This also applies when a client re-reads update data.
        Arrays.fill(candles, EMPTY);
        // Only indices inside the layout's socket count are read, and saved entries past that
        // count are ignored.
        for (int i = 0; i < candles.length; i++) {
            var in = input.childOrEmpty("candle_" + i);
            // The stack is read as a raw tag instead of through ItemStack.CODEC, so old or
            // unparseable data can be upgraded or dropped per socket instead of failing the whole
            // load.
            var tag = in.read("stack", CompoundTag.CODEC).orElse(null);
            if (tag == null || tag.isEmpty()) {
                continue;
            }
            // A "Count" key marks the legacy stack format. Such tags go through the data fixer up
            // to the current data version before parsing.
            if (tag.contains("Count")) {
                tag = (CompoundTag) DataFixers.getDataFixer().update(
                                References.ITEM_STACK,
                                new Dynamic<>(NbtOps.INSTANCE, tag),
                                3465, // data version legacy "Count" stacks are upgraded from
                                SharedConstants.getCurrentVersion().dataVersion().version()
                        )
                        .getValue();
            }
            // A parse failure becomes ItemStack.EMPTY, and a parsed item that is not a candle is
            // also rejected by accepts. Either way the socket stays empty.
            var stack = ItemStack.CODEC
                    .parse(in.lookup().createSerializationContext(NbtOps.INSTANCE), tag)
                    .result().orElse(ItemStack.EMPTY);
            if (accepts(stack)) {
                // A saved count above 1 is clamped to a single candle.
                candles[i] = new Candle(stack.copyWithCount(1), in.getBooleanOr("lit", false));
            }
        }
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client receives the same candle entries that saveAdditional writes.
        return saveCustomOnly(registries);
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
