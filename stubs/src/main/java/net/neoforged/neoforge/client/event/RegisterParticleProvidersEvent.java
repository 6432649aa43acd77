// Stand-in for NeoForge's RegisterParticleProvidersEvent.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.Event;

public class RegisterParticleProvidersEvent extends Event {
    public static final Map<ParticleType<?>, Object> PROVIDERS = new HashMap<>();

    public void registerSpriteSet(ParticleType<?> type, Function<SpriteSet, ?> registration) {
        // The provider is kept in this static map rather than handed to the particle engine.
        PROVIDERS.put(type, registration.apply(new SpriteSet(BuiltInRegistries.PARTICLE_TYPE.getKey(type))));
    }
}
