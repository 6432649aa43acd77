// Stand-in for NeoForge's RegisterParticleProvidersEvent: the client's particle provider registration, posted on the mod bus.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.Event;

public class RegisterParticleProvidersEvent extends Event {
    /** The particle providers, by particle type, as the client's particle engine keeps them. */
    public static final Map<ParticleType<?>, Object> PROVIDERS = new HashMap<>();

    /** Registers a provider made over the sprite set named after the particle type. */
    public void registerSpriteSet(ParticleType<?> type, Function<SpriteSet, ?> registration) {
        PROVIDERS.put(type, registration.apply(new SpriteSet(BuiltInRegistries.PARTICLE_TYPE.getKey(type))));
    }
}
