// Stand-in for Minecraft's FlameParticle: its small flame provider, over a sprite set.
package net.minecraft.client.particle;

public final class FlameParticle {
    private FlameParticle() {
    }

    public record SmallFlameProvider(SpriteSet sprites) {
    }
}
