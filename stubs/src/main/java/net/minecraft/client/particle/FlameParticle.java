// Stand-in for Minecraft's FlameParticle.
package net.minecraft.client.particle;

public final class FlameParticle {
    private FlameParticle() {
    }

    public record SmallFlameProvider(SpriteSet sprites) {
    }
}
