// Stand-in for Minecraft's References: the names of the data types the data fixer upgrades.
package net.minecraft.util.datafix.fixes;

public final class References {
    public static final String ITEM_STACK = "item_stack";

    private References() {
    }
}
