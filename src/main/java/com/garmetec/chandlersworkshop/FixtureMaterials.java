package com.garmetec.chandlersworkshop;

import java.util.List;

/**
 * The woods fixtures are made of, and how long a wood fixture burns in a furnace.
 */
final class FixtureMaterials {
    static final List<String> VANILLA_WOODS = List.of("oak", "spruce", "birch", "jungle", "acacia", "dark_oak",
            "mangrove", "cherry", "pale_oak", "bamboo", "crimson", "warped");
    /** Registered only when the biomesoplenty mod is loaded. */
    static final List<String> BOP_WOODS = List.of("fir", "pine", "maple", "redwood", "mahogany", "jacaranda", "palm",
            "willow", "dead", "magic", "umbran", "hellbark", "empyreal");

    private FixtureMaterials() {
    }

    /**
     * Nether woods never burn. Otherwise the single-candle holder and sconce burn 200 ticks and the
     * larger layouts 300.
     */
    static int woodFuelTicks(String material, FixtureLayout layout) {
        return switch (material) {
            case "crimson", "warped", "hellbark" -> 0;
            default -> layout == FixtureLayout.CANDLE_HOLDER || layout == FixtureLayout.WALL_SCONCE ? 200 : 300;
        };
    }
}
