// Stand-in for Minecraft's MapColor: the colour a block shows on maps, by name.
package net.minecraft.world.level.material;

public record MapColor(String name) {
}
