/*
 * Loads the game twice on class loaders of its own, once plain and once with biomesoplenty, and
 * compares the block paths each one registers. Then, in the test's own loader, it checks the block
 * entity and particle types, the creative tab's order, and that the legacy copper nugget ids
 * resolve to the vanilla nugget.
 */
package com.garmetec.chandlersworkshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class LoadTest {
    /** The mod's block paths in a game loaded on a class loader of its own, so its registries start empty. */
    private static Set<String> blocksOfNewGame(String... otherMods) throws Exception {
        // Every classpath entry is reused, but the parent is the platform loader, so the game and
        // mod classes load again with fresh static registries instead of sharing the test's.
        List<URL> classpath = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
            classpath.add(Path.of(entry).toUri().toURL());
        ClassLoader test = Thread.currentThread().getContextClassLoader();
        try (URLClassLoader game = new URLClassLoader(classpath.toArray(URL[]::new), ClassLoader.getPlatformClassLoader())) {
            // The mod loader may look classes up through the context loader, so it points at the
            // new game until the finally block restores the test's own, even when loading fails.
            Thread.currentThread().setContextClassLoader(game);
            // Classes from the other loader are different types from the test's, so the game is
            // reached only through reflection.
            game.loadClass("net.neoforged.fml.ModLoader").getMethod("load", String[].class).invoke(null, (Object) otherMods);
            Object blocks = game.loadClass("net.minecraft.core.registries.BuiltInRegistries").getField("BLOCK").get(null);
            // Ids are turned into plain strings before the loader is closed. The mod's namespace
            // is stripped, so vanilla blocks keep their "minecraft:" prefix and cannot be mistaken
            // for the mod's.
            return Set.copyOf(((Set<?>) blocks.getClass().getMethod("keySet").invoke(blocks)).stream()
                    .map(id -> id.toString().replace("chandlers_workshop:", "")).toList());
        } finally {
            Thread.currentThread().setContextClassLoader(test);
        }
    }

    @Test
    void registersEverythingAndTheBiomesOPlentyWoodsOnlyWithThatMod() throws Exception {
        Set<String> plain = blocksOfNewGame();
        Set<String> withBop = blocksOfNewGame("biomesoplenty");
        assertTrue(plain.containsAll(List.of("oak_candelabra", "waxed_oxidized_copper_candle_lantern", "gold_chandelier",
                "red_soul_candle", "red_soul_candle_cake", "soul_candle_on_lily_pad", "lime_candle_on_lily_pad", "mixed_candle_cluster")));
        assertTrue(withBop.containsAll(List.of("fir_chandelier", "hellbark_candle_holder")) && !plain.contains("fir_chandelier"));
        // 13 woods times 5 layouts gives 65 blocks, plus 1 for the huge lily pad, which makes 66
        // more than the plain game.
        assertEquals(plain.size() + 13 * 5 + 1, withBop.size()); // 13 woods of 5 layouts, and the huge lily pad

        // The checks from here on read the registries in this test's own class loader, once a
        // TestWorld has been built.
        new TestWorld();
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(ChandlersWorkshop.id("fixture")));
        assertSame(ChandlersWorkshop.candlePadEntity(), BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(ChandlersWorkshop.id("candle_pad")));
        assertSame(ChandlersWorkshop.smallSoulFlame(), BuiltInRegistries.PARTICLE_TYPE.getValue(ChandlersWorkshop.id("small_soul_flame")));
        // Fixture items are registered first, then soul candles: the tab lists the mod's items in registry order.
        List<Item> tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(ChandlersWorkshop.id("fixtures")).getDisplayItems()
                .stream().map(ItemStack::getItem).toList();
        // The tab must list exactly the mod's items, in the order the item registry holds them.
        assertEquals(BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.namespace().equals("chandlers_workshop"))
                .map(BuiltInRegistries.ITEM::getValue).toList(), tab);
        // The tab opens with the oak candle holder, and the soul candle follows straight after the
        // gold candle lantern, where the fixtures end.
        assertEquals(List.of(TestWorld.item("oak_candle_holder"), TestWorld.item("soul_candle")),
                List.of(tab.get(0), tab.get(tab.indexOf(TestWorld.item("gold_candle_lantern")) + 1)));

        for (Identifier legacy : List.of(LegacyCopperNuggets.CHANDLERS, LegacyCopperNuggets.GLASSBLOWERS)) {
            // Each legacy id looks up the vanilla copper nugget, and resolve maps it to the
            // vanilla id.
            assertSame(Items.COPPER_NUGGET, BuiltInRegistries.ITEM.getValue(legacy));
            assertEquals(LegacyCopperNuggets.VANILLA, LegacyCopperNuggets.resolve(legacy));
        }
        // Resolving the vanilla id gives the same object back unchanged.
        assertSame(LegacyCopperNuggets.VANILLA, LegacyCopperNuggets.resolve(LegacyCopperNuggets.VANILLA));
    }
}
