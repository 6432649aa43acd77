/*
 * Covers candle fixtures of several layouts and materials: placing them only on a fitting support,
 * dropping the frame when the support goes, and the socket clicks that insert, light, put out and
 * take back candles. The test also covers clicks that must consume nothing, drops when broken,
 * saving and loading (including an old stack format and stacks that cannot load), and a client
 * copy brought up to date from the last packet sent. The copper tests follow waxing, unwaxing,
 * scraping and weathering, and check that the same block entity survives each change of state. The
 * last test checks furnace burn times, which depend on the wood and on whether the item carries
 * saved contents.
 */
package com.garmetec.chandlersworkshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChainBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

class FixtureTest {
    private final TestWorld world = new TestWorld();
    /**
     * The shared red stack is copied before each use, so a use that takes one candle never empties
     * it for later tests.
     */
    private static final ItemStack RED = new ItemStack(Items.DYED_CANDLE.pick(DyeColor.RED));

    /** A candelabra with a candle in socket 0 and a red one in socket 2. */
    private BlockPos withCandles(String material, int x) {
        // Socket 1 is left empty, and several tests rely on that.
        BlockPos pos = world.candelabra(material, x);
        world.useSocket(new ItemStack(Items.CANDLE), pos, 0);
        world.useSocket(RED.copy(), pos, 2);
        return pos;
    }

    @Test
    void placesFixturesOnTheirSupportAndDropsThemWhenItGoes() {
        BlockPos candelabra = world.candelabra("oak", 0);
        BlockPos chain = world.set(new BlockPos(25, 70, 0), Blocks.CHAIN.defaultBlockState());
        // The place calls click on the face given, so stone clicked from below or a chain gives a
        // hanging lantern or chandelier, and a top face gives a standing lantern.
        assertEquals(List.of("oak_candelabra[facing=south,lit_candles=0]", // facing the player, who looks north
                "iron_wall_sconce[facing=east,lit=false]", "gold_candle_lantern[hanging=true,lit=false]",
                "gold_candle_lantern[hanging=false,lit=false]", "copper_chandelier[facing=south,lit_candles=0]",
                "oak_chandelier[facing=south,lit_candles=0]"), List.of(world.at(candelabra),
                world.at(world.place("iron_wall_sconce", world.stone(5, 63, 0), Direction.EAST)),
                world.at(world.place("gold_candle_lantern", world.stone(10, 70, 0), Direction.DOWN)),
                world.at(world.place("gold_candle_lantern", world.stone(15, 63, 0), Direction.UP)),
                world.at(world.place("copper_chandelier", world.stone(20, 70, 0), Direction.DOWN)),
                world.at(world.place("oak_chandelier", chain, Direction.DOWN))));
        // Breaking the support under the candelabra removes it and drops only its frame, because
        // it held no candles.
        world.level.destroyBlock(candelabra.below(), false);
        assertTrue(world.state(candelabra).isAir());
        assertEquals(List.of("1 chandlers_workshop:oak_candelabra"), world.drops());
    }

    @Test
    void refusesPlacementWithoutSupportAndTurnsSconcesToWhereThePlayerLooks() {
        BlockPos sideways = world.set(new BlockPos(5, 70, 0), Blocks.CHAIN.defaultBlockState().setValue(ChainBlock.AXIS, Direction.Axis.X));
        // A chandelier on the top face of stone, a chandelier under a chain that lies sideways,
        // and a wall sconce on a floor all lack a proper support, so all three positions stay air.
        world.place("oak_chandelier", world.stone(0, 63, 0), Direction.UP);
        world.place("oak_chandelier", sideways, Direction.DOWN);
        world.place("oak_wall_sconce", world.stone(10, 63, 0), Direction.UP);
        assertEquals("minecraft:air[]minecraft:air[]minecraft:air[]", world.at(new BlockPos(0, 64, 0)) + world.at(sideways.below()) + world.at(new BlockPos(10, 64, 0)));
        // With a wall north of the spot, a sconce clicked onto the floor turns to face south, away
        // from the wall.
        world.stone(15, 64, -1); // a wall north of the sconce, the way the player looks
        assertEquals("oak_wall_sconce[facing=south,lit=false]", world.at(world.place("oak_wall_sconce", world.stone(15, 63, 0), Direction.UP)));
    }

    @Test
    void takesCandlesInItsNearestSocketsLightsThemAndGivesThemBack() {
        BlockPos pos = world.candelabra("oak", 0);
        // Putting two candles in takes just one, so the stack keeps one.
        ItemStack candles = new ItemStack(Items.CANDLE, 2);
        assertEquals(InteractionResult.SUCCESS, world.useSocket(candles, pos, 2));
        world.useSocket(RED.copy(), pos, 0);
        world.useSocket(TestWorld.stack("blue_soul_candle"), pos, 1);
        FixtureBlockEntity fixture = world.fixture(pos);
        assertEquals(1, candles.getCount());
        // Each click fills the socket nearest the point clicked, so the items appear in socket
        // order 0, 1, 2 whatever order they went in.
        assertEquals(List.of(RED.getItem(), TestWorld.item("blue_soul_candle"), Items.CANDLE), List.of(fixture.candleItem(0), fixture.candleItem(1), fixture.candleItem(2)));
        world.useSocket(new ItemStack(Items.FLINT_AND_STEEL), pos, 2);
        // Both flint and steel and a fire charge light the candle in the socket clicked, so two
        // lit candles give a light level of 6.
        world.useSocket(new ItemStack(Items.FIRE_CHARGE), pos, 1);
        assertEquals(6, world.state(pos).getLightEmission());
        world.animate(pos);
        assertTrue(world.level.effects.containsAll(List.of("particle minecraft:small_flame", "particle chandlers_workshop:small_soul_flame")));
        // An empty hand without sneaking only puts the candle out and leaves it in its socket.
        world.useSocket(ItemStack.EMPTY, pos, 2);
        assertFalse(fixture.isLit(2));
        // A sneaking click with an empty hand takes the candle out and puts it in the player's
        // inventory. With socket 2 put out and socket 1 empty, lit_candles falls back to 0.
        world.player.sneaking = true;
        world.useSocket(ItemStack.EMPTY, pos, 1);
        assertTrue(fixture.isEmpty(1));
        assertEquals("[1 chandlers_workshop:blue_soul_candle]", world.player.getInventory().items.toString());
        assertEquals("oak_candelabra[facing=south,lit_candles=0]", world.at(pos));
    }

    @Test
    void occupiedAndEmptySocketsAndAdventureModeConsumeNothing() {
        BlockPos pos = withCandles("oak", 0);
        ItemStack candle = new ItemStack(Items.CANDLE);
        // A candle on a filled socket, or flint and steel on an empty one, returns CONSUME without
        // using the item, and no flint sound is played.
        assertEquals(InteractionResult.CONSUME, world.useSocket(candle, pos, 0));
        assertEquals(InteractionResult.CONSUME, world.useSocket(new ItemStack(Items.FLINT_AND_STEEL), pos, 1));
        assertFalse(world.level.effects.contains("sound minecraft:item.flintandsteel.use"));
        // Without permission to build, the click passes, the candle stays in the hand, and neither
        // the socket nor the block above takes it.
        world.player.getAbilities().mayBuild = false;
        assertEquals(InteractionResult.PASS, world.useSocket(candle, pos, 1));
        assertEquals(1, candle.getCount());
        assertTrue(world.fixture(pos).isEmpty(1) && world.state(pos.above()).isAir());
    }

    @Test
    void breakingAFixtureDropsItsFrameAndCandles() {
        world.level.destroyBlock(withCandles("oak", 0), true);
        // The frame drops first, then the candles in socket order.
        assertEquals(List.of("1 chandlers_workshop:oak_candelabra", "1 minecraft:candle", "1 minecraft:red_candle"), world.drops());
    }

    @Test
    void savesAndLoadsItsCandlesAndBringsClientCopiesUpToDate() {
        BlockPos pos = withCandles("oak", 0);
        world.useSocket(new ItemStack(Items.FLINT_AND_STEEL), pos, 0);
        // The tag is saved after socket 0 is lit, so the reload must bring back that one socket
        // lit, socket 2 unlit and socket 1 empty.
        CompoundTag saved = world.fixture(pos).saveCustomOnly(world.level.registryAccess());
        TestWorld reloaded = new TestWorld();
        reloaded.set(pos, world.state(pos));
        reloaded.fixture(pos).loadCustomOnly(saved, reloaded.level.registryAccess());
        assertTrue(reloaded.fixture(pos).isLit(0) && !reloaded.fixture(pos).isLit(2) && reloaded.fixture(pos).isEmpty(1));
        assertEquals(RED.getItem(), reloaded.fixture(pos).candleItem(2));

        Level client = new Level();
        // The client level needs the block state in place first, so the packet has a block entity
        // to load into.
        client.setBlock(pos, world.state(pos), Block.UPDATE_ALL);
        // The last packet the server level sent must carry enough data for the client copy to save
        // the same tag as the server.
        world.level.packets.get(world.level.packets.size() - 1).handle(client);
        assertEquals(saved, ((FixtureBlockEntity) client.getBlockEntity(pos)).saveCustomOnly(client.registryAccess()));
    }

    /**
     * The arguments alternate key and value, and the result wraps them in a socket tag under
     * "stack".
     */
    private static CompoundTag socket(Object... stack) {
        CompoundTag tag = new CompoundTag();
        CompoundTag socket = new CompoundTag();
        for (int i = 0; i < stack.length; i += 2)
            tag.put((String) stack[i], stack[i + 1]);
        socket.put("stack", tag);
        return socket;
    }

    @Test
    void loadsALegacyStackAsOneCandleAndLeavesSocketsOfBadStacksEmpty() {
        CompoundTag saved = new CompoundTag();
        CompoundTag custom = new CompoundTag();
        custom.put("display", "old");
        // An old stack with a byte Count of 3 and a tag is loaded as a single candle, and its tag
        // becomes custom_data, as the saved string below shows.
        saved.put("candle_0", socket("id", "minecraft:candle", "Count", (byte) 3, "tag", custom));
        // A honeycomb is not a candle and the id in slot 2 names no item, so both sockets load
        // empty.
        saved.put("candle_1", socket("id", "minecraft:honeycomb", "count", 1));
        saved.put("candle_2", socket("id", "nowhere:candle", "count", 1));
        FixtureBlockEntity fixture = world.fixture(world.candelabra("oak", 0));
        fixture.loadCustomOnly(saved, world.level.registryAccess());
        assertTrue(fixture.isEmpty(1) && fixture.isEmpty(2));
        assertEquals("{candle_0={stack={id=minecraft:candle, count=1, components={minecraft:custom_data={display=old}}}}}",
                fixture.saveCustomOnly(world.level.registryAccess()).toString());
    }

    @Test
    void copperWaxesUnwaxesScrapesAndWeathersKeepingItsCandles() {
        BlockPos pos = withCandles("copper", 0);
        world.useSocket(new ItemStack(Items.FLINT_AND_STEEL), pos, 2);
        FixtureBlockEntity fixture = world.fixture(pos);
        ItemStack axe = new ItemStack(Items.IRON_AXE);
        // Honeycomb waxes the copper and an axe then removes the wax, and the lit candle and
        // lit_candles=1 carry over each time.
        world.useSocket(new ItemStack(Items.HONEYCOMB), pos, 1);
        assertEquals("waxed_copper_candelabra[facing=south,lit_candles=1]", world.at(pos));
        world.useSocket(axe, pos, 1);
        assertEquals("copper_candelabra[facing=south,lit_candles=1]", world.at(pos));
        // Setting the weathered block directly keeps the state's properties, and an axe then
        // scrapes it back one stage to exposed.
        world.set(pos, TestWorld.block("weathered_copper_candelabra").withPropertiesOf(world.state(pos)));
        world.useSocket(axe, pos, 1);
        assertEquals("exposed_copper_candelabra[facing=south,lit_candles=1]", world.at(pos));
        // Weathering is random, so the loop ticks until the block changes from exposed, up to 1000
        // ticks.
        for (int tick = 0; tick < 1000 && world.at(pos).startsWith("exposed"); tick++)
            world.level.tick();
        assertEquals("weathered_copper_candelabra[facing=south,lit_candles=1]", world.at(pos));
        // The same block entity object must outlive every change of state, with its candles and
        // lit flags unchanged.
        assertSame(fixture, world.fixture(pos));
        assertTrue(fixture.isLit(2) && !fixture.isEmpty(0));
        assertTrue(world.level.effects.containsAll(List.of("level_event 3003", "level_event 3004", "level_event 3005")));
    }

    @Test
    void honeycombOnWaxAndAxeOnUnaffectedCopperFallThroughAndOnlyAgingCopperWeathers() {
        BlockPos waxed = withCandles("waxed_copper", 0);
        BlockPos unaffected = withCandles("copper", 5);
        String before = world.at(waxed) + world.at(unaffected);
        // Honeycomb on waxed copper and an axe on copper that has not aged return PASS and leave
        // both blocks as they were.
        assertEquals(InteractionResult.PASS, world.useSocket(new ItemStack(Items.HONEYCOMB), waxed, 1));
        assertEquals(InteractionResult.PASS, world.useSocket(new ItemStack(Items.IRON_AXE), unaffected, 1));
        assertEquals(before, world.at(waxed) + world.at(unaffected));
        assertTrue(world.state(unaffected).isRandomlyTicking());
        // Unaffected copper still ages, so it is removed before the 1000 ticks below, which must
        // leave every remaining block unchanged.
        world.level.destroyBlock(unaffected, false);
        BlockPos oxidized = withCandles("oxidized_copper", 10);
        BlockPos iron = withCandles("iron", 15);
        // Waxed copper never weathers, oxidized copper has no further stage, and iron does not
        // age.
        before = world.at(waxed) + world.at(oxidized) + world.at(iron);
        for (int tick = 0; tick < 1000; tick++)
            world.level.tick();
        assertEquals(before, world.at(waxed) + world.at(oxidized) + world.at(iron));
    }

    @Test
    void woodFixturesBurnUnlessTheyCarrySavedContents() {
        AbstractFurnaceBlockEntity furnace = new AbstractFurnaceBlockEntity();
        ItemStack candelabra = TestWorld.stack("oak_candelabra");
        // The oak candelabra burns 300 ticks and the single candle holder 200, while crimson wood
        // and iron give 0.
        assertEquals(List.of(300, 200, 0, 0), List.of(furnace.getBurnDuration(world.level, candelabra),
                furnace.getBurnDuration(world.level, TestWorld.stack("oak_candle_holder")),
                furnace.getBurnDuration(world.level, TestWorld.stack("crimson_chandelier")),
                furnace.getBurnDuration(world.level, TestWorld.stack("iron_candelabra"))));
        // Slot 1 is the furnace's fuel slot, so a plain oak candelabra may go there and the menu
        // counts it as fuel.
        assertTrue(furnace.canPlaceItem(1, candelabra) && new AbstractFurnaceMenu().isFuel(candelabra));
        // Any block entity data, even an empty tag, makes the fixture burn 0 ticks and keeps it
        // out of the fuel slot, though it can still go into input slot 0.
        candelabra.set(DataComponents.BLOCK_ENTITY_DATA, new CompoundTag());
        assertEquals(0, furnace.getBurnDuration(world.level, candelabra));
        assertFalse(furnace.canPlaceItem(1, candelabra) || new AbstractFurnaceMenu().isFuel(candelabra));
        assertTrue(furnace.canPlaceItem(0, candelabra));
        ItemStack candle = new ItemStack(Items.CANDLE);
        // A candle carrying the same component is not counted as stored data, so the check applies
        // to fixture items only.
        candle.set(DataComponents.BLOCK_ENTITY_DATA, new CompoundTag());
        assertFalse(FixtureFuel.hasStoredData(candle));
    }
}
