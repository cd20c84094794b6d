/*
 * Sorts biome holders into BiomeClimateZone values and turns an ONI value and a strength into
 * per-zone temperature, precipitation, drought and storm figures. classify memoizes doClassify in
 * one shared concurrent map keyed by holder. doClassify tests the lowercased registered name
 * against keyword groups in a fixed order, so the first group that matches wins, and only then
 * falls back to base temperature and downfall thresholds. The four modifier methods are pure
 * functions of zone, ONI and strength, so callers classify first and pass the resulting zone in.
 */
package dev.dornerix.elnine.biome;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

/**
 * Classifies Minecraft biomes into climate zones for ENSO effect application.
 * 
 * Uses biome name patterns and characteristics to determine how a biome
 * should respond to El Niño/La Niña oscillations.
 */
public class BiomeENSOClassifier {

    /**
     * Static and shared by all callers; entries stay until clearCache runs, so each holder's zone
     * is computed once and reused.
     */
    private static final Map<Holder<Biome>, BiomeClimateZone> CACHE = new ConcurrentHashMap<>();

    /**
     * Classify a biome holder into a climate zone for ENSO effects.
     * Results are cached for performance.
     */
    public static BiomeClimateZone classify(Holder<Biome> biomeHolder) {
        // ConcurrentHashMap.computeIfAbsent runs doClassify only when the holder has no entry yet
        // and stores what it returns.
        return CACHE.computeIfAbsent(biomeHolder, BiomeENSOClassifier::doClassify);
    }
    
    /** Clear the classification cache */
    public static void clearCache() {
        // After clearing, the next classify call for each holder recomputes its zone from the
        // holder's current name and climate values.
        CACHE.clear();
    }

    private static BiomeClimateZone doClassify(Holder<Biome> holder) {
        Biome biome = holder.value();
        // The registered name carries its namespace, such as "minecraft:warm_ocean", and
        // contains() matches a keyword anywhere in it, so these tests work for any namespace.
        String name = holder.getRegisteredName().toLowerCase();
        
        // Get biome properties from MC
        float temp = biome.getBaseTemperature();
        // Negative downfall is raised to 0 so the fallback thresholds below only ever see values
        // of 0 or more.
        float downfall = Math.max(biome.getModifiedClimateSettings().downfall(), 0f);
        
        // Check for specific biome types using names
        // Cold/Warm oceans
        if (name.contains("ocean") || name.contains("sea") || name.contains("reef")) {
            // Cold tests run before warm ones, so a base temperature of 0.2 or below, or a cold
            // keyword, outweighs any warm keyword in the same name.
            if (temp <= 0.2f || name.contains("frozen") || name.contains("deep_frozen") ||
                name.contains("cold") || name.contains("icy")) {
                return BiomeClimateZone.COLD_OCEAN;
            } else if (temp >= 0.5f || name.contains("warm") || name.contains("tropical") ||
                       name.contains("lukewarm") || name.equals("ocean") || name.equals("minecraft:ocean")) {
                // "minecraft:ocean" lands here by name even if its temperature is under 0.5.
                return BiomeClimateZone.TROPICAL_OCEAN;
            }
            // Reached by sea names with a temperature between 0.2 and 0.5 and no keyword from
            // either list.
            return BiomeClimateZone.COLD_OCEAN; // Default to cold for ambiguous oceans
        }
        
        // Mountains/Highlands
        if (name.contains("mountain") || name.contains("peak") || name.contains("highlands") ||
            name.contains("stony_peaks") || name.contains("jagged") || name.contains("windswept") ||
            name.contains("cliff")) {
            // Checked before the tundra group, so "minecraft:snowy_slopes" is not caught here but
            // "minecraft:frozen_peaks" becomes MOUNTAIN despite containing "frozen".
            return BiomeClimateZone.MOUNTAIN;
        }
        
        // Swamps/Marshes
        if (name.contains("swamp") || name.contains("marsh") || name.contains("bog") ||
            name.contains("fen") || name.contains("mangrove")) {
            // "minecraft:mangrove_swamp" matches twice here; either keyword gives WETLAND.
            return BiomeClimateZone.WETLAND;
        }
        
        // Deserts
        if (name.contains("desert") || name.contains("badlands") || name.contains("mesa") ||
            name.contains("eroded") || name.contains("dried") || name.contains("barren")) {
            return BiomeClimateZone.DESERT;
        }
        
        // Tropical rainforest
        if (name.contains("jungle") || name.contains("rainforest") || name.contains("tropical_forest") ||
            name.contains("tropics")) {
            return BiomeClimateZone.TROPICAL_RAINFOREST;
        }
        
        // Savanna
        if (name.contains("savanna") || name.contains("savannah") || name.contains("shrubland") ||
            name.contains("dryland") || name.contains("dry_forest")) {
            return BiomeClimateZone.SAVANNA;
        }
        
        // Boreal/Taiga
        if (name.contains("taiga") || name.contains("boreal") || name.contains("spruce") ||
            name.contains("pine_forest")) {
            // Runs before the tundra group, so "minecraft:snowy_taiga" becomes BOREAL rather than
            // TUNDRA.
            return BiomeClimateZone.BOREAL;
        }
        
        // Tundra/Polar
        if (name.contains("tundra") || name.contains("frozen") || name.contains("snowy") ||
            name.contains("arctic") || name.contains("polar") || name.contains("ice_plains")) {
            // "frozen" here only sees names without an ocean keyword, for example
            // "minecraft:frozen_river" becomes TUNDRA.
            return BiomeClimateZone.TUNDRA;
        }
        
        // Mediterranean (specific biome names)
        if (name.contains("mediterranean") || name.contains("chaparral") || name.contains("maquis")) {
            return BiomeClimateZone.MEDITERRANEAN;
        }
        
        // Grasslands
        if (name.contains("plains") || name.contains("grassland") || name.contains("steppe") ||
            name.contains("meadow") || name.contains("prairie")) {
            // "minecraft:snowy_plains" never reaches this group because the tundra group already
            // took it.
            return BiomeClimateZone.GRASSLAND;
        }
        
        // Fallback: classify based on temperature/precipitation
        if (temp <= 0.05f) return BiomeClimateZone.TUNDRA;
        // Between 0.05 and 0.2 only the downfall decides: 0.4 or more gives BOREAL, less gives
        // TUNDRA.
        if (temp <= 0.2f) return downfall >= 0.4f ? BiomeClimateZone.BOREAL : BiomeClimateZone.TUNDRA;
        if (temp <= 0.35f) return BiomeClimateZone.BOREAL;
        if (temp >= 0.9f && downfall >= 0.8f) return BiomeClimateZone.TROPICAL_RAINFOREST;
        if (temp >= 0.8f && downfall >= 0.3f && downfall <= 0.7f) return BiomeClimateZone.SAVANNA;
        if (temp >= 0.6f && downfall <= 0.15f) return BiomeClimateZone.DESERT;
        if (temp >= 0.6f && downfall >= 0.85f) return BiomeClimateZone.WETLAND;
        // Takes every temperature of 0.6 or more with downfall 0.2 to 0.5, so the grassland test
        // below only matches temperatures from 0.5 up to just under 0.6.
        if (temp >= 0.6f && downfall >= 0.2f && downfall <= 0.5f) return BiomeClimateZone.MEDITERRANEAN;
        if (temp >= 0.5f && temp <= 0.75f && downfall >= 0.2f && downfall <= 0.5f) 
            return BiomeClimateZone.GRASSLAND;
        // Example: temperature 0.7 and downfall 0.8 fails every test above (0.8 is under the 0.85
        // wetland cutoff and over the 0.5 limit) and ends here as TEMPERATE_FOREST.
        if (temp >= 0.4f && temp <= 0.8f && downfall >= 0.4f && downfall <= 0.8f)
            return BiomeClimateZone.TEMPERATE_FOREST;
        
        // Ultimate fallback
        return BiomeClimateZone.DEFAULT;
    }

    /** Calculate temperature modifier per climate zone, scaled by ONI and strength. */
    public static float getTemperatureModifier(BiomeClimateZone zone, float oniIndex, float strength) {
        // Exhaustive over the enum without a default, so adding a zone forces a new case. Positive
        // ONI warms every zone except Mediterranean; example: TROPICAL_OCEAN with ONI 1.5 and
        // strength 1.0 gives 4.5.
        return switch (zone) {
            case TROPICAL_RAINFOREST -> oniIndex * strength * 2.0f;
            case SAVANNA -> oniIndex * strength * 1.8f;
            case DESERT -> oniIndex * strength * 0.8f;
            case TROPICAL_OCEAN -> oniIndex * strength * 3.0f;
            case TEMPERATE_FOREST -> oniIndex * strength * 0.6f;
            case MEDITERRANEAN -> -oniIndex * strength * 0.5f;  // Inverse for Mediterranean
            case BOREAL -> oniIndex * strength * 1.2f;
            case TUNDRA -> oniIndex * strength * 0.4f;
            case MOUNTAIN -> oniIndex * strength * 0.9f;
            case WETLAND -> oniIndex * strength * 1.5f;
            case GRASSLAND -> oniIndex * strength * 0.7f;
            case COLD_OCEAN -> oniIndex * strength * 0.4f;
            case DEFAULT -> oniIndex * strength * 0.5f;
        };
    }

    /** Calculate precipitation multiplier per climate zone (honors ONI sign), clamped to 0.1–2.5. */
    public static float getPrecipitationMultiplier(BiomeClimateZone zone, float oniIndex, float strength) {
        // Base multiplier (1.0) ± ENSO effects
        float enhanced = switch (zone) {
            // Negative ONI raises precipitation for most zones; MEDITERRANEAN and TEMPERATE_FOREST
            // use the ONI directly instead.
            case TROPICAL_RAINFOREST -> 1.0f + (-oniIndex) * strength * 0.7f;  // Strong opposite effect
            case SAVANNA -> 1.0f + (-oniIndex) * strength * 0.6f;
            case DESERT -> 1.0f + (-oniIndex) * strength * 0.3f;
            case MOUNTAIN -> 1.0f + (-oniIndex) * strength * 0.4f;
            case WETLAND -> 1.0f + (-oniIndex) * strength * 0.6f;
            case TROPICAL_OCEAN -> 1.0f + (-oniIndex) * strength * 0.5f;
            case BOREAL -> 1.0f + (-oniIndex) * strength * 0.3f;
            case TUNDRA -> 1.0f + (-oniIndex) * strength * 0.15f;
            case GRASSLAND -> 1.0f + (-oniIndex) * strength * 0.35f;
            case MEDITERRANEAN -> 1.0f + oniIndex * strength * 0.35f;  // Direct ENSO effect
            case TEMPERATE_FOREST -> 1.0f + oniIndex * strength * 0.15f;
            case COLD_OCEAN -> 1.0f + (-oniIndex) * strength * 0.2f;
            case DEFAULT -> 1.0f + (-oniIndex) * strength * 0.15f;
        };
        // Example: TROPICAL_RAINFOREST with ONI -2 and strength 1.5 gives 1 + 2 × 1.5 × 0.7 = 3.1,
        // which is clamped to 2.5.
        return Math.clamp(enhanced, 0.1f, 2.5f);
    }

    /** Drought susceptibility per climate zone. */
    public static float getDroughtFactor(BiomeClimateZone zone, float oniIndex, float strength) {
        // Most zones dry out during El Niño; Mediterranean during La Niña, grassland in both phases
        return switch (zone) {
            // Math.max(0, oniIndex) keeps only the positive part of the ONI, so these zones report
            // 0 for any ONI of 0 or below.
            case TROPICAL_RAINFOREST -> Math.max(0, oniIndex) * strength * 0.9f;  // Severe
            case SAVANNA -> Math.max(0, oniIndex) * strength * 0.85f;
            case MEDITERRANEAN -> Math.max(0, -oniIndex) * strength * 0.55f;  // Opposite phase
            case WETLAND -> Math.max(0, oniIndex) * strength * 0.75f;
            case MOUNTAIN -> Math.max(0, oniIndex) * strength * 0.3f;
            case BOREAL -> Math.max(0, oniIndex) * strength * 0.25f;
            // Example: ONI -1 with strength 1 gives 0 + 1 × 0.2 = 0.2; ONI 1 gives 0.4.
            case GRASSLAND -> (Math.max(0, oniIndex) * strength * 0.4f) + 
                              (Math.max(0, -oniIndex) * strength * 0.2f);
            default -> 0f;  // Desert, oceans, tundra and default get no drought
        };
    }

    /** Storm frequency multiplier per zone. */
    public static float getStormFrequencyModifier(BiomeClimateZone zone, float oniIndex, float strength) {
        // Not clamped, unlike precipitation; example: TROPICAL_OCEAN with ONI -1.5 and strength 1
        // gives 1 + 1.5 × 0.8 = 2.2.
        return switch (zone) {
            case TROPICAL_RAINFOREST -> 1.0f + (-oniIndex) * strength * 0.5f;  // La Niña increases
            case TROPICAL_OCEAN -> 1.0f + (-oniIndex) * strength * 0.8f;
            case SAVANNA -> 1.0f + (-oniIndex) * strength * 0.4f;
            case TEMPERATE_FOREST -> 1.0f + oniIndex * strength * 0.25f;
            case MEDITERRANEAN -> 1.0f + oniIndex * strength * 0.2f;
            case BOREAL -> 1.0f + oniIndex * strength * 0.15f;
            // Zones without their own case, such as DESERT, TUNDRA, COLD_OCEAN and WETLAND, share
            // this weak direct response.
            default -> 1.0f + oniIndex * strength * 0.1f;
        };
    }
}
