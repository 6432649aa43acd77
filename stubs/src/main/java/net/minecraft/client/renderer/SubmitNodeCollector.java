// Stand-in for Minecraft's SubmitNodeCollector: keeps what renderers submit for drawing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.block.state.BlockState;

public class SubmitNodeCollector {
    public record BlockModel(BlockState model, PoseStack.Pose pose, int light, int overlay) {
    }

    public final List<BlockModel> blockModels = new ArrayList<>();

    /**
     * Only stores the call, whereas the game's collector has submitted nodes drawn later.
     */
    public void submitBlockModel(BlockState model, PoseStack.Pose pose, int light, int overlay) {
        blockModels.add(new BlockModel(model, pose, light, overlay));
    }
}
