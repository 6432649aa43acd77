// Stand-in for Minecraft's ModelFeatureRenderer: its crumbling overlay, the breaking progress drawn over a block.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    private ModelFeatureRenderer() {
    }

    public record CrumblingOverlay(int progress) {
    }
}
