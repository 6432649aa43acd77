// Stand-in for Minecraft's GameEvent: a vibration-making event, by name.
package net.minecraft.world.level.gameevent;

public record GameEvent(String name) {
    public static final GameEvent BLOCK_CHANGE = new GameEvent("block_change");
}
