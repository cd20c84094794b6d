// Stand-in for Minecraft: draws the GUI into an image (GUI coordinates, scaled), keeping the texts drawn.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.NativeImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws GUI calls on the CPU into a BufferedImage, with each GUI unit covering scale by scale
 * pixels, where the game draws through its GPU render pipeline.
 */
public class GuiGraphics {
    private static final int[] CHAT_COLORS = {
        0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
        0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF
    };

    private final BufferedImage image;
    private final int scale;
    private final List<String> texts = new ArrayList<>();

    public GuiGraphics(BufferedImage image, int scale) {
        this.image = image;
        this.scale = scale;
    }

    public int guiWidth() { return image.getWidth() / scale; }

    public int guiHeight() { return image.getHeight() / scale; }

    /** Every text drawn so far, § codes removed, in drawing order. */
    public List<String> getTexts() { return texts; }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        int minX = Math.max(0, Math.min(x1, x2) * scale), maxX = Math.min(image.getWidth(), Math.max(x1, x2) * scale);
        int minY = Math.max(0, Math.min(y1, y2) * scale), maxY = Math.min(image.getHeight(), Math.max(y1, y2) * scale);
        for (int y = minY; y < maxY; y++) {
            for (int x = minX; x < maxX; x++) {
                blend(x, y, argb);
            }
        }
    }

    public void renderOutline(int x, int y, int width, int height, int argb) {
        fill(x, y, x + width, y + 1, argb);
        fill(x, y + height - 1, x + width, y + height, argb);
        fill(x, y + 1, x + 1, y + height - 1, argb);
        fill(x + width - 1, y + 1, x + width, y + height - 1, argb);
    }

    public int drawString(Font font, FormattedText text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    /** Draws the text; a colour without alpha is opaque, and § codes change colour and boldness. */
    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        texts.add(text.replaceAll("§.", ""));
        // The dropShadow flag is ignored here, while the game also draws a darker copy one pixel
        // down and right when it is true.
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        int current = color;
        boolean bold = false;
        int cx = x;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                int index = "0123456789abcdef".indexOf(code);
                if (index >= 0) {
                    current = (color & 0xFF000000) | CHAT_COLORS[index];
                    bold = false;
                } else if (code == 'l') {
                    bold = true;
                } else if (code == 'r') {
                    current = color;
                    bold = false;
                }
                continue;
            }
            g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, bold ? java.awt.Font.BOLD : java.awt.Font.PLAIN, 8 * scale));
            g.setColor(new Color(current, true));
            g.drawString(String.valueOf(c), cx * scale, (y + 7) * scale);
            // Every character advances a fixed 6 units, or 7 when bold, whereas the game's font
            // gives narrow glyphs such as i a smaller advance.
            cx += 6 + (bold ? 1 : 0);
        }
        g.dispose();
        return cx;
    }

    /** Draws part of a texture stretched over the rectangle. */
    public void blit(ResourceLocation atlasLocation, int x, int y, int width, int height, float uOffset, float vOffset,
                     int uWidth, int vHeight, int textureWidth, int textureHeight) {
        // Textures that are not a DynamicTexture draw nothing here, unlike the game, which blits
        // any registered texture.
        if (!(Minecraft.getInstance().getTextureManager().getTexture(atlasLocation) instanceof DynamicTexture texture)) return;
        NativeImage pixels = texture.getPixels();
        for (int py = 0; py < height * scale; py++) {
            for (int px = 0; px < width * scale; px++) {
                int u = (int) (uOffset + (float) px / (width * scale) * uWidth) * pixels.getWidth() / textureWidth;
                int v = (int) (vOffset + (float) py / (height * scale) * vHeight) * pixels.getHeight() / textureHeight;
                int abgr = pixels.getPixelRGBA(u, v);
                int argb = (abgr & 0xFF00FF00) | ((abgr & 0xFF) << 16) | ((abgr >> 16) & 0xFF);
                int ix = x * scale + px, iy = y * scale + py;
                if (ix >= 0 && iy >= 0 && ix < image.getWidth() && iy < image.getHeight()) blend(ix, iy, argb);
            }
        }
    }

    private void blend(int x, int y, int argb) {
        int alpha = argb >>> 24;
        int under = image.getRGB(x, y);
        int r = mix((argb >> 16) & 0xFF, (under >> 16) & 0xFF, alpha);
        int g = mix((argb >> 8) & 0xFF, (under >> 8) & 0xFF, alpha);
        int b = mix(argb & 0xFF, under & 0xFF, alpha);
        image.setRGB(x, y, 0xFF000000 | (r << 16) | (g << 8) | b);
    }

    private static int mix(int over, int under, int alpha) {
        return (over * alpha + under * (255 - alpha)) / 255;
    }
}
