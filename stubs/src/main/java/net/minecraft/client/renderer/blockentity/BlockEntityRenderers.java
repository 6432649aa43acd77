// Stand-in for Minecraft's BlockEntityRenderers and render dispatcher: renderer providers by block entity type.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelResolver;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

public final class BlockEntityRenderers {
    private record Bound(BlockEntityRenderer<BlockEntity, BlockEntityRenderState> renderer, BlockEntityRenderState state) {
    }

    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> PROVIDERS = new HashMap<>();
    private static final Map<BlockEntityType<?>, Bound> BOUND = new HashMap<>();

    private BlockEntityRenderers() {
    }

    public static <T extends BlockEntity, S extends BlockEntityRenderState> void register(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T, S> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Renders one block entity at its block's position; one that should not render submits nothing. */
    @SuppressWarnings("unchecked")
    public static void render(BlockEntity entity, Vec3 camera, SubmitNodeCollector collector) {
        // Makes each type's renderer once, with one render state reused for every entity of that
        // type, whereas the game makes its renderers when resources reload.
        Bound bound = BOUND.computeIfAbsent(entity.getType(), type -> {
            var renderer = (BlockEntityRenderer<BlockEntity, BlockEntityRenderState>) PROVIDERS.get(type)
                    .create(new BlockEntityRendererProvider.Context(new BlockModelResolver()));
            return new Bound(renderer, renderer.createRenderState());
        });
        if (!bound.renderer().shouldRender(entity, camera))
            return;
        // The partial tick is fixed at 0 and there is no break progress, unlike the game's
        // per-frame values.
        bound.renderer().extractRenderState(entity, bound.state(), 0, camera, null);
        PoseStack pose = new PoseStack();
        BlockPos pos = entity.getBlockPos();
        pose.translate(pos.getX(), pos.getY(), pos.getZ());
        bound.renderer().submit(bound.state(), pose, collector, new CameraRenderState());
    }
}
