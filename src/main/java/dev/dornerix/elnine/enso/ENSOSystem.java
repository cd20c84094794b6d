/*
 * Simulates a repeating climate oscillation that alternates between a neutral period and either an
 * El Niño or a La Niña event, and publishes eased weather modifiers for other code to read. One
 * shared instance comes from getInstance; initFresh, forcePhase or restoreFromSave must first set
 * a phase, and tick is then called with the current game time. tick derives the position in the
 * phase from the stored start time and rolls into the next phase when the duration runs out. It
 * then rebuilds strength from an onset, peak and decay curve, and finally eases each public
 * modifier toward a target for the current phase.
 */
package dev.dornerix.elnine.enso;

import dev.dornerix.elnine.ElNine;
import dev.dornerix.elnine.config.ElNineConfig;

import java.util.Random;

import net.minecraft.util.Mth;

public class ENSOSystem {

    /**
     * Lazily created by getInstance; reset drops it so the next call starts from default state
     * with initialized false.
     */
    private static ENSOSystem INSTANCE = null;

    public static ENSOSystem getInstance() {
        if (INSTANCE == null) INSTANCE = new ENSOSystem();
        return INSTANCE;
    }

    public static void reset() {
        INSTANCE = null;
    }

    private ENSOPhase phase = ENSOPhase.NEUTRAL;

    /**
     * Current event strength, normally 0 up to eventMaxStrength; oni is the signed index scaled
     * from it.
     */
    private float strength = 0f;
    private float oni = 0f;
    /**
     * Peak strength the current event can reach; set to 0 while neutral.
     */
    private float eventMaxStrength = 1.0f;

    private long phaseTicks = 0;
    private long phaseDurationTicks = 0;
    /**
     * Game time at which the current phase began; tick treats 0 as unknown and rebuilds it from
     * phaseTicks.
     */
    private long phaseStartGameTime = 0L;

    /**
     * Game time of the last modifier update; 0 means none yet, which makes the next update count
     * as one tick.
     */
    private long lastModifierGameTime = 0L;

    private ENSOSubPhase subPhase = ENSOSubPhase.PEAK;
    private boolean initialized = false;

    private final Random random = new Random();

    /**
     * Volatile so writes from tick are visible to other threads. Temperature and drought rest at 0
     * as additive offsets; the others rest at 1 as multipliers.
     */
    public volatile float globalTempModifier           = 0f;
    public volatile float globalHumidityModifier        = 1f;
    public volatile float globalPrecipModifier          = 1f;
    public volatile float globalWindModifier            = 1f;
    public volatile float globalStormFreqModifier       = 1f;
    public volatile float globalStormIntensityModifier  = 1f;
    public volatile float globalCloudModifier           = 1f;
    public volatile float droughtTendency               = 0f;
    public volatile float extremeEventMultiplier        = 1f;

    private enum ENSOSubPhase { ONSET, PEAK, DECAY }

    public void tick(long gameTime) {
        // Covers a restored state with no start time, so progress is not measured from game time
        // zero.
        if (phaseStartGameTime == 0L && initialized) {
            phaseStartGameTime = gameTime - phaseTicks;
        }

        // Recomputed from absolute game time rather than incremented, so skipped ticks still
        // count; clamped to 0 if time moves backwards.
        phaseTicks = Math.max(0L, gameTime - phaseStartGameTime);

        // A loop, so one large time jump can pass through several phases. The overshoot carries
        // over: with a duration of 240000 and phaseTicks of 250000, the next phase starts 10000
        // ticks in. The duration > 0 guard stops an endless loop.
        while (phaseDurationTicks > 0L && phaseTicks >= phaseDurationTicks) {
            long overshoot = phaseTicks - phaseDurationTicks;
            advancePhase();

            phaseStartGameTime = gameTime - overshoot;
            phaseTicks = Math.max(0L, gameTime - phaseStartGameTime);
        }

        // Must be read before recalculateModifiers overwrites lastModifierGameTime.
        long elapsed = (lastModifierGameTime == 0L) ? 1L : Math.max(1L, gameTime - lastModifierGameTime);

        advanceStrength(elapsed);
        recalculateModifiers(gameTime);
    }

    private void advanceStrength(long elapsedTicks) {
        // While neutral, strength and oni decay by 0.4% per elapsed tick instead of following the
        // event curve.
        if (phase == ENSOPhase.NEUTRAL) {
            float fade = timeBlend(0.004f, elapsedTicks);
            strength = lerp(strength, 0f, fade);
            oni = lerp(oni, 0f, fade);
            return;
        }

        float progress = phaseDurationTicks > 0 ? (float) phaseTicks / phaseDurationTicks : 0f;

        float targetStrength;

        // Trapezoid curve: a linear rise over the first 30%, a hold at the cap until 70%, then a
        // linear fall. With a cap of 0.6, progress 0.15 gives 0.3 and progress 0.85 gives (0.15 /
        // 0.3) * 0.6 = 0.3.
        if (progress < 0.3f) {
            targetStrength = (progress / 0.3f) * eventMaxStrength;
            subPhase = ENSOSubPhase.ONSET;
        } else if (progress < 0.7f) {
            targetStrength = eventMaxStrength;
            subPhase = ENSOSubPhase.PEAK;
        } else {
            targetStrength = ((1.0f - progress) / 0.3f) * eventMaxStrength;
            subPhase = ENSOSubPhase.DECAY;
        }

        // Clamped because progress past 1.0 would make the decay formula negative.
        strength = Math.max(0f, targetStrength);

        float oniSign = (phase == ENSOPhase.EL_NINO) ? 1f : -1f;
        // Strength 0.6 gives an ONI of 1.5 for El Niño or -1.5 for La Niña.
        oni = oniSign * strength * 2.5f;
    }

    /**
     * Only sets the next phase and duration; tick sets the new start time afterwards. Neutral
     * always leads to an event, and an event always returns to neutral.
     */
    private void advancePhase() {
        ENSOPhase nextPhase;
        long nextDuration;

        switch (phase) {
            case NEUTRAL -> {
                float roll = random.nextFloat();
                // elNinoTransitionChance is the probability of El Niño; any other roll becomes La
                // Niña.
                nextPhase = (roll < ElNineConfig.elNinoTransitionChance) ? ENSOPhase.EL_NINO : ENSOPhase.LA_NINA;
                nextDuration = randomDuration(ElNineConfig.activeEventDurationDays);
                float cap = rollEventMaxStrength();
                // The rolled cap is scaled by maxIntensity, then limited to 1.15 when super events
                // are allowed, otherwise to 1.0.
                eventMaxStrength = Math.min(cap * ElNineConfig.maxIntensity, ElNineConfig.allowHistoricalSuperEvents ? 1.15f : 1.0f);
                ElNine.LOGGER.info("[ENSO] → {} | max intensity: {} (cap={}) | duration: {} days",
                        nextPhase.getDisplayName(),
                        ENSOIntensity.fromStrength(eventMaxStrength).getDisplayName(),
                        String.format("%.2f", eventMaxStrength),
                        ticksToDays(nextDuration));
            }
            case EL_NINO, LA_NINA -> {
                nextPhase = ENSOPhase.NEUTRAL;
                nextDuration = randomNeutralDuration();
                eventMaxStrength = 0f;
                ElNine.LOGGER.info("[ENSO] → Neutral ({} days)", ticksToDays(nextDuration));
            }
            default -> {
                nextPhase = ENSOPhase.NEUTRAL;
                nextDuration = randomNeutralDuration();
                eventMaxStrength = 0f;
            }
        }

        phase = nextPhase;
        phaseDurationTicks = nextDuration;
        // Zeroed on every transition, so a new neutral period fades from 0 and not from the
        // previous event's strength.
        strength = 0f;
    }

    /**
     * Tiered distribution: 40% fall in [0.15, 0.33), 28% in [0.33, 0.55), 18% in [0.55, 0.72) and
     * 10% in [0.72, 0.87). The last 4% fall in [1.00, 1.15) when super events are allowed,
     * otherwise in [0.87, 1.00).
     */
    private float rollEventMaxStrength() {
        float r = random.nextFloat();
        if (r < 0.40f) return 0.15f + random.nextFloat() * 0.18f;
        if (r < 0.68f) return 0.33f + random.nextFloat() * 0.22f;
        if (r < 0.86f) return 0.55f + random.nextFloat() * 0.17f;
        if (r < 0.96f) return 0.72f + random.nextFloat() * 0.15f;
        return ElNineConfig.allowHistoricalSuperEvents ? (1.00f + random.nextFloat() * 0.15f) : (0.87f + random.nextFloat() * 0.13f);
    }

    private void recalculateModifiers(long gameTime) {
        long elapsed = (lastModifierGameTime == 0L) ? 1L : Math.max(1L, gameTime - lastModifierGameTime);
        lastModifierGameTime = gameTime;

        float s = strength;

        // Neutral eases every modifier back to its resting value at 1.5% per tick, faster than the
        // event blends.
        if (phase == ENSOPhase.NEUTRAL) {
            final float fade = timeBlend(0.015f, elapsed);
            globalTempModifier           = lerp(globalTempModifier,           0f, fade);
            globalHumidityModifier       = lerp(globalHumidityModifier,       1f, fade);
            globalPrecipModifier         = lerp(globalPrecipModifier,         1f, fade);
            globalWindModifier           = lerp(globalWindModifier,           1f, fade);
            globalStormFreqModifier      = lerp(globalStormFreqModifier,      1f, fade);
            globalStormIntensityModifier = lerp(globalStormIntensityModifier, 1f, fade);
            globalCloudModifier          = lerp(globalCloudModifier,          1f, fade);
            droughtTendency              = lerp(droughtTendency,              0f, fade);
            extremeEventMultiplier       = lerp(extremeEventMultiplier,       1f, fade);
            return;
        }

        // El Niño warms more than La Niña cools: at s = 0.6 and a multiplier of 1, the targets are
        // +2.7 and -1.5.
        float tempDelta = (phase == ENSOPhase.EL_NINO)
                ? (s * 4.5f * ElNineConfig.temperatureMultiplier)
                : (-s * 2.5f * ElNineConfig.temperatureMultiplier);

        // Temperature, humidity, precipitation and extreme events blend at 0.8% per tick; wind,
        // storms, cloud and drought use the softer 0.7%.
        float modBlend = timeBlend(0.008f, elapsed);
        globalTempModifier = lerp(globalTempModifier, tempDelta, modBlend);

        // La Niña raises humidity, while El Niño lowers it; precipitation and clouds below follow
        // the same split.
        float humidTarget;
        if (phase == ENSOPhase.LA_NINA) {
            humidTarget = 1f + (s * 0.7f * ElNineConfig.humidityMultiplier);
        } else {
            humidTarget = 1f - (s * 0.4f * ElNineConfig.humidityMultiplier);
        }
        globalHumidityModifier = lerp(globalHumidityModifier, Math.clamp(humidTarget, 0.2f, 2.5f), modBlend);

        float precipTarget;
        if (phase == ENSOPhase.LA_NINA) {
            precipTarget = 1f + (s * 0.65f * ElNineConfig.precipitationMultiplier);
        } else {
            precipTarget = 1f - (s * 0.35f * ElNineConfig.precipitationMultiplier);
        }
        globalPrecipModifier = lerp(globalPrecipModifier, Math.clamp(precipTarget, 0.2f, 2.5f), modBlend);

        // Both event types raise wind, El Niño by more; the 0.3 floor only matters for negative
        // multipliers.
        float windTarget;
        if (phase == ENSOPhase.EL_NINO) {
            windTarget = 1f + (s * 0.55f * ElNineConfig.windMultiplier);
        } else {
            windTarget = 1f + (s * 0.35f * ElNineConfig.windMultiplier);
        }
        float modBlendSoft = timeBlend(0.007f, elapsed);
        globalWindModifier = lerp(globalWindModifier, Math.max(0.3f, windTarget), modBlendSoft);

        float stormFreqTarget;
        if (phase == ENSOPhase.EL_NINO) {
            stormFreqTarget = 1f + (s * 2.25f * ElNineConfig.stormFrequencyMultiplier);
            // Adds a boost once the eased temperature offset passes 0.8, so storm frequency lags
            // behind the warming.
            stormFreqTarget += elNinoHeatFactor() * 0.25f * ElNineConfig.stormFrequencyMultiplier;
        } else {
            stormFreqTarget = 1f + (s * 0.55f * ElNineConfig.stormFrequencyMultiplier);
        }
        globalStormFreqModifier = lerp(globalStormFreqModifier, Math.clamp(stormFreqTarget, 0.2f, 3.35f), modBlendSoft);

        float stormIntTarget;
        if (phase == ENSOPhase.EL_NINO) {
            stormIntTarget = 1f + (s * 0.85f * ElNineConfig.stormFrequencyMultiplier);
            stormIntTarget += elNinoHeatFactor() * 0.15f * ElNineConfig.stormFrequencyMultiplier;
        } else {
            stormIntTarget = 1f + (s * 0.18f * ElNineConfig.stormFrequencyMultiplier);
        }
        globalStormIntensityModifier = lerp(globalStormIntensityModifier, Math.clamp(stormIntTarget, 0.4f, 2.5f), modBlendSoft);

        float cloudTarget;
        if (phase == ENSOPhase.LA_NINA) {
            cloudTarget = 1f + (s * 0.55f);
        } else {
            cloudTarget = 1f - (s * 0.25f);
        }
        globalCloudModifier = lerp(globalCloudModifier, Math.clamp(cloudTarget, 0.4f, 1.55f), modBlendSoft);

        float droughtTarget = (phase == ENSOPhase.EL_NINO) ? (s * 0.9f) : (s * 0.25f);
        droughtTendency = lerp(droughtTendency, Math.clamp(droughtTarget, 0f, 1f), modBlendSoft);

        float extremeTarget;
        if (phase == ENSOPhase.EL_NINO) {
            extremeTarget = 1f + (s * 1.65f * ElNineConfig.extremeEventFrequency);
            extremeTarget += elNinoHeatFactor() * 0.40f * ElNineConfig.extremeEventFrequency;
            // Extra bonus for the strongest El Niño events, which can only reach 0.87 or more when
            // the cap allows it.
            if (ElNineConfig.allowHistoricalSuperEvents && strength >= 0.87f) {
                extremeTarget += 0.45f * ElNineConfig.extremeEventFrequency;
            }
        } else {
            extremeTarget = 1f + (s * 0.45f * ElNineConfig.extremeEventFrequency);
        }
        // Clamped at 1, so extreme events are never made rarer than baseline.
        extremeEventMultiplier = lerp(extremeEventMultiplier, Math.clamp(extremeTarget, 1f, 4f), modBlend);
    }

    /**
     * Maps the temperature offset above 0.8 onto 0..1, reaching 1 at 4.5. An offset of 2.65 gives
     * 1.85 / 3.7 = 0.5. It reads the eased modifier, not the target.
     */
    private float elNinoHeatFactor() {
        if (phase != ENSOPhase.EL_NINO || globalTempModifier <= 0.8f) return 0f;
        return Math.clamp((globalTempModifier - 0.8f) / 3.7f, 0f, 1f);
    }

    public ENSOPhase getPhase()        { return phase; }
    public float getStrength()         { return strength; }
    public float getOni()              { return oni; }
    public float getEventMaxStrength() { return eventMaxStrength; }

    /**
     * Uses |oni| so both event types are graded on one scale.
     */
    public ENSOIntensity getIntensity() {
        return ENSOIntensity.fromONI(Math.abs(oni));
    }

    /**
     * Converts the cap to the ONI scale with the same 2.5 factor as advanceStrength.
     */
    public ENSOIntensity getMaxIntensity() {
        return ENSOIntensity.fromONI(eventMaxStrength * 2.5f);
    }

    public String getFullDisplayName() {
        if (phase == ENSOPhase.NEUTRAL) return "Neutral";
        return getIntensity().getDisplayName() + " " + phase.getDisplayName();
    }

    public String getSubPhaseName() {
        if (phase == ENSOPhase.NEUTRAL) return "Neutral";
        // Turns the constant name into title case, e.g. PEAK becomes "Peak".
        return subPhase.name().charAt(0) + subPhase.name().substring(1).toLowerCase();
    }

    public float getPhaseProgress() {
        if (phaseDurationTicks <= 0) return 0f;
        return ((float) phaseTicks / phaseDurationTicks) * 100f;
    }

    public long getPhaseTicks()          { return phaseTicks; }
    public long getPhaseDurationTicks()  { return phaseDurationTicks; }
    public long getPhaseStartGameTime()  { return phaseStartGameTime; }
    public boolean isInitialized()       { return initialized; }

    /**
     * Must run before tick for a new world; otherwise phaseDurationTicks stays 0 and no phase ever
     * ends.
     */
    public void initFresh(long worldSeed, long gameTime) {
        // Seeding from the world seed, XORed with a fixed constant, makes the same seed give the
        // same starting state and later rolls.
        random.setSeed(worldSeed ^ 0xDEADBEEFCAFEBABEL);

        float roll = random.nextFloat();
        float neutralChance = 0.35f;
        // 35% of worlds start neutral, and the remaining 65% split by elNinoTransitionChance. With
        // a chance of 0.5, rolls in [0.35, 0.675) start El Niño.
        float elNinoChance = (1.0f - neutralChance) * ElNineConfig.elNinoTransitionChance;
        if (roll < neutralChance) {
            phase = ENSOPhase.NEUTRAL;
            phaseDurationTicks = randomNeutralDuration();
            eventMaxStrength = 0f;
        } else if (roll < neutralChance + elNinoChance) {
            phase = ENSOPhase.EL_NINO;
            phaseDurationTicks = randomDuration(ElNineConfig.activeEventDurationDays);
            eventMaxStrength = Math.min(rollEventMaxStrength() * ElNineConfig.maxIntensity, ElNineConfig.allowHistoricalSuperEvents ? 1.15f : 1.0f);
        } else {
            phase = ENSOPhase.LA_NINA;
            phaseDurationTicks = randomDuration(ElNineConfig.activeEventDurationDays);
            eventMaxStrength = Math.min(rollEventMaxStrength() * ElNineConfig.maxIntensity, ElNineConfig.allowHistoricalSuperEvents ? 1.15f : 1.0f);
        }

        // Starts the world partway through the phase: 5 to 80% for neutral, 10 to 70% for events.
        float minP = (phase == ENSOPhase.NEUTRAL) ? 0.05f : 0.1f;
        float maxP = (phase == ENSOPhase.NEUTRAL) ? 0.8f : 0.7f;
        phaseTicks = (long) (phaseDurationTicks * (minP + random.nextFloat() * (maxP - minP)));

        strength = 0f;
        oni = 0f;
        subPhase = ENSOSubPhase.PEAK;
        initialized = true;
        // Backdating the start makes the next tick derive the same phaseTicks.
        phaseStartGameTime = gameTime - phaseTicks;
        lastModifierGameTime = gameTime;

        // Computes strength and modifiers at once, so readers don't see an all-baseline state
        // before the first tick.
        advanceStrength(1L);
        recalculateModifiers(gameTime);

        ElNine.LOGGER.info("[ENSO] New world: {} | max intensity: {} (cap={}) | progress={}%",
                phase.getDisplayName(),
                phase != ENSOPhase.NEUTRAL ? ENSOIntensity.fromStrength(eventMaxStrength).getDisplayName() : "N/A",
                String.format("%.2f", eventMaxStrength),
                String.format("%.1f", getPhaseProgress()));
    }

    public void forcePhase(ENSOPhase newPhase, float intensityCap, long gameTime, float progress) {
        phase = newPhase;
        phaseDurationTicks = (newPhase == ENSOPhase.NEUTRAL)
                ? randomNeutralDuration()
                : randomDuration(ElNineConfig.activeEventDurationDays);

        // The cap is clamped to 0.05..1.15 whatever allowHistoricalSuperEvents says.
        eventMaxStrength = (newPhase == ENSOPhase.NEUTRAL) ? 0f : Math.clamp(intensityCap, 0.05f, 1.15f);

        // Capped at 0.7, so a forced event starts no later than the end of its peak.
        float clampedProgress = Math.clamp(progress, 0.0f, 0.7f);
        phaseTicks = (long) (phaseDurationTicks * clampedProgress);

        if (clampedProgress < 0.3f)       subPhase = ENSOSubPhase.ONSET;
        else if (clampedProgress < 0.7f)  subPhase = ENSOSubPhase.PEAK;
        else                               subPhase = ENSOSubPhase.DECAY;

        // Inputs of 1.0 or more preset strength to the cap; advanceStrength below then recomputes
        // strength and subPhase from phaseTicks.
        if (progress >= 1.0f) {
            strength = (newPhase == ENSOPhase.NEUTRAL) ? 0f : eventMaxStrength;
            float oniBase = strength * 2.5f;
            oni = (newPhase == ENSOPhase.EL_NINO) ? oniBase
                    : (newPhase == ENSOPhase.LA_NINA) ? -oniBase
                    : 0f;
            subPhase = ENSOSubPhase.PEAK;
        } else {
            strength = 0f;
            oni = 0f;
        }

        initialized = true;
        phaseStartGameTime = gameTime - phaseTicks;
        lastModifierGameTime = gameTime;

        advanceStrength(1L);
        recalculateModifiers(gameTime);

        ElNine.LOGGER.info("[ENSO] Force-set: {} (cap={}) at {}% progress | strength={} | subPhase={}",
                newPhase.getDisplayName(),
                String.format("%.2f", eventMaxStrength),
                String.format("%.1f", clampedProgress * 100f),
                String.format("%.2f", strength),
                subPhase.name());
    }

    /**
     * Starts the forced phase at zero progress, i.e. at the very beginning of the onset.
     */
    @Deprecated
    public void forcePhase(ENSOPhase newPhase, float intensityCap, long gameTime) {
        forcePhase(newPhase, intensityCap, gameTime, 0f);
    }

    public void restoreFromSave(ENSOPhase savedPhase, float savedStrength, float savedOni,
                                 long savedPhaseTicks, long savedPhaseDuration, int savedSubPhase,
                                 float savedEventMaxStrength, long savedPhaseStartGameTime) {
        phase = savedPhase;
        strength = savedStrength;
        oni = savedOni;
        phaseTicks = savedPhaseTicks;

        // Neutral durations are clamped to 3 days up to MAX_NEUTRAL_DAYS; event durations are kept
        // as saved.
        phaseDurationTicks = (savedPhase == ENSOPhase.NEUTRAL) ? clampNeutralDuration(savedPhaseDuration) : savedPhaseDuration;

        // Clamping the ordinal keeps out-of-range saves from throwing, mapping them to the first
        // or last sub-phase.
        subPhase = ENSOSubPhase.values()[Math.clamp(savedSubPhase, 0, ENSOSubPhase.values().length - 1)];
        eventMaxStrength = savedEventMaxStrength;
        phaseStartGameTime = savedPhaseStartGameTime;
        // Reset so the first tick after loading blends as a single tick instead of across the
        // whole gap.
        lastModifierGameTime = 0L;
        initialized = true;

        // Modifiers are not recomputed here; they stay as they are until the next tick.
        advanceStrength(1L);

        ElNine.LOGGER.info("[ENSO] Restored: {} ({}) – {}% | cap: {} ({})",
                getFullDisplayName(), getSubPhaseName(), String.format("%.1f", getPhaseProgress()),
                getMaxIntensity().getDisplayName(), String.format("%.2f", eventMaxStrength));
    }

    private long randomNeutralDuration() {
        // The factor is uniform in [0.7, 1.3). For example, 20 configured days times 1.15 round to
        // 23 days, or 552000 ticks at 24000 ticks per day.
        float factor = 1f + (random.nextFloat() - 0.5f) * 2f * 0.3f;
        long days = Math.round(ElNineConfig.neutralPeriodDurationDays * factor);
        days = Mth.clamp(days, 3L, ElNineConfig.MAX_NEUTRAL_DAYS);
        return days * 24000L;
    }

    private static long clampNeutralDuration(long ticks) {
        long maxTicks = ElNineConfig.MAX_NEUTRAL_DAYS * 24000L;
        return Math.min(Math.max(ticks, 3L * 24000L), maxTicks);
    }

    private long randomDuration(int targetDays) {
        float factor = 1f + (random.nextFloat() - 0.5f) * 2f * 0.3f;
        // Truncates instead of rounding and enforces at least 5 days, with no upper limit.
        long days = Math.max((long) (targetDays * factor), 5L);
        return days * 24000L;
    }

    private long ticksToDays(long ticks) {
        return ticks / 24000L;
    }

    /**
     * A speed of 0 keeps the current value and 1 jumps straight to the target.
     */
    private static float lerp(float current, float target, float speed) {
        return current + (target - current) * speed;
    }

    // Blend factor equivalent to applying perTickRate once per tick over elapsedTicks ticks
    private static float timeBlend(float perTickRate, long elapsedTicks) {
        // Caps catch-up at 2400 ticks. At a rate of 0.008 over 100 ticks, the result is 1 -
        // 0.992^100, about 0.55.
        elapsedTicks = Mth.clamp(elapsedTicks, 1L, 2400L);
        return 1f - (float) Math.pow(1.0 - perTickRate, elapsedTicks);
    }
}
