package dev.dornerix.elnine.event;

import dev.dornerix.elnine.biome.BiomeClimateZone;
import dev.dornerix.elnine.biome.BiomeENSOClassifier;
import dev.dornerix.elnine.enso.ENSOPhase;
import dev.dornerix.elnine.enso.ENSOSystem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.Vec3;

/**
 * Temperature modifier that applies ENSO-driven temperature offsets to
 * surface conditions.
 *
 * Usage:
 *   float tempDelta = ENSOTemperatureModifier.getSurfaceOffset(level, blockPos);
 *   effectiveTemp += tempDelta;
 */
public class ENSOTemperatureModifier {

    /**
     * Get the surface temperature offset for a position.
     * This combines the global ENSO temperature offset with the
     * climate-zone-specific offset, weighted by 0.4.
     *
     * @param level The world
     * @param pos   The surface position
     * @return Temperature offset (can be positive or negative)
     */
    public static float getSurfaceOffset(Level level, BlockPos pos) {
        ENSOSystem enso = ENSOSystem.getInstance();
        // Neutral or uninitialized gives exactly 0, even if globalTempModifier is non-zero.
        // Otherwise the regional part counts at 40%. Example: global 0.5 and regional 1.0 give 0.5
        // + 1.0 * 0.4 = 0.9.
        if (!enso.isInitialized() || enso.getPhase() == ENSOPhase.NEUTRAL) {
            return 0.0f;
        }

        // Global ENSO offset
        float globalOffset = enso.globalTempModifier;

        // Biome climate modifier (honours ENSO strength intensity)
        float regionalOffset = getOffset(level, pos);

        // Weighted combination
        return globalOffset + regionalOffset * 0.4f;
    }

    /**
     * Get the regional temperature offset at a position (biome-specific).
     */
    public static float getOffset(Level level, BlockPos pos) {
        // Returns the unweighted biome offset, which is 0 in Neutral. Only getSurfaceOffset
        // applies the 0.4 weight.
        return ElNineEvents.getENSOTempOffset(level, pos);
    }

    /**
     * Get the regional temperature offset at a vector position.
     */
    public static float getOffset(Level level, Vec3 pos) {
        return getOffset(level, BlockPos.containing(pos));
    }

    /**
     * Get a full climate adjustments summary for a location.
     */
    public static ENSOAdjustment getFullAdjustment(Level level, BlockPos pos) {
        ENSOSystem enso = ENSOSystem.getInstance();
        // Same gate as the per-biome query methods, so callers get the neutral identity values
        // rather than classifier output.
        if (!enso.isInitialized() || enso.getPhase() == ENSOPhase.NEUTRAL) {
            return ENSOAdjustment.NEUTRAL;
        }

        Holder<Biome> biome = level.getBiome(pos);
        BiomeClimateZone zone = BiomeENSOClassifier.classify(biome);
        float oni = enso.getOni();
        float str = enso.getStrength();

        // The arguments are positional and must follow the record's component order: temperature,
        // precipitation, drought, storm.
        return new ENSOAdjustment(
                zone,
                BiomeENSOClassifier.getTemperatureModifier(zone, oni, str),
                BiomeENSOClassifier.getPrecipitationMultiplier(zone, oni, str),
                BiomeENSOClassifier.getDroughtFactor(zone, oni, str),
                BiomeENSOClassifier.getStormFrequencyModifier(zone, oni, str)
        );
    }

    /**
     * Container for all ENSO climate adjustments at a single location.
     */
    public record ENSOAdjustment(
            BiomeClimateZone zone,
            float tempOffset,
            float precipMult,
            float droughtFactor,
            float stormMult
    ) {
        /**
         * These are identity values: 0 for the additive offsets (temperature, drought) and 1 for
         * the multipliers (precipitation, storm).
         */
        public static final ENSOAdjustment NEUTRAL = new ENSOAdjustment(
                BiomeClimateZone.DEFAULT, 0, 1, 0, 1);
    }
}
