/*
 * Drives ENSOSystem instances directly, outside any world, by forcing phases and calling tick with
 * chosen game times, then reads phase, sub-phase, strength, ONI and durations back. ElNineConfig
 * is static and shared, so defaultConfig resets durations, transition chance and intensity limits
 * before every test. ENSOSavedData is checked by loading hand-made tags and by a save and load
 * round trip. ENSOIntensity is checked with values just either side of its boundaries.
 */
package dev.dornerix.elnine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dornerix.elnine.config.ElNineConfig;
import dev.dornerix.elnine.enso.ENSOIntensity;
import dev.dornerix.elnine.enso.ENSOPhase;
import dev.dornerix.elnine.enso.ENSOSavedData;
import dev.dornerix.elnine.enso.ENSOSystem;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The phase envelope and transitions of the ENSO system, its save format and intensity cut-offs. */
class EnsoRulesTest {
    /**
     * One in-game day is 24000 ticks, so durations here are written in days.
     */
    private static final long DAY = 24000L;

    @BeforeEach
    void defaultConfig() {
        ElNineConfig.neutralPeriodDurationDays = 6;
        ElNineConfig.activeEventDurationDays = 16;
        ElNineConfig.elNinoTransitionChance = 0.55f;
        ElNineConfig.maxIntensity = 1.0f;
        ElNineConfig.allowHistoricalSuperEvents = true;
    }

    @Test
    void eventRampsUpHoldsAndDecays() {
        ENSOSystem enso = new ENSOSystem();
        // El Niño forced at cap 0.8 and progress 0.15 starts in Onset at about half the cap (0.4),
        // with ONI near 1.0. Halfway through it is at Peak with the full 0.8. At 85% it is in
        // Decay, back near 0.4.
        enso.forcePhase(ENSOPhase.EL_NINO, 0.8f, 1000L, 0.15f);
        long duration = enso.getPhaseDurationTicks();
        long start = enso.getPhaseStartGameTime();
        assertEquals("Onset", enso.getSubPhaseName());
        assertEquals(0.4f, enso.getStrength(), 0.01f);
        assertEquals(1.0f, enso.getOni(), 0.03f);

        enso.tick(start + duration / 2);
        assertEquals("Peak", enso.getSubPhaseName());
        assertEquals(0.8f, enso.getStrength(), 1e-6f);

        enso.tick(start + duration * 85 / 100);
        assertEquals("Decay", enso.getSubPhaseName());
        assertEquals(0.4f, enso.getStrength(), 0.01f);

        // La Niña at cap 0.8 and progress 0.5 gives ONI -2.0. Here, as with the 0.4 strength and
        // ONI 1.0 above, ONI is 2.5 times the strength, with the phase's sign.
        ENSOSystem laNina = new ENSOSystem();
        laNina.forcePhase(ENSOPhase.LA_NINA, 0.8f, 1000L, 0.5f);
        assertEquals(-2.0f, laNina.getOni(), 1e-6f);
    }

    @Test
    void forcedCapAndProgressAreClamped() {
        ENSOSystem enso = new ENSOSystem();
        // A cap of 2.0 is cut to 1.15, and progress 1.0 comes out as 70%, with strength at the
        // full 1.15. Forcing NEUTRAL with the same 2.0 leaves a cap of 0.
        enso.forcePhase(ENSOPhase.LA_NINA, 2.0f, 1000L, 1.0f);
        assertEquals(1.15f, enso.getEventMaxStrength());
        assertEquals(70f, enso.getPhaseProgress(), 0.01f);
        assertEquals(1.15f, enso.getStrength(), 0.001f);
        enso.forcePhase(ENSOPhase.NEUTRAL, 2.0f, 1000L, 0.5f);
        assertEquals(0f, enso.getEventMaxStrength());
    }

    @Test
    void overshootIsCarriedIntoTheNextPhaseAndLongJumpsPassSeveralPhases() {
        ENSOSystem enso = new ENSOSystem();
        enso.forcePhase(ENSOPhase.LA_NINA, 0.5f, 1000L, 0.7f);
        long end = enso.getPhaseStartGameTime() + enso.getPhaseDurationTicks();
        // Ticking 500 past La Niña's end lands in NEUTRAL with those 500 ticks already counted and
        // the cap reset to 0.
        enso.tick(end + 500);
        assertEquals(ENSOPhase.NEUTRAL, enso.getPhase());
        assertEquals(500L, enso.getPhaseTicks());
        assertEquals(0f, enso.getEventMaxStrength());

        ENSOSystem jumping = new ENSOSystem();
        jumping.forcePhase(ENSOPhase.EL_NINO, 0.5f, 1000L, 0f);
        // Eight days and one tick past the event's end is longer than the 8-day neutral maximum
        // shown in the restore test. One tick call therefore has to pass through neutral into a
        // new active phase.
        jumping.tick(jumping.getPhaseStartGameTime() + jumping.getPhaseDurationTicks() + 8 * DAY + 1);
        assertTrue(jumping.getPhase().isActive());
    }

    @Test
    void restoredNeutralDurationsAreClampedButEventDurationsKept() {
        ENSOSystem enso = new ENSOSystem();
        // Saved neutral durations are held to 3..8 days: 1 day becomes 3 and 20 becomes 8. A saved
        // 1-day El Niño keeps its duration.
        enso.restoreFromSave(ENSOPhase.NEUTRAL, 0f, 0f, 0L, DAY, 1, 0f, 0L);
        assertEquals(3 * DAY, enso.getPhaseDurationTicks());
        enso.restoreFromSave(ENSOPhase.NEUTRAL, 0f, 0f, 0L, 20 * DAY, 1, 0f, 0L);
        assertEquals(8 * DAY, enso.getPhaseDurationTicks());
        enso.restoreFromSave(ENSOPhase.EL_NINO, 0f, 0f, 0L, DAY, 1, 0.5f, 0L);
        assertEquals(DAY, enso.getPhaseDurationTicks());
    }

    @Test
    void savedDataDefaultsMissingKeysAndBadOrdinalsAndRoundTrips() {
        // An empty tag loads as NEUTRAL with cap 1.0 and start time 0. The bad ordinal 7 also
        // falls back to NEUTRAL.
        ENSOSystem empty = new ENSOSystem();
        ENSOSavedData.load(new CompoundTag(), null, empty);
        assertEquals(ENSOPhase.NEUTRAL, empty.getPhase());
        assertEquals(1.0f, empty.getEventMaxStrength());
        assertEquals(0L, empty.getPhaseStartGameTime());

        CompoundTag bad = new CompoundTag();
        bad.putInt("phase", 7);
        ENSOSystem badPhase = new ENSOSystem();
        ENSOSavedData.load(bad, null, badPhase);
        assertEquals(ENSOPhase.NEUTRAL, badPhase.getPhase());

        ENSOSystem enso = new ENSOSystem();
        enso.forcePhase(ENSOPhase.EL_NINO, 0.6f, 5000L, 0.5f);
        // At progress 0.5 the sub-phase is stored as 1, the Peak seen at half progress above. The
        // loaded copy must match on phase, ticks, duration, strength and cap.
        CompoundTag tag = new ENSOSavedData(enso).save(new CompoundTag(), null);
        assertEquals(1, tag.getInt("subPhase"));
        ENSOSystem loaded = new ENSOSystem();
        ENSOSavedData.load(tag, null, loaded);
        assertEquals(ENSOPhase.EL_NINO, loaded.getPhase());
        assertEquals(enso.getPhaseTicks(), loaded.getPhaseTicks());
        assertEquals(enso.getPhaseDurationTicks(), loaded.getPhaseDurationTicks());
        assertEquals(enso.getStrength(), loaded.getStrength());
        assertEquals(0.6f, loaded.getEventMaxStrength());
    }

    @Test
    void intensityCutOffs() {
        // Each lower bound is inclusive: 0.25 is MODERATE while 0.2499 is WEAK, 0.5 is STRONG and
        // 0.85 is SUPER. fromONI gives WEAK for -3, so a negative ONI is not graded by its size.
        // ONI 1.0 starts MODERATE, and 2.49 is still VERY_STRONG below SUPER at 2.5.
        assertEquals(ENSOIntensity.WEAK, ENSOIntensity.fromStrength(0.2499f));
        assertEquals(ENSOIntensity.MODERATE, ENSOIntensity.fromStrength(0.25f));
        assertEquals(ENSOIntensity.STRONG, ENSOIntensity.fromStrength(0.5f));
        assertEquals(ENSOIntensity.SUPER, ENSOIntensity.fromStrength(0.85f));
        assertEquals(ENSOIntensity.WEAK, ENSOIntensity.fromONI(-3f));
        assertEquals(ENSOIntensity.WEAK, ENSOIntensity.fromONI(0.99f));
        assertEquals(ENSOIntensity.MODERATE, ENSOIntensity.fromONI(1.0f));
        assertEquals(ENSOIntensity.VERY_STRONG, ENSOIntensity.fromONI(2.49f));
        assertEquals(ENSOIntensity.SUPER, ENSOIntensity.fromONI(2.5f));
    }
}
