// Stand-in for Minecraft's image (com.mojang.blaze3d): pixels kept as ABGR ints.
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    public NativeImage(int width, int height, boolean useCalloc) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public void setPixelRGBA(int x, int y, int abgr) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of image bounds (" + width + ", " + height + ")");
        }
        pixels[y * width + x] = abgr;
    }

    /**
     * Unlike Minecraft, there is no bounds check: an x past the width reads the next row instead
     * of throwing.
     */
    public int getPixelRGBA(int x, int y) { return pixels[y * width + x]; }

    @Override
    public void close() { pixels = new int[0]; }
}
