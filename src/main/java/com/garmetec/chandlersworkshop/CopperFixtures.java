/*
 * Builds copper fixtures as families of blocks, one family per layout. register queues a plain and
 * a waxed block for each weathering age through ChandlersWorkshop.register and keeps their holders
 * in a Family. create, called from each block's supplier when the block register fires, builds the
 * block and records its Finish in FINISHES. Unwaxed blocks implement WeatheringCopper through
 * Oxidizing, which reads that Finish to report the block's age and next state. Finish also maps a
 * state to its waxed or unwaxed twin at the same age. FINISHES fills only as create runs, so
 * finish returns null for any block not made there.
 */
package com.garmetec.chandlersworkshop;

import java.util.EnumMap;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.WeatheringCopper.WeatherState;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Copper fixtures: each layout, age and waxed state is its own block. Unwaxed blocks weather
 * towards the next age of their family.
 */
final class CopperFixtures {
    /**
     * Where one copper block sits in its family: which family, which age, and whether it is waxed.
     */
    record Finish(Family family, WeatheringCopper.WeatherState age, boolean waxed) {
        BlockState wax(BlockState state) {
            return family.waxed.get(age).get().withPropertiesOf(state);
        }

        BlockState unwax(BlockState state) {
            return family.plain.get(age).get().withPropertiesOf(state);
        }

        /**
         * A step of 1 moves to the next age and -1 to the previous one. For example, OXIDIZED is
         * ordinal 3, so 3 + 1 = 4 equals the array length and gives empty; UNAFFECTED with -1
         * gives -1, also empty. The result is always an unwaxed block, with the old state's
         * properties copied over.
         */
        Optional<BlockState> shift(BlockState state, int step) {
            int next = age.ordinal() + step;
            WeatherState[] ages = WeatherState.values();
            return next < 0 || next >= ages.length
                    ? Optional.empty()
                    : Optional.of(family.plain.get(ages[next]).get().withPropertiesOf(state));
        }
    }

    /**
     * Filled by register with holders before any block exists; the holders are resolved only when
     * Finish methods run.
     */
    static final class Family {
        private final Map<WeatherState, Supplier<Block>> plain = new EnumMap<>(WeatherState.class);
        private final Map<WeatherState, Supplier<Block>> waxed = new EnumMap<>(WeatherState.class);
    }

    /**
     * Keyed by block identity, so each block instance maps to its own finish.
     */
    private static final Map<Block, Finish> FINISHES = new IdentityHashMap<>();

    static void register(FixtureLayout layout) {
        Family family = new Family();
        for (WeatherState age : WeatherState.values()) {
            // UNAFFECTED has no prefix, so its names are "copper" and "waxed_copper"; EXPOSED
            // gives "exposed_copper" and "waxed_exposed_copper".
            String prefix = age == WeatherState.UNAFFECTED ? "" : age.name().toLowerCase(Locale.ROOT) + "_";
            family.plain.put(age, ChandlersWorkshop.register(prefix + "copper", layout, SoundType.COPPER, false,
                    family, age, false));
            family.waxed.put(age, ChandlersWorkshop.register("waxed_" + prefix + "copper", layout,
                    SoundType.COPPER, false, family, age, true));
        }
    }

    static Finish finish(Block block) {
        return FINISHES.get(block);
    }

    static FixtureBlock create(FixtureLayout layout, BlockBehaviour.Properties properties, Family family,
                               WeatherState age, boolean waxed) {
        // Waxed blocks use the plain FixtureBlock classes, which do not implement Oxidizing, so
        // they have no weathering age or next state; unwaxed blocks use the Oxidizing subclasses
        // below.
        FixtureBlock block = waxed ? switch (layout) {
            case CANDLE_HOLDER, WALL_SCONCE -> new FixtureBlock.Oriented(layout, properties);
            case CANDELABRA, LARGE_WALL_SCONCE -> new FixtureBlock.ThreeCandle(layout, properties);
            case CHANDELIER -> new FixtureBlock.Chandelier(properties);
            case CANDLE_LANTERN -> new FixtureBlock.Lantern(properties);
            case HANGING_LANTERN -> throw new IllegalArgumentException("Hanging lanterns share the standing block");
        } : switch (layout) {
            case CANDLE_HOLDER -> new Holder(properties);
            case WALL_SCONCE -> new Sconce(properties);
            case CANDELABRA, LARGE_WALL_SCONCE -> new ThreeCandle(layout, properties);
            case CHANDELIER -> new Chandelier(properties);
            case CANDLE_LANTERN -> new Lantern(properties);
            case HANGING_LANTERN -> throw new IllegalArgumentException("Hanging lanterns share the standing block");
        };
        // Recorded so that Oxidizing and finish can later find this block's family, age and waxed
        // state.
        FINISHES.put(block, new Finish(family, age, waxed));
        return block;
    }

    /** Weathering driven by the block's recorded finish. */
    private interface Oxidizing extends WeatheringCopper {
        @Override
        default WeatherState getAge() {
            // The cast holds because only the Block subclasses below implement this interface.
            return finish((Block) this).age();
        }

        /**
         * Weathering moves one age forward; from OXIDIZED, shift returns empty.
         */
        default Optional<BlockState> getNext(BlockState state) {
            return finish((Block) this).shift(state, 1);
        }
    }

    private static final class Holder extends FixtureBlock.Oriented implements Oxidizing {
        Holder(final BlockBehaviour.Properties properties) {
            super(FixtureLayout.CANDLE_HOLDER, properties);
        }
    }

    private static final class Sconce extends FixtureBlock.Oriented implements Oxidizing {
        Sconce(final BlockBehaviour.Properties properties) {
            super(FixtureLayout.WALL_SCONCE, properties);
        }
    }

    private static final class ThreeCandle extends FixtureBlock.ThreeCandle implements Oxidizing {
        ThreeCandle(final FixtureLayout layout, final BlockBehaviour.Properties properties) {
            super(layout, properties);
        }
    }

    private static final class Chandelier extends FixtureBlock.Chandelier implements Oxidizing {
        Chandelier(final BlockBehaviour.Properties properties) {
            super(properties);
        }
    }

    private static final class Lantern extends FixtureBlock.Lantern implements Oxidizing {
        Lantern(final BlockBehaviour.Properties properties) {
            super(properties);
        }
    }
}
