/*
 * Draws each candle a candle pad's display carries as a block model, placed at its own offset and
 * stretched only in height. extractRenderState stores the display's list of candle models in a
 * reused render state and resolves each entry's block state into the matching slot of a four-entry
 * model array. submit then walks the same list and index by index, moving and scaling the pose
 * before handing that slot's model to the collector. The two methods share the parts list and the
 * candles array, so submit relies on extraction having filled a slot for every index it visits.
 */
package com.garmetec.chandlersworkshop.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.garmetec.chandlersworkshop.CandlePadBlock;

import java.util.List;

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
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

final class CandlePadRenderer implements BlockEntityRenderer<CandlePadBlock.Display, CandlePadRenderer.RenderState> {
    private static final BlockDisplayContext DISPLAY = BlockDisplayContext.create();

    private final BlockModelResolver models;

    CandlePadRenderer(BlockEntityRendererProvider.Context context) {
        this.models = context.blockModelResolver();
    }

    public boolean shouldRenderOffScreen() {
        return true;
    }

    @Override
    public RenderState createRenderState() {
        return new RenderState();
    }

    @Override
    public void extractRenderState(CandlePadBlock.Display candle, RenderState state, float partialTick, Vec3 camera, ModelFeatureRenderer.@Nullable CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(candle, state, partialTick, camera, breakProgress);
        // Kept for submit, which reads the offset and height scale from these same entries.
        state.parts = candle.models();

        // Entry i always goes into slot i, so the list must hold at most four models; a pad
        // showing three candles updates slots 0 to 2 and leaves slot 3 as it was.
        for (int i = 0; i < state.parts.size(); i++) {
            this.models.update(state.candles[i], state.parts.get(i).state(), DISPLAY);
        }
    }

    @Override
    public void submit(RenderState state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        for (int i = 0; i < state.parts.size(); i++) {
            CandlePadBlock.CandleModel part = state.parts.get(i);
            Vec3 offset = part.offset();

            // Push and pop confine this candle's translate and scale so they don't carry over to
            // the next candle.
            pose.pushPose();
            pose.translate(offset.x, offset.y, offset.z);
            // Scaling after the translate stretches about the candle's base, so a heightScale of
            // 0.5 halves the height while the base stays at offset.y.
            pose.scale(1.0F, part.heightScale(), 1.0F);
            state.candles[i].submit(pose, collector, state.lightCoords, OverlayTexture.NO_OVERLAY, 0);
            pose.popPose();
        }
    }

    static final class RenderState extends BlockEntityRenderState {
        /**
         * Four slots are allocated once per render state and overwritten on each extraction rather
         * than recreated.
         */
        private final BlockModelRenderState[] candles = {
                new BlockModelRenderState(),
                new BlockModelRenderState(),
                new BlockModelRenderState(),
                new BlockModelRenderState()
        };
        /**
         * Starts empty, so submit draws nothing until a display has been extracted.
         */
        private List<CandlePadBlock.CandleModel> parts = List.of();
    }
}
