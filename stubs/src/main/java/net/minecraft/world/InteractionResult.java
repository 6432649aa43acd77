// Stand-in for Minecraft's InteractionResult: what a use did; PASS lets the next handler try.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, FAIL, PASS
}
