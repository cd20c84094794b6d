/*
 * Persists the shared ENSO system state in the world's saved data under one key. The object holds
 * only a reference to the system: load writes the tag's values straight into the system through
 * restoreFromSave, and save reads the live values back out, so the system must exist before the
 * factory is used.
 */
package dev.dornerix.elnine.enso;

import dev.dornerix.elnine.ElNine;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class ENSOSavedData extends SavedData {

    private final ENSOSystem system;

    public static final String DATA_KEY = "elnine_enso_state";

    public ENSOSavedData(ENSOSystem system) {
        this.system = system;
    }

    /**
     * The creator path leaves the system's state untouched, and the null third argument passes no
     * data-fixer type.
     */
    public static Factory<ENSOSavedData> factory(ENSOSystem system) {
        return new Factory<>(
                () -> new ENSOSavedData(system),
                (tag, registries) -> load(tag, registries, system),
                null
        );
    }

    public static ENSOSavedData load(CompoundTag tag, HolderLookup.Provider registries, ENSOSystem system) {
        ENSOSavedData data = new ENSOSavedData(system);

        // Absent keys read as zero, so a tag without phase loads ordinal 0, NEUTRAL, and an
        // out-of-range ordinal also falls back to NEUTRAL.
        int phaseOrdinal = tag.getInt("phase");
        ENSOPhase[] phases = ENSOPhase.values();
        ENSOPhase phase = (phaseOrdinal >= 0 && phaseOrdinal < phases.length) ? phases[phaseOrdinal] : ENSOPhase.NEUTRAL;

        float strength = tag.getFloat("strength");
        float oni = tag.getFloat("oni");
        long phaseTicks = tag.getLong("phaseTicks");
        long phaseDur = tag.getLong("phaseDuration");

        // Keys checked with contains get explicit defaults instead of zero: a start time of 0 and
        // a strength cap of 1.0.
        long phaseStart = tag.contains("phaseStartGameTime") ? tag.getLong("phaseStartGameTime") : 0L;

        int subPhase = tag.getInt("subPhase");

        float eventMaxStr = tag.contains("eventMaxStrength") ? tag.getFloat("eventMaxStrength") : 1.0f;

        system.restoreFromSave(phase, strength, oni, phaseTicks, phaseDur, subPhase, eventMaxStr, phaseStart);

        ElNine.LOGGER.info("[ENSO] Loaded state: {} | ONI: {} | cap={} | {}% complete",
                system.getFullDisplayName(), String.format("%.2f", oni), String.format("%.2f", eventMaxStr),
                String.format("%.1f", system.getPhaseProgress()));

        return data;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        // Phase is stored by enum ordinal, so reordering ENSOPhase constants changes how existing
        // saves load.
        tag.putInt("phase", system.getPhase().ordinal());
        tag.putFloat("strength", system.getStrength());
        tag.putFloat("oni", system.getOni());
        tag.putLong("phaseTicks", system.getPhaseTicks());
        tag.putLong("phaseDuration", system.getPhaseDurationTicks());
        tag.putLong("phaseStartGameTime", system.getPhaseStartGameTime());
        tag.putFloat("eventMaxStrength", system.getEventMaxStrength());

        String subName = system.getSubPhaseName().toUpperCase();
        // Sub-phase is stored as 0 for ONSET, 2 for DECAY and 1 for any other name, and load
        // passes this int to restoreFromSave.
        int subOrdinal = switch (subName) {
            case "ONSET" -> 0;
            case "DECAY" -> 2;
            default -> 1;
        };
        tag.putInt("subPhase", subOrdinal);

        return tag;
    }

    // Always report dirty so the live system state is written on every save
    @Override
    public boolean isDirty() {
        return true;
    }

}
