// Stand-in for Minecraft's SpriteSet: the sprites of a particle, by id.
package net.minecraft.client.particle;

import net.minecraft.resources.Identifier;

public record SpriteSet(Identifier id) {
}
