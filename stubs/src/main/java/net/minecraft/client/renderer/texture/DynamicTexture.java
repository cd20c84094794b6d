// Stand-in for Minecraft: a texture drawn from an image the code fills.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private NativeImage pixels;
    private boolean uploaded;

    public DynamicTexture(int width, int height, boolean useCalloc) {
        this.pixels = new NativeImage(width, height, useCalloc);
    }

    public NativeImage getPixels() { return pixels; }

    /** Makes the current pixels the ones drawn. */
    public void upload() { uploaded = true; }

    public boolean isUploaded() { return uploaded; }

    @Override
    public void close() {
        if (pixels != null) pixels.close();
        pixels = null;
    }
}
