/*
 * Shows a 128×128 map of sea surface temperatures that arrives as one byte per cell, together with
 * the current ENSO state. The constructor only stores the bytes; init registers a dynamic texture
 * and decodes every cell once, both into a pixel and into the float grid sstGrid, where land and
 * missing readings become NaN. Each render then draws the panel, the ENSO header, the scaled
 * texture, the player's position, a colour legend and, over the map, a tooltip that reads the grid
 * back for the cell under the mouse. onClose releases the texture, and the screen does not pause
 * the game.
 */
package dev.dornerix.elnine.client.screen;

import dev.dornerix.elnine.ElNine;
import dev.dornerix.elnine.enso.ENSOPhase;
import dev.dornerix.elnine.enso.ENSOSystem;
import dev.dornerix.elnine.map.SSTColorPalette;
import dev.dornerix.elnine.map.SSTMapSampler;

import java.awt.Color;
import java.text.DecimalFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class SSTMapScreen extends Screen {
    /**
     * GRID is the number of cells per side and STEP the number of blocks each cell spans.
     */
    private static final int GRID = 128;
    private static final int STEP = 32;
    /**
     * Land and no-data cells use this near-black so they blend into the panel.
     */
    private static final int OCEAN_BG = 0xFF060A12;

    /**
     * Forces a sign on positive values: 0.5 prints as +0.5 and -1.23 as -1.2.
     */
    private static final DecimalFormat TEMP_FMT = new DecimalFormat("+0.0;-0.0");

    private final int centerX;
    private final int centerZ;
    private final int seaLevel;
    /**
     * Row-major bytes, with the cell at (gx, gz) stored at index gz * GRID + gx.
     */
    private final byte[] cells;
    /**
     * Indexed [gx][gz]; NaN marks land or missing data for the tooltip.
     */
    private final float[][] sstGrid = new float[GRID][GRID];

    private DynamicTexture mapTexture;
    private ResourceLocation mapTextureId;

    public SSTMapScreen(int centerX, int centerZ, int seaLevel, byte[] cells) {
        super(Component.translatable("screen.elnine.sst_map.title"));
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.seaLevel = seaLevel;
        this.cells = cells;
    }

    public static void open(int centerX, int centerZ, int seaLevel, byte[] cells) {
        Minecraft.getInstance().setScreen(new SSTMapScreen(centerX, centerZ, seaLevel, cells));
    }

    @Override
    protected void init() {
        // One texel per cell; the buffer is not zero-filled because buildTextureFromCells writes
        // every texel before the upload.
        mapTexture = new DynamicTexture(GRID, GRID, false);
        mapTextureId = ElNine.rl("sst_map/live");
        minecraft.getTextureManager().register(mapTextureId, mapTexture);
        buildTextureFromCells();
    }

    private void buildTextureFromCells() {
        for (int gz = 0; gz < GRID; gz++) {
            for (int gx = 0; gx < GRID; gx++) {
                int idx = gz * GRID + gx;
                // If the array is shorter than GRID * GRID, the missing cells are decoded as byte
                // 0.
                byte cell = idx < cells.length ? cells[idx] : 0;
                decodeCell(gx, gz, cell);
            }
        }
        // The pixels go to the GPU once, after every cell has been written.
        mapTexture.upload();
    }

    private void decodeCell(int gx, int gz, byte cell) {
        // The land test runs before temperature decoding, so land never reaches the palette.
        if (SSTMapSampler.isLandCell(cell)) {
            sstGrid[gx][gz] = Float.NaN;
            setPixel(gx, gz, OCEAN_BG);
            return;
        }

        float temp = SSTMapSampler.decodeTemp(cell);
        sstGrid[gx][gz] = temp;
        // decodeTemp can itself yield NaN, which is stored so the tooltip reports no data.
        if (Float.isNaN(temp)) {
            setPixel(gx, gz, OCEAN_BG);
            return;
        }

        Color rgb = SSTColorPalette.getColor(temp);
        // texture pixels are stored as ABGR
        setPixel(gx, gz, 0xFF000000 | (rgb.getBlue() << 16) | (rgb.getGreen() << 8) | rgb.getRed());
    }

    private void setPixel(int x, int z, int argb) {
        mapTexture.getPixels().setPixelRGBA(x, z, argb);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(graphics, mouseX, mouseY, partialTick);
        // For an 854×480 screen: panelW 820, panelH 432, panelX 17, mapSize min(796, 332) = 332,
        // mapX 17 + 244 = 261, mapY 88.
        int panelW = Math.min(width - 24, 820);
        int panelH = Math.min(height - 48, 580);
        int panelX = (width - panelW) / 2;
        int panelY = 36;
        int mapSize = Math.min(panelW - 24, panelH - 100);
        int mapX = panelX + (panelW - mapSize) / 2;
        int mapY = panelY + 52;

        graphics.fill(panelX, panelY, panelX + panelW, panelY + panelH, 0xCC0A0E14);
        graphics.renderOutline(panelX, panelY, panelW, panelH, 0xFF3A6EA8);

        drawEnsoHeader(graphics, panelX + 12, panelY + 8, panelW - 24);

        // Guards a render that happens before init has registered the texture.
        if (mapTextureId != null) {
            // Stretches the whole 128×128 texture onto a mapSize square.
            graphics.blit(mapTextureId, mapX, mapY, mapSize, mapSize, 0, 0, GRID, GRID, GRID, GRID);
        }

        drawPlayerMarker(graphics, mapX, mapY, mapSize);
        drawLegend(graphics, panelX + 12, mapY + mapSize + 8, panelW - 24);

        graphics.drawString(font, Component.translatable("screen.elnine.sst_map.ready"),
                panelX + 12, panelY + panelH - 18, 0x88FF88, false);

        if (isHoveringMap(mouseX, mouseY, mapX, mapY, mapSize)) {
            drawHoverTooltip(graphics, mouseX, mouseY, mapX, mapY, mapSize);
        }
    }

    private void drawEnsoHeader(GuiGraphics graphics, int x, int y, int w) {
        ENSOSystem enso = ENSOSystem.getInstance();
        // Without an initialised ENSO system, each field shows a dash instead of a value.
        String phase = enso.isInitialized() ? enso.getPhase().getDisplayName() : "—";
        String oni = enso.isInitialized() ? TEMP_FMT.format(enso.getOni()) + "°C" : "—";
        String temp = enso.isInitialized() ? TEMP_FMT.format(enso.globalTempModifier) + "°C global" : "—";

        graphics.drawString(font, Component.translatable("screen.elnine.sst_map.title"), x, y, 0xFFFFFF, false);
        graphics.drawString(font,
                Component.literal("§7ENSO: §f" + phase + "  §7ONI: §e" + oni + "  §7ΔT: §e" + temp),
                x, y + 12, 0xAAAAAA, false);
        graphics.drawString(font,
                Component.translatable("screen.elnine.sst_map.subtitle", 4, centerX, centerZ),
                x, y + 24, 0x888888, false);

        // The phase hint is right-aligned on the ENSO line by subtracting its text width from the
        // header's right edge.
        if (enso.isInitialized() && enso.getPhase() == ENSOPhase.EL_NINO) {
            Component hint = Component.translatable("screen.elnine.sst_map.el_nino_hint");
            graphics.drawString(font, hint, x + w - font.width(hint), y + 12, 0xFF8866, false);
        } else if (enso.isInitialized() && enso.getPhase() == ENSOPhase.LA_NINA) {
            Component hint = Component.translatable("screen.elnine.sst_map.la_nina_hint");
            graphics.drawString(font, hint, x + w - font.width(hint), y + 12, 0x66AAFF, false);
        }
    }

    private void drawPlayerMarker(GuiGraphics graphics, int mapX, int mapY, int mapSize) {
        if (minecraft.player == null) {
            return;
        }
        // the map covers GRID * STEP = 4096 blocks centred on the sample point
        double relX = (minecraft.player.getX() - (centerX - 2048.0)) / 4096.0;
        double relZ = (minecraft.player.getZ() - (centerZ - 2048.0)) / 4096.0;
        // A player outside the mapped square gets no marker rather than one clamped to the edge.
        if (relX < 0 || relX > 1 || relZ < 0 || relZ > 1) {
            return;
        }
        // For example, a player at centerX + 1024 gives relX = 3072 / 4096 = 0.75, so on a 332 px
        // map the marker sits 249 px from the left edge.
        int px = mapX + (int) (relX * mapSize);
        int pz = mapY + (int) (relZ * mapSize);
        // A white 5×5 square with a black 3×3 square inside keeps the marker visible on any
        // colour.
        graphics.fill(px - 2, pz - 2, px + 3, pz + 3, 0xFFFFFFFF);
        graphics.fill(px - 1, pz - 1, px + 2, pz + 2, 0xFF000000);
    }

    private void drawLegend(GuiGraphics graphics, int x, int y, int w) {
        int barH = 10;
        // 60 px are left on each side of the bar for the title text and the end labels.
        int barW = w - 120;
        int barX = x + 60;
        for (int i = 0; i < barW; i++) {
            // The bar maps linearly onto 0–30 °C, so the 10° and 20° marks at its thirds match.
            float temp = (float) i / barW * 30.0f;
            Color c = SSTColorPalette.getColor(temp);
            // GuiGraphics.fill takes ARGB, so red goes in the high byte here, unlike the texture
            // pixels.
            int color = 0xFF000000 | (c.getRed() << 16) | (c.getGreen() << 8) | c.getBlue();
            graphics.fill(barX + i, y, barX + i + 1, y + barH, color);
        }
        graphics.drawString(font, "0°C", barX, y + barH + 2, 0x888888, false);
        graphics.drawString(font, "10°", barX + barW / 3 - 8, y + barH + 2, 0x888888, false);
        graphics.drawString(font, "20°", barX + barW * 2 / 3 - 8, y + barH + 2, 0x888888, false);
        graphics.drawString(font, "30°C+", barX + barW - 28, y + barH + 2, 0x888888, false);
        graphics.drawString(font, Component.translatable("screen.elnine.sst_map.legend"),
                x, y + 1, 0xCCCCCC, false);
    }

    private static boolean isHoveringMap(int mouseX, int mouseY, int mapX, int mapY, int mapSize) {
        return mouseX >= mapX && mouseX < mapX + mapSize && mouseY >= mapY && mouseY < mapY + mapSize;
    }

    private void drawHoverTooltip(GuiGraphics graphics, int mouseX, int mouseY, int mapX, int mapY, int mapSize) {
        // Screen pixels are scaled back to cells: on a 332 px map, 166 px in gives 166 * 128 / 332
        // = 64; the clamp keeps the result inside 0..127.
        int gx = Mth.clamp((mouseX - mapX) * GRID / mapSize, 0, GRID - 1);
        int gz = Mth.clamp((mouseY - mapY) * GRID / mapSize, 0, GRID - 1);
        // Cell 64 is the centre, so it maps to centerX; cell 0 maps to centerX - 2048, the same
        // origin the player marker uses.
        int worldX = centerX + (gx - GRID / 2) * STEP;
        int worldZ = centerZ + (gz - GRID / 2) * STEP;
        Component line1 = Component.literal("§7" + worldX + ", " + worldZ);
        Component line2;
        // NaN alone cannot tell land from missing data, so the raw byte is checked again.
        if (Float.isNaN(sstGrid[gx][gz])) {
            int cell = gz * GRID + gx;
            line2 = SSTMapSampler.isLandCell(cells[cell])
                    ? Component.translatable("screen.elnine.sst_map.land")
                    : Component.translatable("screen.elnine.sst_map.no_data");
        } else {
            line2 = Component.translatable("screen.elnine.sst_map.sst_value",
                    String.format("%.1f", sstGrid[gx][gz]));
        }

        int tw = Math.max(font.width(line1), font.width(line2)) + 8;
        int tx = mouseX + 10;
        int ty = mouseY + 6;
        // If the tooltip would run past the right edge, it is drawn to the left of the cursor
        // instead.
        if (tx + tw > width - 4) {
            tx = mouseX - tw - 10;
        }
        graphics.fill(tx, ty, tx + tw, ty + 24, 0xEE000000);
        graphics.drawString(font, line1, tx + 4, ty + 4, 0xFFFFFF, false);
        graphics.drawString(font, line2, tx + 4, ty + 14, 0xCCCCCC, false);
    }

    @Override
    public void onClose() {
        // The texture is released from the manager before being closed, so the id no longer points
        // at a closed texture.
        if (mapTextureId != null) {
            minecraft.getTextureManager().release(mapTextureId);
        }
        if (mapTexture != null) {
            mapTexture.close();
        }
        super.onClose();
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the map is open.
        return false;
    }
}
