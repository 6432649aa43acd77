// Stand-in for Minecraft's References.
package net.minecraft.util.datafix.fixes;

public final class References {
    public static final String ITEM_STACK = "item_stack";

    private References() {
    }
}
