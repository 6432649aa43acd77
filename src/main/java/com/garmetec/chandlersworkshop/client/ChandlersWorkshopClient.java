/*
 * Registers client-only visuals when the game client starts: a particle provider for the small
 * soul flame and block entity renderers for the fixture and candle pad types.
 */
package com.garmetec.chandlersworkshop.client;

import com.garmetec.chandlersworkshop.ChandlersWorkshop;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.minecraft.client.particle.FlameParticle;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;

public final class ChandlersWorkshopClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // The small soul flame reuses the vanilla small flame particle provider.
        ParticleProviderRegistry.getInstance().register(
                ChandlersWorkshop.smallSoulFlame(),
                FlameParticle.SmallFlameProvider::new);
        // Each renderer constructor is stored as a factory and called with a renderer context
        // whenever the game rebuilds its block entity renderers.
        BlockEntityRenderers.register(ChandlersWorkshop.FIXTURE_ENTITY.get(), FixtureRenderer::new);
        BlockEntityRenderers.register(ChandlersWorkshop.candlePadEntity(), CandlePadRenderer::new);
    }
}
