// Stand-in for Minecraft's SimpleParticleType: a particle type with no options; made by subclasses and ParticleTypes.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> {
    protected SimpleParticleType() {
    }
}
