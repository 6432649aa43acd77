package com.garmetec.chandlersworkshop;

import net.minecraft.resources.Identifier;

/**
 * Maps the legacy copper nugget ids {@code chandlers_workshop:copper_nugget} and
 * {@code glassblowers_workshop:copper_nugget} to vanilla's {@code minecraft:copper_nugget};
 * every other id passes through unchanged.
 */
public final class LegacyCopperNuggets {
    static final Identifier CHANDLERS = Identifier.fromNamespaceAndPath("chandlers_workshop", "copper_nugget");
    static final Identifier GLASSBLOWERS = Identifier.fromNamespaceAndPath("glassblowers_workshop", "copper_nugget");
    static final Identifier VANILLA = Identifier.withDefaultNamespace("copper_nugget");

    private LegacyCopperNuggets() {
    }

    public static Identifier resolve(Identifier id) {
        // Both legacy ids collapse to the vanilla nugget. Any other id, including the vanilla one,
        // is returned as the same instance, and null is returned as null.
        return CHANDLERS.equals(id) || GLASSBLOWERS.equals(id) ? VANILLA : id;
    }
}
