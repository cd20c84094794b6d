/*
 * Declares the common config spec in two sections: "cycle" holds the phase durations and the El
 * Niño versus La Niña split, and "intensity" holds the intensity ceiling and the historical super
 * events switch. The values are copied into public static fields on every load or reload.
 * Durations are in game-days and bounded by defineInRange, with the neutral period capped by
 * MAX_NEUTRAL_DAYS. The multiplier fields further down sit beside the cached values, but they are
 * not part of the spec and onLoad never writes them.
 */
package dev.dornerix.elnine.config;

import dev.dornerix.elnine.ElNine;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * El Nine – configuration.
 *
 * Each neutral period is capped at 8 game-days max, with a 3..8 range.
 */
@EventBusSubscriber(modid = ElNine.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public class ElNineConfig {

    // ── Builder ──────────────────────────────────────────────────────────────
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // ── Hard cap ─────────────────────────────────────────────────────────────
    /** Upper bound of the neutralPeriodDays setting. */
    public static final int MAX_NEUTRAL_DAYS = 8;

    // ── Cycle ────────────────────────────────────────────────────────────────

    private static final ModConfigSpec.IntValue NEUTRAL_PERIOD_DAYS = BUILDER
            .push("cycle")
            .comment(
                "Average duration of the Neutral ENSO phase, in Minecraft days.",
                "Each neutral period is capped at " + MAX_NEUTRAL_DAYS + " days maximum.",
                "Actual duration varies ±30% randomly around this average."
            )
            .defineInRange("neutralPeriodDays", 6, 3, MAX_NEUTRAL_DAYS);

    /**
     * The default is 16 days within a range of 3–100; unlike the neutral period, its upper bound
     * has no shared constant.
     */
    private static final ModConfigSpec.IntValue ACTIVE_EVENT_DURATION_DAYS = BUILDER
            .comment(
                "Average duration of an active ENSO event (El Niño or La Niña), in Minecraft days.",
                "Real-world analogue: ~12–18 months. Default = 18 game-days.",
                "Actual duration will vary ±30% randomly."
            )
            .defineInRange("activeEventDurationDays", 16, 3, 100);

    /**
     * The spec stores this as a double limited to 0.0–1.0, and onLoad narrows it to float when
     * caching it.
     */
    private static final ModConfigSpec.DoubleValue EL_NINO_TRANSITION_CHANCE = BUILDER
            .comment(
                "Probability (0.0–1.0) that, when leaving Neutral, an El Niño phase begins.",
                "The remaining probability goes to La Niña. Default = 0.55 (slightly favors El Niño)."
            )
            .defineInRange("elNinoTransitionChance", 0.55, 0.0, 1.0);

    // ── Intensity ────────────────────────────────────────────────────────────
    private static final ModConfigSpec.DoubleValue MAX_INTENSITY = BUILDER
            .pop()
            .push("intensity")
            .comment(
                "Maximum intensity multiplier (0.0–1.0) for ENSO events.",
                "1.0 = full Super El Niño/La Niña possible. 0.5 = only up to Strong possible.",
                "Historical super events (allowHistoricalSuperEvents) may push this beyond 1.0."
            )
            .defineInRange("maxIntensity", 1.0, 0.1, 1.0);

    /**
     * A plain boolean with a default of true, cached unchanged by onLoad.
     */
    private static final ModConfigSpec.BooleanValue ALLOW_HISTORICAL_SUPER_EVENTS = BUILDER
            .comment(
                "Whether historically extreme ENSO events are possible.",
                "When enabled, very rare events may exceed the normal maximum intensity,",
                "referencing events like the 1997-98 El Niño or 1988-89 La Niña.",
                "This increases the chance of catastrophic weather but adds realism."
            )
            .define("allowHistoricalSuperEvents", true);

    // ── Build ────────────────────────────────────────────────────────────────
    public static final ModConfigSpec SPEC = BUILDER.pop().build();

    // ── Cached values ────────────────────────────────────────────────────────
    public static int     neutralPeriodDurationDays;
    /**
     * These fields and neutralPeriodDurationDays have no initializer, so they hold Java defaults
     * (0, 0f, false) until the first load event. Any code that reads them earlier sees zero
     * durations and a zero chance.
     */
    public static int     activeEventDurationDays;
    public static float   elNinoTransitionChance;
    public static float   maxIntensity;
    public static boolean allowHistoricalSuperEvents;

    // ── Multipliers ──────────────────────────────────────────────────────────
    public static float temperatureMultiplier    = 1.0f;
    /**
     * Like temperatureMultiplier above and extremeEventFrequency below, these stay at 1.0: no spec
     * entry backs them and onLoad does not touch them, so they change only if other code assigns
     * them.
     */
    public static float humidityMultiplier       = 1.0f;
    public static float precipitationMultiplier  = 1.0f;
    public static float windMultiplier           = 1.0f;
    public static float stormFrequencyMultiplier = 1.0f;

    // ── Phase events ─────────────────────────────────────────────────────────
    public static float extremeEventFrequency = 1.0f;

    // ── Event handler ───────────────────────────────────────────────────────
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // Uses the same filtering as the client config: other specs and the Unloading event are
        // skipped so the cached values persist.
        if (event.getConfig().getSpec() != SPEC) return;
        if (event instanceof ModConfigEvent.Unloading) return;

        neutralPeriodDurationDays   = NEUTRAL_PERIOD_DAYS.get();
        activeEventDurationDays     = ACTIVE_EVENT_DURATION_DAYS.get();
        // DoubleValue.get returns a Double, which floatValue narrows; a setting of 0.55 is cached
        // as the nearest float.
        elNinoTransitionChance      = EL_NINO_TRANSITION_CHANCE.get().floatValue();
        maxIntensity                = MAX_INTENSITY.get().floatValue();
        allowHistoricalSuperEvents  = ALLOW_HISTORICAL_SUPER_EVENTS.get();
    }
}
