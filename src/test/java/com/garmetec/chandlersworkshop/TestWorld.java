/*
 * Test fixture built around one server level and a player on that level. The static lookups find
 * the mod's blocks and items by id. Instance shortcuts set blocks, put a stack in the main hand
 * and use it on a block face or a fixture socket. Other methods read back states, block entities
 * and dropped items. The static block loads biomesoplenty once, when the class initializes and
 * before any instance exists, while each instance gets its own level and player.
 */
package com.garmetec.chandlersworkshop;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

/** A server level and a player in the game that the stand-in loader loads once, with biomesoplenty. */
final class TestWorld {
    static {
        try {
            ModLoader.load("biomesoplenty");
        } catch (Exception e) {
            // A failed load aborts class initialization, so any later use of TestWorld in the same
            // JVM fails with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    final ServerLevel level = new ServerLevel();
    final Player player = new Player(level);

    static Block block(String path) {
        return BuiltInRegistries.BLOCK.getValue(ChandlersWorkshop.id(path));
    }

    static Item item(String id) {
        // An id with a colon, such as "minecraft:candle", is parsed as given. A bare one, such as
        // "copper_candelabra", goes through ChandlersWorkshop.id.
        return BuiltInRegistries.ITEM.getValue(id.contains(":") ? Identifier.parse(id) : ChandlersWorkshop.id(id));
    }

    static ItemStack stack(String id) {
        return new ItemStack(item(id));
    }

    BlockState state(BlockPos pos) {
        return level.getBlockState(pos);
    }

    /** The state at pos, without the mod's namespace. */
    String at(BlockPos pos) {
        // Every occurrence of the prefix is removed, not only the leading one.
        return state(pos).toString().replace("chandlers_workshop:", "");
    }

    void animate(BlockPos pos) {
        state(pos).getBlock().animateTick(state(pos), level, pos, level.getRandom());
    }

    BlockPos set(BlockPos pos, BlockState state) {
        level.setBlock(pos, state, Block.UPDATE_ALL);
        return pos;
    }

    BlockPos stone(int x, int y, int z) {
        return set(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState());
    }

    InteractionResult use(ItemStack held, BlockPos pos, Direction face, Vec3 hit) {
        // This replaces whatever the main hand held, so each click acts with exactly the stack
        // passed in.
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return player.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(hit, face, pos, false));
    }

    /** A click at the middle of a face, or from above at a fixture's socket. */
    InteractionResult use(ItemStack held, BlockPos pos, Direction face) {
        // For pos (0, 63, 0) and face UP the hit is (0.5, 64.0, 0.5), the middle of the top face.
        // For NORTH it is (0.5, 63.5, 0.0).
        return use(held, pos, face, Vec3.atCenterOf(pos).add(face.getStepX() / 2.0, face.getStepY() / 2.0, face.getStepZ() / 2.0));
    }

    InteractionResult useSocket(ItemStack held, BlockPos pos, int socket) {
        // The point from FixtureBlock.socket is shifted by pos, so it is taken as relative to the
        // block's corner. The click always comes from above.
        return use(held, pos, Direction.UP, FixtureBlock.socket(state(pos), socket).add(pos.getX(), pos.getY(), pos.getZ()));
    }

    /** Places a fixture against a face of a block, and gives where it went. */
    BlockPos place(String fixture, BlockPos against, Direction face) {
        use(stack(fixture), against, face);
        // This position is returned whatever the click gave, e.g. stone at (2, 63, 0) with UP
        // gives (2, 64, 0), so callers check the state there to see what was placed.
        return against.relative(face);
    }

    /** A candelabra placed on stone at (x, 63, 0). */
    BlockPos candelabra(String material, int x) {
        // For "copper" and x 2: stone goes at (2, 63, 0), its top is clicked with
        // copper_candelabra, and the result is (2, 64, 0).
        return place(material + "_candelabra", stone(x, 63, 0), Direction.UP);
    }

    FixtureBlockEntity fixture(BlockPos pos) {
        // A block entity of another type throws ClassCastException here. A null one passes the
        // cast as null.
        return (FixtureBlockEntity) level.getBlockEntity(pos);
    }

    List<String> drops() {
        // Gives one string per entry of level.entities, taken from its getItem(), in that list's
        // order.
        return level.entities.stream().map(entity -> entity.getItem().toString()).toList();
    }
}
