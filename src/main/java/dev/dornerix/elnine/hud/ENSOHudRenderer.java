package dev.dornerix.elnine.hud;

import dev.dornerix.elnine.config.ElNineClientConfig;
import dev.dornerix.elnine.enso.ENSOPhase;
import dev.dornerix.elnine.enso.ENSOSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

/**
 * Opcional HUD overlay que exibe a fase e a intensidade ENSO atuais.
 * Ativado/desativado via {@link dev.dornerix.elnine.config.ElNineClientConfig#hudEnabled}.
 * Posicionado via {@link dev.dornerix.elnine.config.ElNineClientConfig#hudPosition}.
 *
 * <h3>Layout do painel (exemplos)</h3>
 * <pre>
 *   +─────────────────────────────+
 *   │ El Niño [Strong]           │   ← fase + intensidade
 *   │ Intensity                  │   ← rótulo
 *   +─────────────────────────────+
 * </pre>
 *
 * O painel tem fundo semitransparente, borda escura e barra lateral colorida pela fase.
 */
@OnlyIn(Dist.CLIENT)
public class ENSOHudRenderer {

    // ── Layout ───────────────────────────────────────────────────────────────
    private static final int PAD_X    = 5;
    private static final int PAD_Y    = 4;
    private static final int MARGIN   = 4;
    private static final int ACCENT_W = 3;  // largura da barra lateral de cor

    // ── Cores do painel ──────────────────────────────────────────────────────
    private static final int BG     = 0xBB0A0D12;  // fundo semitransparente
    private static final int BORDER = 0xFF1C2A3A;  // borda genérica escura

    // ── Cor principal por fase ───────────────────────────────────────────────
    private static final int COLOR_NINO = 0xFFFF5555; // vermelho quente
    private static final int COLOR_NINA = 0xFF5599FF; // azul frio
    private static final int COLOR_NEUT = 0xFF999999; // cinza neutro

    private static final int COLOR_LABEL = 0xFF888888;
    private static final int COLOR_TIME  = 0xFFCCCCCC;

    private ENSOHudRenderer() {}

    // ── Evento ───────────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (!ElNineClientConfig.hudEnabled) return;

        final ENSOSystem enso = ENSOSystem.getInstance();
        // Nothing is drawn until ENSOSystem reports it is initialized.
        if (!enso.isInitialized()) return;

        final var mc   = Minecraft.getInstance();
        final Font font = mc.font;

        final ENSOPhase phase     = enso.getPhase();
        final String phaseName    = phase.getDisplayName();
        // The intensity getter is called only outside NEUTRAL. Neutral shows a single bold line
        // and an empty second line.
        final String intensity    = phase == ENSOPhase.NEUTRAL
                                    ? "Neutral"
                                    : enso.getIntensity().getDisplayName();

        final String line1 = phase == ENSOPhase.NEUTRAL
                ? "§lNeutral"
                : "§l" + phaseName + " [" + intensity + "]";
        final String line2 = phase == ENSOPhase.NEUTRAL
                ? ""
                : "Intensity";

        final int maxW  = Math.max(font.width(line1), font.width(line2));
        // The accent bar is counted in the width because the text starts after it at px + ACCENT_W
        // + PAD_X. With a text width of 60 the panel is 5 + 60 + 5 + 3 = 73.
        final int panelW = PAD_X + maxW + PAD_X + ACCENT_W;
        // Each line takes lineHeight + 2 and the trailing gap of 2 is removed. With lineHeight 9,
        // two lines give 4 + 2*11 - 2 + 4 = 28 and one line gives 4 + 11 - 2 + 4 = 17.
        final int panelH = PAD_Y + (line2.isEmpty() ? 1 : 2) * (font.lineHeight + 2) - 2 + PAD_Y;

        // ── Posição ──────────────────────────────────────────────────────────
        final int sw = mc.getWindow().getGuiScaledWidth();
        final int sh = mc.getWindow().getGuiScaledHeight();

        // TOP_LEFT and any other value fall to the default and anchor the panel at the top-left
        // margin.
        final int px = switch (ElNineClientConfig.hudPosition) {
            case TOP_RIGHT    -> sw - panelW - MARGIN;
            case BOTTOM_LEFT  -> MARGIN;
            case BOTTOM_RIGHT -> sw - panelW - MARGIN;
            default           -> MARGIN;
        };
        final int py = switch (ElNineClientConfig.hudPosition) {
            case TOP_RIGHT    -> MARGIN;
            case BOTTOM_LEFT  -> sh - panelH - MARGIN;
            case BOTTOM_RIGHT -> sh - panelH - MARGIN;
            default           -> MARGIN;
        };

        // ── Cor do acento pela fase ──────────────────────────────────────────
        final int accentColor = switch (phase) {
            case EL_NINO -> COLOR_NINO;
            case LA_NINA -> COLOR_NINA;
            default      -> COLOR_NEUT;
        };

        final GuiGraphics gg = event.getGuiGraphics();

        // ── Fundo ────────────────────────────────────────────────────────────
        gg.fill(px, py, px + panelW, py + panelH, BG);

        // Borda (1 px em cima, embaixo e à direita; a esquerda fica com a barra de cor)
        gg.fill(px,            py,            px + panelW,     py + 1,           BORDER);
        // The top and bottom borders start at px. The accent bar drawn after them covers their
        // first ACCENT_W pixels, so the left side has no separate border.
        gg.fill(px,            py + panelH-1, px + panelW,     py + panelH,      BORDER);
        gg.fill(px + panelW-1, py,            px + panelW,     py + panelH,      BORDER);

        // Barra lateral de cor
        gg.fill(px, py, px + ACCENT_W, py + panelH, accentColor);

        // ── Texto ────────────────────────────────────────────────────────────
        final int tx = px + ACCENT_W + PAD_X;
        int ty = py + PAD_Y;

        gg.drawString(font, line1, tx, ty, accentColor, false);
        // The vertical offset advances even when line2 is empty. Nothing is drawn after this, so
        // the extra step has no effect.
        ty += font.lineHeight + 2;
        if (!line2.isEmpty()) {
            gg.drawString(font, line2, tx, ty, COLOR_LABEL, false);
        }
    }
}
