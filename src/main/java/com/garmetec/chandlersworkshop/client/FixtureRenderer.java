/*
 * Registers the client block entity renderers and the small soul flame particle, and draws the
 * candles held in a fixture's sockets. On each frame, extractRenderState visits sockets up to the
 * fixture's count, builds the held candle's default block state with LIT matching that socket, and
 * takes a resolved model from a cache keyed by that state. Empty sockets get a null position
 * instead. submit draws only sockets with a position, each shifted half a block on X and Z. The
 * cache means each distinct candle block and lit pairing is resolved once per renderer instance.
 */
package com.garmetec.chandlersworkshop.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.garmetec.chandlersworkshop.ChandlersWorkshop;
import com.garmetec.chandlersworkshop.FixtureBlockEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.particle.FlameParticle;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelRenderState;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

import org.jspecify.annotations.Nullable;

@EventBusSubscriber(modid = "chandlers_workshop", value = Dist.CLIENT)
public final class FixtureRenderer implements BlockEntityRenderer<FixtureBlockEntity, FixtureRenderer.RenderState> {
    private static final BlockDisplayContext DISPLAY = BlockDisplayContext.create();

    private final BlockModelResolver modelResolver;
    /**
     * Grows by one entry per distinct state seen and is never cleared; a lit and an unlit white
     * candle become two entries.
     */
    private final Map<BlockState, BlockModelRenderState> candleModels = new HashMap<>();

    @SubscribeEvent
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ChandlersWorkshop.FIXTURE_ENTITY.get(), FixtureRenderer::new);
        // The candle pad renderer is registered here as well, built from the same provider
        // Context.
        event.registerBlockEntityRenderer(ChandlersWorkshop.candlePadEntity(), CandlePadRenderer::new);
    }

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // Gives the soul flame particle type the vanilla small flame behavior, driven by its own
        // sprite set.
        event.registerSpriteSet(ChandlersWorkshop.smallSoulFlame(), FlameParticle.SmallFlameProvider::new);
    }

    FixtureRenderer(BlockEntityRendererProvider.Context context) {
        this.modelResolver = context.blockModelResolver();
    }

    @Override
    public boolean shouldRender(FixtureBlockEntity fixture, Vec3 camera) {
        // Fixtures without candles are skipped before the default visibility check runs.
        return fixture.hasCandles() && BlockEntityRenderer.super.shouldRender(fixture, camera);
    }

    @Override
    public RenderState createRenderState() {
        return new RenderState();
    }

    @Override
    public void extractRenderState(FixtureBlockEntity fixture, RenderState state, float partialTick, Vec3 camera, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(fixture, state, partialTick, camera, breakProgress);
        // Bounds both loops; the state arrays hold six entries, so the count must not exceed six.
        state.socketCount = fixture.socketCount();

        for (int slot = 0; slot < state.socketCount; slot++) {
            if (fixture.candleItem(slot) instanceof BlockItem candle) {
                // Only LIT is changed, so every other candle property stays at the block's
                // default.
                BlockState candleState = candle.getBlock().defaultBlockState().setValue(CandleBlock.LIT, fixture.isLit(slot));
                // Sockets with the same candle and lit state share one cached model object.
                state.candles[slot] = candleModels.computeIfAbsent(candleState, this::bakeCandle);
                state.positions[slot] = fixture.socket(slot);
            } else {
                // A null position is what marks the socket empty for submit; any model left in
                // candles[slot] from an earlier frame is ignored.
                state.positions[slot] = null;
            }
        }
    }

    /**
     * Runs only on a cache miss, so each block state is resolved through the model resolver once.
     */
    private BlockModelRenderState bakeCandle(BlockState state) {
        BlockModelRenderState model = new BlockModelRenderState();
        modelResolver.update(model, state, DISPLAY);
        return model;
    }

    @Override
    public void submit(RenderState state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        for (int slot = 0; slot < state.socketCount; slot++) {
            Vec3 base = state.positions[slot];
            if (base != null) {
                pose.pushPose();
                // The candle model spans the block's unit space with its centre at x and z 0.5, so
                // subtracting 0.5 puts that centre on the socket; a socket at (0.5, 0.25, 0.5)
                // translates to (0, 0.25, 0).
                pose.translate(base.x - 0.5, base.y, base.z - 0.5);
                state.candles[slot].submit(pose, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
                pose.popPose();
            }
        }
    }

    static final class RenderState extends BlockEntityRenderState {
        /**
         * Six slots, indexed by socket number and reused across frames.
         */
        private final BlockModelRenderState[] candles = new BlockModelRenderState[6];
        private final Vec3[]                  positions = new Vec3[6];
        private       int                     socketCount;
    }
}
