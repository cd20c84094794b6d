/*
 * Registers the /enso command tree and implements its subcommands. status reports the current
 * phase from the ENSOSystem singleton, set and reset change that singleton, sync resends it, and
 * map opens a screen for the calling player. Each handler that changes state follows the same
 * order: it changes ENSOSystem first, then pushes the new state to every client with
 * ElNineNetworking.syncToAll, then reports to the source. Handlers return 1 on success and 0 on
 * failure, which is the Brigadier result count. The three set handlers only pull arguments out of
 * the context and pass them to cmdSetInternal, using -1 for an omitted progress.
 */
package dev.dornerix.elnine.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import dev.dornerix.elnine.ElNine;
import dev.dornerix.elnine.enso.ENSOPhase;
import dev.dornerix.elnine.enso.ENSOSavedData;
import dev.dornerix.elnine.enso.ENSOSystem;
import dev.dornerix.elnine.network.ElNineNetworking;

import java.util.Locale;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

public class ENSOCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Hands the event's dispatcher and build context to register, which builds the whole tree
        // in one call.
        register(event.getDispatcher(), event.getBuildContext());
    }

    public static void register(
            CommandDispatcher<CommandSourceStack> dispatcher,
            CommandBuildContext ctx) {

        // The root literal has five children: set, reset and sync require permission level 2,
        // while status and map are open to any source. The set arguments are nested and each level
        // has its own executes, so phase alone, phase plus intensity, and all three arguments are
        // each a complete command.
        dispatcher.register(
            Commands.literal("enso")

                // ── /enso status ────────────────────────────────────────────
                .then(Commands.literal("status")
                    .executes(ENSOCommand::cmdStatus))

                // ── /enso set <phase> [intensity] [progress] ────────────────
                .then(Commands.literal("set")
                    .requires(src -> src.hasPermission(2))
                    .then(Commands.argument("phase", StringArgumentType.word())
                        .suggests((context, builder) -> {
                            // Suggestions are only tab-completion hints: word() accepts any single
                            // token, and cmdSetInternal maps anything it does not recognise to
                            // NEUTRAL.
                            builder.suggest("neutral");
                            builder.suggest("elnino");
                            builder.suggest("lanina");
                            return builder.buildFuture();
                        })
                        .executes(ENSOCommand::cmdSet)

                        // /enso set <phase> <intensity>
                        .then(Commands.argument("intensity", StringArgumentType.word())
                            .suggests((context, builder) -> {
                                // As with phase, any word is accepted here, and an unknown
                                // intensity name falls to a 0.5 cap in cmdSetInternal.
                                builder.suggest("weak");
                                builder.suggest("moderate");
                                builder.suggest("strong");
                                builder.suggest("very_strong");
                                builder.suggest("super");
                                return builder.buildFuture();
                            })
                            .executes(ENSOCommand::cmdSetWithIntensity)

                            // /enso set <phase> <intensity> <progress>
                            // progress: 0.0 = início da fase, 0.5 = meio, 1.0 = fim
                            .then(Commands.argument("progress",
                                    FloatArgumentType.floatArg(0.0f, 1.0f))
                                .suggests((context, builder) -> {
                                    // FloatArgumentType already rejects values outside 0.0–1.0
                                    // when parsing, so this argument never reaches the handler as
                                    // a negative number.
                                    builder.suggest("0.0");
                                    builder.suggest("0.5");
                                    builder.suggest("1.0");
                                    return builder.buildFuture();
                                })
                                .executes(ENSOCommand::cmdSetWithIntensityAndProgress)
                            )
                        )
                    )
                )

                // ── /enso reset ─────────────────────────────────────────────
                .then(Commands.literal("reset")
                    .requires(src -> src.hasPermission(2))
                    .executes(ENSOCommand::cmdReset))

                // ── /enso sync ──────────────────────────────────────────────
                .then(Commands.literal("sync")
                    .requires(src -> src.hasPermission(2))
                    .executes(ENSOCommand::cmdSync))

                // ── /enso map ───────────────────────────────────────────────
                .then(Commands.literal("map")
                    .executes(ENSOCommand::cmdMap))
        );
    }

    // ── /enso map ────────────────────────────────────────────────────────────
    private static int cmdMap(CommandContext<CommandSourceStack> ctx) {
        var src = ctx.getSource();
        // Only a player entity can receive the map screen; console and command-block sources fall
        // through to the failure message and return 0.
        if (src.getEntity() instanceof ServerPlayer player) {
            ElNineNetworking.openSSTMap(player);
            src.sendSuccess(
                () -> Component.translatable("command.elnine.enso.map.opening"),
                false
            );
            return 1;
        }
        src.sendFailure(Component.literal(
            "[El Nine] Este comando so pode ser usado por um jogador."
        ));
        return 0;
    }

    // ── /enso status ─────────────────────────────────────────────────────────
    private static int cmdStatus(CommandContext<CommandSourceStack> ctx) {
        ENSOSystem enso = ENSOSystem.getInstance();
        CommandSourceStack src = ctx.getSource();

        // Stops before reading any of the singleton's getters that the status text is built from.
        if (!enso.isInitialized()) {
            src.sendFailure(Component.literal("[El Nine] ENSO system not yet initialized."));
            return 0;
        }

        // The values are captured in final locals because sendSuccess takes a Supplier lambda,
        // which can only capture effectively final variables.
        final String phase        = enso.getPhase().getDisplayName();
        final String subPhase     = enso.getSubPhaseName();
        final float  oni          = enso.getOni();
        final float  strength     = enso.getStrength();
        // During Neutral, intensity and its cap are shown as N/A instead of being read from the
        // system.
        final String intensity    = enso.getPhase() == ENSOPhase.NEUTRAL
            ? "N/A"
            : enso.getIntensity().getDisplayName();
        final String maxIntensity = enso.getPhase() == ENSOPhase.NEUTRAL
            ? "N/A"
            : enso.getMaxIntensity().getDisplayName();
        final float  phaseProgress = enso.getPhaseProgress();
        // Whole days remaining are the ticks left divided by 24000 ticks per Minecraft day,
        // truncated. For example, a duration of 480000 with 100000 elapsed leaves 380000 ticks,
        // which prints as 15.
        final long   remDays      = (enso.getPhaseDurationTicks() - enso.getPhaseTicks()) / 24000L;

        // The § sequences are Minecraft colour and bold formatting codes; getEventMaxStrength is
        // read inside the lambda, at the time the message is built.
        src.sendSuccess(() -> Component.literal(
            "§b§l[ENSO Status]§r\n" +
            "§7Phase: §f" + phase + " §7(" + subPhase + ")\n" +
            "§7Intensity: §f" + intensity + " §8(cap: §7" + maxIntensity + "§8)\n" +
            "§7ONI: §e" + String.format("%.3f", oni) + "§7°C anomaly\n" +
            "§7Strength: §a" + String.format("%.1f%%", strength * 100) +
                " §8/ §7" + String.format("%.1f%%",
                    enso.getEventMaxStrength() * 100) + " max\n" +
            "§7Progress: §a" + String.format("%.1f%%", phaseProgress) + "\n" +
            "§7Est. remaining: §f~" + remDays + " days"
        ), false);

        return 1;
    }

    // ── /enso set <phase> [intensity] [progress] ─────────────────────────────
    private static int cmdSet(CommandContext<CommandSourceStack> ctx) {
        String phaseArg = StringArgumentType.getString(ctx, "phase");
        // -1 marks progress as omitted; cmdSetInternal treats any negative value as the start of
        // the phase and hides the progress label.
        return cmdSetInternal(ctx, phaseArg, null, -1f);
    }

    private static int cmdSetWithIntensity(CommandContext<CommandSourceStack> ctx) {
        String phaseArg    = StringArgumentType.getString(ctx, "phase");
        String intensityArg = StringArgumentType.getString(ctx, "intensity");
        return cmdSetInternal(ctx, phaseArg, intensityArg, -1f);
    }

    private static int cmdSetWithIntensityAndProgress(CommandContext<CommandSourceStack> ctx) {
        String phaseArg     = StringArgumentType.getString(ctx, "phase");
        String intensityArg = StringArgumentType.getString(ctx, "intensity");
        float  progress     = FloatArgumentType.getFloat(ctx, "progress");
        return cmdSetInternal(ctx, phaseArg, intensityArg, progress);
    }

    /**
     * Shared body of the three set handlers: it maps the text arguments to a phase and an
     * intensity cap, forces the phase, syncs clients and reports. intensityArg is null and
     * progress is negative when those arguments were not given.
     */
    private static int cmdSetInternal(
            CommandContext<CommandSourceStack> ctx,
            String phaseArg,
            String intensityArg,
            float  progress) {

        ENSOSystem enso = ENSOSystem.getInstance();
        CommandSourceStack src = ctx.getSource();

        // Resolve fase
        ENSOPhase targetPhase = switch (phaseArg.toLowerCase(Locale.ROOT)) {
            // Matching ignores case through Locale.ROOT; any text other than these six aliases,
            // including "neutral", becomes NEUTRAL.
            case "elnino", "el_nino", "nino" -> ENSOPhase.EL_NINO;
            case "lanina", "la_nina",  "nina" -> ENSOPhase.LA_NINA;
            default                            -> ENSOPhase.NEUTRAL;
        };

        // Resolve cap de intensidade (só relevante para El Niño / La Niña)
        float cap = 1.0f;
        // The cap stays 1.0 when intensity is omitted or the phase is Neutral, so setting Neutral
        // ignores any intensity given.
        if (intensityArg != null && targetPhase != ENSOPhase.NEUTRAL) {
            cap = switch (intensityArg.toLowerCase(Locale.ROOT)) {
                case "weak"        -> 0.24f;
                case "moderate"    -> 0.44f;
                case "strong"      -> 0.64f;
                case "very_strong",
                     "verystrong"  -> 0.84f;
                // super is the only cap above 1.0; an unrecognised name such as "medium" gets 0.5.
                case "super"       -> 1.05f;
                default            -> 0.5f;
            };
        }

        // progress: se não informado (< 0), começa no início da fase
        float resolvedProgress = progress < 0f ? 0f : progress;

        // Passes the source level's game time along with the resolved cap and progress. forcePhase
        // runs before the sync, so clients receive the forced state.
        enso.forcePhase(targetPhase, cap, src.getLevel().getGameTime(), resolvedProgress);

        // If the source level is not a ServerLevel, the phase is still forced but the sync is
        // skipped.
        if (src.getLevel() instanceof ServerLevel sl) {
            ElNineNetworking.syncToAll(sl, enso);
        }

        // The cap label reads getMaxIntensity back from the system after forcePhase, so it shows
        // what forcePhase stored rather than the raw argument.
        final String capLabel = targetPhase == ENSOPhase.NEUTRAL
            ? ""
            : " §8(cap: §7" + enso.getMaxIntensity().getDisplayName() + "§8)";
        // This tests the raw progress rather than resolvedProgress, so the label appears only when
        // progress was typed; 0.5 prints as 50%.
        final String progressLabel = progress >= 0f
            ? " §8[§7progress: §e" + String.format("%.0f%%", resolvedProgress * 100) + "§8]"
            : "";

        // true broadcasts the confirmation to other operators as well as to the sender.
        src.sendSuccess(() -> Component.literal(
            "§a[El Nine] ENSO set → " + targetPhase.getDisplayName()
            + capLabel + progressLabel), true);

        // Logs the numeric cap, for example 0.64 for strong, the progress as a percentage, and the
        // source's name.
        ElNine.LOGGER.info("[ENSO] Phase force-set to {} (cap={}, progress={}%) by {}",
            targetPhase, String.format("%.2f", cap), String.format("%.1f", resolvedProgress * 100),
            src.getTextName());
        return 1;
    }

    // ── /enso reset ──────────────────────────────────────────────────────────
    private static int cmdReset(CommandContext<CommandSourceStack> ctx) {
        // reset() drops the old instance; the overworld's saved data is pointed at the new one
        // below, so the state the reset leaves is the state the world saves.
        ENSOSystem.reset();
        ENSOSystem enso = ENSOSystem.getInstance();
        // The seed falls back to 0 when the level is not a ServerLevel.
        long seed = ctx.getSource().getLevel() instanceof ServerLevel sl
            ? sl.getSeed() : 0L;
        enso.initFresh(seed, ctx.getSource().getLevel().getGameTime());

        if (ctx.getSource().getLevel() instanceof ServerLevel sl) {
            // Uses the overworld's data storage whichever dimension the command was run from.
            sl.getServer().overworld().getDataStorage().set(ENSOSavedData.DATA_KEY, new ENSOSavedData(enso));
            ElNineNetworking.syncToAll(sl, enso);
        }

        ctx.getSource().sendSuccess(
            () -> Component.literal("§a[El Nine] ENSO system reset to Neutral."), true);
        return 1;
    }

    // ── /enso sync ───────────────────────────────────────────────────────────
    private static int cmdSync(CommandContext<CommandSourceStack> ctx) {
        ENSOSystem enso = ENSOSystem.getInstance();
        CommandSourceStack src = ctx.getSource();

        // Refuses to broadcast state that has not been initialized.
        if (!enso.isInitialized()) {
            src.sendFailure(Component.literal("[El Nine] System not initialized."));
            return 0;
        }

        if (src.getLevel() instanceof ServerLevel sl) {
            ElNineNetworking.syncToAll(sl, enso);
            src.sendSuccess(
                () -> Component.literal("§a[El Nine] ENSO state synced to all clients."),
                false);
            return 1;
        }
        // A source whose level is not a ServerLevel gets 0 and no message.
        return 0;
    }
}
