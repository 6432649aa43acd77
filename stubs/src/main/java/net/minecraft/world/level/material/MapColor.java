// Stand-in for Minecraft's MapColor.
package net.minecraft.world.level.material;

public record MapColor(String name) {
}
