/*
 * Drives candle pads through a TestWorld: candles set on small and huge lily pads and on floor
 * candles, lit and put out, saved per slot and reloaded, and dropped when broken, plus soul
 * candles in fixtures, on the floor and on cakes. Each test builds blocks with world.set and use,
 * then checks the block through the state string of world.at and the dropped stacks through
 * world.drops. The last test covers the clicks and pad shapes that must not take a candle,
 * trimming an overfull small pad, and loading a candle name that matches nothing.
 */
package com.garmetec.chandlersworkshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import biomesoplenty.HugeLilyPadBlock;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;

class CandlePadTest {
    /**
     * JUnit makes a new instance for each test method by default, so every test starts from an
     * empty TestWorld.
     */
    private final TestWorld world = new TestWorld();

    /**
     * Every click hits the top face, so a candle used on a pad is placed from above.
     */
    private InteractionResult use(ItemStack held, BlockPos pos) {
        return world.use(held, pos, Direction.UP);
    }

    private static ItemStack candle() {
        return new ItemStack(Items.CANDLE);
    }

    private static ItemStack red() {
        return new ItemStack(Items.DYED_CANDLE.pick(DyeColor.RED));
    }

    /** A lily pad at (x, 64, 0) with a candle and a red candle on it, which stand above it. */
    private BlockPos padWithTwoColours(int x) {
        // The clicks target the pad itself, but the candles end up in the block above it, which is
        // what the helper returns.
        BlockPos pad = world.set(new BlockPos(x, 64, 0), Blocks.LILY_PAD.defaultBlockState());
        use(candle(), pad);
        use(red(), pad);
        return pad.above();
    }

    @Test
    void holdsTwoCandlesOfAnyColourOnALilyPad() {
        BlockPos pos = padWithTwoColours(0);
        // The plain candle and the red one share one block with candles=2, and huge=false marks a
        // single small pad.
        assertEquals("candle_on_lily_pad[candles=2,huge=false,lit=false,waterlogged=false]", world.at(pos));
        ItemStack third = red();
        // A small pad holds two candles, so a third fails and is not consumed.
        assertEquals(InteractionResult.FAIL, use(third, pos.below()));
        assertEquals(1, third.getCount());
        use(new ItemStack(Items.FLINT_AND_STEEL), pos.below());
        // Two lit candles give a light level of 6, three per candle as with a vanilla candle.
        assertEquals(6, world.state(pos).getLightEmission());
        // Clicking with an empty hand puts the candles out again.
        use(ItemStack.EMPTY, pos.below());
        assertEquals("candle_on_lily_pad[candles=2,huge=false,lit=false,waterlogged=false]", world.at(pos));

        CompoundTag saved = world.level.getBlockEntity(pos).saveCustomOnly(world.level.registryAccess());
        // Only slot 1 is written: slot 0 holds the plain candle, which matches the block's own
        // candle, so it needs no entry.
        assertEquals("{candle_1=red_candle}", saved.toString());
        // A separate world loads the saved tag onto the same state, and its drops show that the
        // red candle came through the reload.
        TestWorld reloaded = new TestWorld();
        reloaded.set(pos, world.state(pos));
        reloaded.level.getBlockEntity(pos).loadCustomOnly(saved, reloaded.level.registryAccess());
        reloaded.level.destroyBlock(pos, true);
        assertEquals(List.of("1 minecraft:candle", "1 minecraft:red_candle"), reloaded.drops());
    }

    @Test
    void holdsFourCandlesOnAHugePadFromAnyQuarterAtItsCorner() {
        // The huge pad placed at (4, 64, 6) facing north covers x 4 to 5 and z 5 to 6, and a
        // candle used on each of its four quarters lands in the one block above (4, 64, 5).
        HugeLilyPadBlock.place(world.level, new BlockPos(4, 64, 6), Direction.NORTH);
        for (BlockPos quarter : BlockPos.betweenClosed(new BlockPos(4, 64, 5), new BlockPos(5, 64, 6)))
            assertEquals(InteractionResult.SUCCESS, use(candle(), quarter));
        assertEquals("candle_on_lily_pad[candles=4,huge=true,lit=false,waterlogged=false]", world.at(new BlockPos(4, 65, 5)));
    }

    @Test
    void anotherColourOnAFloorCandleMakesAMixedCluster() {
        // Two lit candles in water sit on stone, and adding a red one must keep both the lit and
        // waterlogged flags on the cluster.
        BlockPos pos = world.set(world.stone(0, 63, 0).above(), Blocks.CANDLE.defaultBlockState()
                .setValue(CandleBlock.CANDLES, 2).setValue(CandleBlock.LIT, true).setValue(CandleBlock.WATERLOGGED, true));
        use(red(), pos);
        assertEquals("mixed_candle_cluster[candles=3,huge=false,lit=true,waterlogged=true]", world.at(pos));
        world.level.destroyBlock(pos, true);
        // The cluster drops one stack per candle slot, so the two plain candles come out as
        // separate stacks.
        assertEquals(List.of("1 minecraft:candle", "1 minecraft:candle", "1 minecraft:red_candle"), world.drops());
    }

    @Test
    void soulCandlesBurnWithSoulFlamesAndGoOnCakes() {
        BlockPos fixture = world.place("oak_candle_holder", world.stone(0, 63, 0), Direction.UP);
        world.useSocket(TestWorld.stack("soul_candle"), fixture, 0);
        world.useSocket(new ItemStack(Items.FLINT_AND_STEEL), fixture, 0);
        // The lit holder socket gives one soul flame and the lit block of three soul candles gives
        // three, which makes the four counted below. Smoke may also appear at random, so only
        // flame particles are counted.
        world.animate(fixture);
        BlockPos candle = world.set(new BlockPos(5, 64, 0), TestWorld.block("soul_candle").defaultBlockState()
                .setValue(CandleBlock.LIT, true).setValue(CandleBlock.CANDLES, 3));
        world.animate(candle);
        assertEquals(4, world.level.effects.stream().filter("particle chandlers_workshop:small_soul_flame"::equals).count());
        assertTrue(world.level.effects.stream().noneMatch("particle minecraft:small_flame"::equals));

        BlockPos cake = world.set(new BlockPos(10, 64, 0), Blocks.CAKE.defaultBlockState());
        // A dyed soul candle on a plain cake becomes that colour's soul candle cake, unlit.
        use(TestWorld.stack("purple_soul_candle"), cake);
        assertEquals("purple_soul_candle_cake[lit=false]", world.at(cake));
        world.level.destroyBlock(cake, true);
        world.level.destroyBlock(candle, true);
        // The cake is broken first, so its candle comes before the three soul candles, which drop
        // as one stack.
        assertEquals(List.of("1 chandlers_workshop:purple_soul_candle", "3 chandlers_workshop:soul_candle"), world.drops());
    }

    @Test
    void passesSneakingOrSameColourClicksAndKeepsPadsToTheirRules() {
        BlockPos pad = world.set(new BlockPos(0, 64, 0), Blocks.LILY_PAD.defaultBlockState());
        // While the player sneaks, a candle used on the pad must not make a candle pad.
        world.player.sneaking = true;
        use(candle(), pad);
        world.player.sneaking = false;
        BlockPos floor = world.set(world.stone(5, 63, 0).above(), Blocks.CANDLE.defaultBlockState());
        // A candle of the same colour on a floor candle leaves the block as it was, with no mixed
        // cluster.
        use(candle(), floor);
        assertTrue(!world.at(pad.above()).startsWith("candle_on_lily_pad") && world.at(floor).equals("minecraft:candle[candles=1,lit=false,waterlogged=false]"));

        // This huge pad covers x 10 to 11 and z 0 to 1, and breaking its quarter at (11, 64, 0)
        // leaves it incomplete.
        HugeLilyPadBlock.place(world.level, new BlockPos(10, 64, 1), Direction.NORTH);
        world.level.destroyBlock(new BlockPos(11, 64, 0), false);
        HugeLilyPadBlock.place(world.level, new BlockPos(20, 64, 1), Direction.NORTH);
        // Stone above the quarter at (21, 64, 1) blocks the second huge pad, so both pads refuse a
        // candle.
        world.stone(21, 65, 1);
        assertEquals(List.of(InteractionResult.FAIL, InteractionResult.FAIL),
                List.of(use(candle(), new BlockPos(10, 64, 1)), use(candle(), new BlockPos(20, 64, 1))));

        BlockPos small = world.set(new BlockPos(30, 64, 0), Blocks.LILY_PAD.defaultBlockState()).above();
        // Forcing three candles onto a small pad, which holds two, makes the next tick trim it
        // back to two and drop the plain candle that is left over.
        world.set(small, TestWorld.block("candle_on_lily_pad").defaultBlockState().setValue(CandleBlock.CANDLES, 3));
        world.level.tick();
        assertEquals("candle_on_lily_pad[candles=2,huge=false,lit=false,waterlogged=false]", world.at(small));
        assertEquals(List.of("1 minecraft:candle"), world.drops());

        BlockPos mixed = padWithTwoColours(40);
        CompoundTag unknown = new CompoundTag();
        // No candle has this name, so it tests how slot 1 loads an entry that matches nothing.
        unknown.put("candle_1", "no_such_candle");
        world.level.getBlockEntity(mixed).loadCustomOnly(unknown, world.level.registryAccess());
        // Loading the unknown name over the red candle leaves the display with one model rather
        // than the two it had.
        assertEquals(1, ((CandlePadBlock.Display) world.level.getBlockEntity(mixed)).models().size());
        // The pad is broken without drops, so the candles above lose their support and come off as
        // items, and their block turns to air.
        world.level.destroyBlock(mixed.below(), false);
        assertEquals(List.of("1 minecraft:candle", "2 minecraft:candle"), world.drops());
        assertTrue(world.state(mixed).isAir());
    }
}
