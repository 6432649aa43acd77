// Stand-in for Minecraft's OverlayTexture: the overlay codes passed with a model.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** No hurt or flash tint. */
    public static final int NO_OVERLAY = 0;

    private OverlayTexture() {
    }
}
