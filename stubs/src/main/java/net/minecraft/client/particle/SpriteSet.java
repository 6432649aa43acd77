// Stand-in for Minecraft's SpriteSet.
package net.minecraft.client.particle;

import net.minecraft.resources.Identifier;

public record SpriteSet(Identifier id) {
}
