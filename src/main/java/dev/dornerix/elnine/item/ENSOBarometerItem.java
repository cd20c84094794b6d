/*
 * Shows the current ENSO state from the ENSOSystem singleton in two ways: as tooltip lines, and as
 * a chat report when the item is right-clicked on the client. Both paths first check isInitialized
 * and stop with a single placeholder message when it is false. Otherwise they read the phase,
 * intensity, strength, ONI, remaining phase time and the public global modifier fields straight
 * from the system. The phase selects a color code and decides whether the intensity and strength
 * details appear. Static helpers at the end turn floats into colored text and a block bar.
 */
package dev.dornerix.elnine.item;

import dev.dornerix.elnine.enso.ENSOPhase;
import dev.dornerix.elnine.enso.ENSOSystem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Barômetro ENSO — item de utilidade que exibe o estado climático atual
 * no tooltip e, ao clicar com o botão direito, imprime um relatório completo
 * no chat.
 *
 * <h3>Dados exibidos</h3>
 * <ul>
 *   <li>Fase e intensidade atual (com barra visual de força)</li>
 *   <li>Índice ONI e sub-fase</li>
 *   <li>Modificadores climáticos globais ativos</li>
 * </ul>
 */
public class ENSOBarometerItem extends Item {

    public ENSOBarometerItem(Properties properties) {
        super(properties);
    }

    // ── Tooltip ──────────────────────────────────────────────────────────────

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx,
                                List<Component> tooltip, TooltipFlag flag) {
        // The superclass lines are added first, so the ENSO lines always follow any base item
        // tooltip text.
        super.appendHoverText(stack, ctx, tooltip, flag);

        ENSOSystem enso = ENSOSystem.getInstance();

        // Before initialization no phase or modifier is read, and the tooltip holds only this
        // placeholder line.
        if (!enso.isInitialized()) {
            tooltip.add(Component.literal("§8[Aguardando dados...]"));
            return;
        }

        ENSOPhase phase = enso.getPhase();
        // Only the two event phases get their own color; any other phase, NEUTRAL included, falls
        // back to gray §7.
        String phaseColor = switch (phase) {
            case EL_NINO -> "§c";
            case LA_NINA -> "§9";
            default      -> "§7";
        };

        // NEUTRAL shows no intensity, so the empty marker leaves the line as just the phase name.
        String intensityMarker = phase == ENSOPhase.NEUTRAL
                ? ""
                : " §8[§7" + enso.getIntensity().getDisplayName() + "§8]";

        tooltip.add(Component.literal("§8─────────────────────"));
        tooltip.add(Component.literal("§bFase: " + phaseColor + phase.getDisplayName() + intensityMarker));

        if (phase != ENSOPhase.NEUTRAL) {
            // Nome do estágio + teto do evento
            String subPhase     = enso.getSubPhaseName();
            String maxIntLabel  = enso.getMaxIntensity().getDisplayName();
            // Both strengths are fractions scaled to percent, e.g. 0.42 becomes 42.
            float  peakAt       = enso.getEventMaxStrength() * 100f;   // meta deste evento
            float  strengthNow  = enso.getStrength() * 100f;           // força atual

            // Remaining ticks are divided by 24000 ticks per in-game day using integer division,
            // so 30000 ticks left shows 1 day and anything under 24000 shows 0.
            long remTicks = enso.getPhaseDurationTicks() - enso.getPhaseTicks();
            long remDays  = remTicks / 24000L;

            // Barra de força relativa ao teto do evento: strength / eventMaxStrength
            String strengthBar = buildBar(enso.getStrength(), enso.getEventMaxStrength(), 10);
            // This branch runs only for non-neutral phases, so every phase other than El Niño is
            // drawn blue here.
            String barColor    = phase == ENSOPhase.EL_NINO ? "§c" : "§9";

            tooltip.add(Component.literal("§7Estágio: §f" + subPhase + " §8| §7Teto: §f" + maxIntLabel));
            tooltip.add(Component.literal("§7Força: " + barColor + strengthBar
                    + " §f" + String.format("%.0f", strengthNow)
                    + "§8/§7" + String.format("%.0f%%", peakAt)));
            // ONI is shown signed with two decimals, e.g. +1.25°C, and uses the phase color.
            tooltip.add(Component.literal("§7ONI: " + phaseColor + String.format("%+.2f", enso.getOni()) + "°C "
                    + "§8| §7~§f" + remDays + " dias"));
        } else {
            // In the neutral phase, the time left in the current phase is shown as the wait until
            // the next event.
            long remTicks = enso.getPhaseDurationTicks() - enso.getPhaseTicks();
            long remDays  = remTicks / 24000L;
            tooltip.add(Component.literal("§7Próximo evento em: §f~" + remDays + " dias"));
        }

        tooltip.add(Component.literal("§8─────────────────────"));

        // Modificadores climáticos globais
        tooltip.add(formatModifierLine("§7🌡 Temperatura", enso.globalTempModifier, true, "°C"));
        tooltip.add(formatMultiplierLine("§b💧 Humidade",    enso.globalHumidityModifier));
        tooltip.add(formatMultiplierLine("§3🌧 Precipitação", enso.globalPrecipModifier));
        tooltip.add(formatMultiplierLine("§e💨 Vento",        enso.globalWindModifier));
        tooltip.add(formatMultiplierLine("§c⚡ Tempestades",  enso.globalStormFreqModifier));
        tooltip.add(formatMultiplierLine("§6🌪 Extremos",     enso.extremeEventMultiplier));
        tooltip.add(formatMultiplierLine("☁  Nuvens",         enso.globalCloudModifier));

        tooltip.add(Component.literal("§8─────────────────────"));
        tooltip.add(Component.literal("§8[Clique Direito para relatório]"));
    }

    // ── Uso ──────────────────────────────────────────────────────────────────

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // The report is built and sent only on the client. sidedSuccess returns success on the
        // client and consume on the server, so both sides treat the use as handled.
        if (level.isClientSide) {
            printReport(player);
        }
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }

    /**
     * This runs client side and reads the same ENSOSystem state as the tooltip, with extra
     * precision and the drought field.
     */
    private static void printReport(Player player) {
        ENSOSystem enso = ENSOSystem.getInstance();

        if (!enso.isInitialized()) {
            player.sendSystemMessage(Component.literal("§c[Barômetro ENSO] Sistema não inicializado."));
            return;
        }

        ENSOPhase phase = enso.getPhase();
        String phaseColor = switch (phase) {
            case EL_NINO -> "§c";
            case LA_NINA -> "§9";
            default      -> "§7";
        };

        player.sendSystemMessage(Component.literal("§b§l════ RELATÓRIO ENSO ════"));
        // §r resets the bold from the phase name, so the bracketed intensity and ceiling text is
        // drawn in normal weight.
        player.sendSystemMessage(Component.literal(
                "§bFase: " + phaseColor + "§l" + phase.getDisplayName()
                + (phase != ENSOPhase.NEUTRAL
                   ? " §r§8[" + enso.getIntensity().getDisplayName() + " → teto: " + enso.getMaxIntensity().getDisplayName() + "]"
                   : "")
        ));

        // ONI is printed with three decimals here, one more than the tooltip, beside the strength
        // as a percent of the event ceiling.
        player.sendSystemMessage(Component.literal(
                "§7ONI: " + phaseColor + String.format("%+.3f", enso.getOni()) + "°C  "
                + "§7Força: §f" + String.format("%.1f%%", enso.getStrength() * 100) + " §8/ §7"
                + String.format("%.1f%%", enso.getEventMaxStrength() * 100) + " max"
        ));

        player.sendSystemMessage(Component.literal(
                "§7Estágio: §f" + enso.getSubPhaseName() + "  "
                + "§7Progresso: §f" + String.format("%.1f%%", enso.getPhaseProgress())
        ));

        long remTicks = enso.getPhaseDurationTicks() - enso.getPhaseTicks();
        long remDays  = remTicks / 24000L;
        player.sendSystemMessage(Component.literal(
                "§7Dias restantes nesta fase: §f~" + remDays
        ));

        player.sendSystemMessage(Component.literal("§8────────────────────────"));
        player.sendSystemMessage(Component.literal(
                "§7🌡 Temp. global: " + formatDelta(enso.globalTempModifier) + "°C  "
                + "§b💧 Humidade: §f×" + String.format("%.2f", enso.globalHumidityModifier)
        ));
        player.sendSystemMessage(Component.literal(
                "§3🌧 Chuva: §f×" + String.format("%.2f", enso.globalPrecipModifier) + "  "
                + "§e💨 Vento: §f×" + String.format("%.2f", enso.globalWindModifier)
        ));
        player.sendSystemMessage(Component.literal(
                "§c⚡ Storms: §f×" + String.format("%.2f", enso.globalStormFreqModifier) + "  "
                + "§6🌪 Extremos: §f×" + String.format("%.2f", enso.extremeEventMultiplier)
        ));
        // Drought tendency is a fraction shown as a whole percent, e.g. 0.35 becomes 35%.
        player.sendSystemMessage(Component.literal(
                "☁  Nuvens: §f×" + String.format("%.2f", enso.globalCloudModifier) + "  "
                + "§4🏜 Seca: §f" + String.format("%.0f%%", enso.droughtTendency * 100)
        ));

        player.sendSystemMessage(Component.literal("§b§l═══════════════════════"));
    }

    // ── Helpers de formatação ─────────────────────────────────────────────────

    /** Exibe um modificador com prefixo de cor baseado no seu valor. */
    private static Component formatModifierLine(String label, float value, boolean isDelta, String unit) {
        // Values above +0.3 are red and values below -0.3 are blue; anything in between is gray,
        // e.g. +0.5 is red and -0.1 is gray. With isDelta set, the value gets a forced sign and
        // one decimal.
        String color = value > 0.3f ? "§c" : value < -0.3f ? "§9" : "§7";
        String valStr = isDelta
                ? String.format("%+.1f", value)
                : String.format("%.2f", value);
        return Component.literal(label + ": " + color + valStr + unit);
    }

    /** Exibe um multiplicador com cor: verde = aumenta, vermelho = diminui, cinza = neutro. */
    private static Component formatMultiplierLine(String label, float mult) {
        // The gray band runs from 0.95 to 1.05, so 1.10 is green and 0.90 is red.
        String color = mult > 1.05f ? "§a" : mult < 0.95f ? "§c" : "§7";
        return Component.literal(label + ": " + color + "×" + String.format("%.2f", mult));
    }

    /**
     * Barra de progresso visual com {@code length} blocos.
     *
     * @param current força atual
     * @param max     força máxima do evento (teto dessa fase)
     */
    private static String buildBar(float current, float max, int length) {
        // A ceiling of zero or less would make the ratio meaningless or divide by zero, so an
        // empty bar is returned instead.
        if (max <= 0) return "░".repeat(length);
        // The cast truncates and the clamp keeps the result between empty and full: 0.27 of a 0.6
        // ceiling on 10 blocks is 4.5, giving 4, and strength above the ceiling still gives a full
        // bar.
        int filled = Math.clamp((int) (current / max * length), 0, length);
        return "█".repeat(filled) + "░".repeat(length - filled);
    }

    private static String formatDelta(float v) {
        // A plus is added only for zero and positive values, since negatives already carry their
        // own minus sign from the format.
        return (v >= 0 ? "+" : "") + String.format("%.1f", v);
    }
}
