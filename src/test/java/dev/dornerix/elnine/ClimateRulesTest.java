/*
 * Calls the static climate helpers directly with fixed inputs, with no world running, and pins
 * their exact outputs. zone() feeds the classifier a biome built from an id and a temperature and
 * downfall pair. This lets one helper cover both named vanilla biomes and unknown mod ids.
 */
package dev.dornerix.elnine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dornerix.elnine.biome.BiomeClimateZone;
import dev.dornerix.elnine.biome.BiomeENSOClassifier;
import dev.dornerix.elnine.item.RainGaugeHelper;
import dev.dornerix.elnine.map.SSTColorPalette;
import dev.dornerix.elnine.map.SSTMapSampler;

import java.awt.Color;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

import org.junit.jupiter.api.Test;

/** Biome zones and their effects, the SST map's encoding and colours, the rain gauge's fill and texts. */
class ClimateRulesTest {

    /**
     * Wraps a Biome with the given climate in a Holder.Reference under the parsed id, so classify
     * can see both the id and the climate values.
     */
    private static BiomeClimateZone zone(String id, float temperature, float downfall) {
        return BiomeENSOClassifier.classify(new Holder.Reference<>(ResourceLocation.parse(id), new Biome(temperature, downfall)));
    }

    @Test
    void biomeNamesAreMatchedInOrder() {
        // The name decides over the climate values. snowy_taiga at -0.5 is BOREAL while
        // snowy_plains is TUNDRA. windswept_savanna at temperature 2.0 and frozen_peaks are both
        // MOUNTAIN.
        assertEquals(BiomeClimateZone.BOREAL, zone("minecraft:snowy_taiga", -0.5f, 0.4f));
        assertEquals(BiomeClimateZone.TUNDRA, zone("minecraft:snowy_plains", 0f, 0.5f));
        assertEquals(BiomeClimateZone.MOUNTAIN, zone("minecraft:windswept_savanna", 2f, 0f));
        assertEquals(BiomeClimateZone.MOUNTAIN, zone("minecraft:frozen_peaks", -0.7f, 0.9f));
        // Oceans split by name. warm_ocean is TROPICAL_OCEAN, while deep_frozen_ocean and the mod
        // id quiet_sea are COLD_OCEAN.
        assertEquals(BiomeClimateZone.TROPICAL_OCEAN, zone("minecraft:warm_ocean", 0.5f, 0.5f));
        assertEquals(BiomeClimateZone.COLD_OCEAN, zone("minecraft:deep_frozen_ocean", 0.5f, 0.5f));
        assertEquals(BiomeClimateZone.COLD_OCEAN, zone("mod:quiet_sea", 0.3f, 0.5f));
        assertEquals(BiomeClimateZone.GRASSLAND, zone("minecraft:plains", 0.8f, 0.4f));
    }

    @Test
    void unnamedBiomesFallBackOnTemperatureAndDownfall() {
        // Ids that match no name are classed by temperature and downfall. At 0.15, downfall 0.5
        // gives BOREAL and 0.3 gives TUNDRA. At 0.45, downfall 0.6 gives TEMPERATE_FOREST and 0.2
        // falls through to DEFAULT.
        assertEquals(BiomeClimateZone.BOREAL, zone("mod:place_a", 0.15f, 0.5f));
        assertEquals(BiomeClimateZone.TUNDRA, zone("mod:place_b", 0.15f, 0.3f));
        assertEquals(BiomeClimateZone.SAVANNA, zone("mod:place_c", 0.85f, 0.4f));
        assertEquals(BiomeClimateZone.MEDITERRANEAN, zone("mod:place_d", 0.7f, 0.3f));
        assertEquals(BiomeClimateZone.TEMPERATE_FOREST, zone("mod:place_e", 0.45f, 0.6f));
        assertEquals(BiomeClimateZone.DEFAULT, zone("mod:place_f", 0.45f, 0.2f));
    }

    @Test
    void zoneEffectsFollowTheOniSignAndStayInRange() {
        // The rainforest's multiplier moves opposite to the ONI sign: ONI +2 at strength 1.5
        // yields exactly 0.1, and ONI -3 yields exactly 2.5. Both are compared without a
        // tolerance.
        assertEquals(0.1f, BiomeENSOClassifier.getPrecipitationMultiplier(BiomeClimateZone.TROPICAL_RAINFOREST, 2f, 1.5f));
        assertEquals(2.5f, BiomeENSOClassifier.getPrecipitationMultiplier(BiomeClimateZone.TROPICAL_RAINFOREST, -3f, 1.5f));
        assertEquals(-0.75f, BiomeENSOClassifier.getTemperatureModifier(BiomeClimateZone.MEDITERRANEAN, 1.5f, 1f), 1e-6f);
        // GRASSLAND drought stays positive in both phases, 0.4 at ONI +1 and 0.2 at ONI -1.
        // SAVANNA at ONI -1 gives exactly 0.
        assertEquals(0.4f, BiomeENSOClassifier.getDroughtFactor(BiomeClimateZone.GRASSLAND, 1f, 1f), 1e-6f);
        assertEquals(0.2f, BiomeENSOClassifier.getDroughtFactor(BiomeClimateZone.GRASSLAND, -1f, 1f), 1e-6f);
        assertEquals(0f, BiomeENSOClassifier.getDroughtFactor(BiomeClimateZone.SAVANNA, -1f, 1f));
        assertEquals(2.2f, BiomeENSOClassifier.getStormFrequencyModifier(BiomeClimateZone.TROPICAL_OCEAN, -1.5f, 1f), 1e-6f);
    }

    @Test
    void seaTemperaturesEncodeIntoCellsAndBack() {
        // The & 0xFF reads the byte as unsigned, since codes above 127 come back negative. 20 °C
        // stores as 155 and decodes back to within 0.1.
        assertEquals(155, SSTMapSampler.encodeTemp(20f) & 0xFF);
        assertEquals(20f, SSTMapSampler.decodeTemp(SSTMapSampler.encodeTemp(20f)), 0.1f);
        // -30 °C encodes to 3 and 60 °C to 255. The codes 0, 1 and 2 below them decode to NaN, and
        // 1 is also the land code.
        assertEquals(3, SSTMapSampler.encodeTemp(-30f));
        assertEquals(255, SSTMapSampler.encodeTemp(60f) & 0xFF);
        assertTrue(Float.isNaN(SSTMapSampler.decodeTemp((byte) 0)));
        assertTrue(Float.isNaN(SSTMapSampler.decodeTemp((byte) 1)) && SSTMapSampler.isLandCell((byte) 1));
        assertTrue(Float.isNaN(SSTMapSampler.decodeTemp((byte) 2)));
    }

    @Test
    void paletteInterpolatesBetweenStopsAndHoldsItsEnds() {
        // -10 °C and 40 °C get the palette's end colours. NaN gets the same colour as 40 °C. 25 °C
        // falls between stops and gets a blended colour.
        assertEquals(new Color(0, 0, 100), SSTColorPalette.getColor(-10f));
        assertEquals(new Color(150, 0, 150), SSTColorPalette.getColor(40f));
        assertEquals(new Color(218, 238, 10), SSTColorPalette.getColor(25f));
        assertEquals(new Color(150, 0, 150), SSTColorPalette.getColor(Float.NaN));
    }

    @Test
    void rainGaugeFillLevelsAndTexts() {
        // Any rain above zero shows at least level 1, as 0.01 mm does. 6 mm gives 3, and 40 mm
        // reaches the top level of 15.
        assertEquals(0, RainGaugeHelper.fillLevelFromSession(0f));
        assertEquals(1, RainGaugeHelper.fillLevelFromSession(0.01f));
        assertEquals(3, RainGaugeHelper.fillLevelFromSession(6f));
        assertEquals(15, RainGaugeHelper.fillLevelFromSession(40f));
        // Fewer decimals are shown as amounts grow: two places for 0.05, one for 3.456 (rounded to
        // 3.5) and none for 12.7 (rounded to 13).
        assertEquals("0.05", RainGaugeHelper.formatMm(0.05f));
        assertEquals("3.5", RainGaugeHelper.formatMm(3.456f));
        assertEquals("13", RainGaugeHelper.formatMm(12.7f));
        // formatDuration takes ticks at 20 per second and truncates. 1199 ticks is 59.95 s, shown
        // as 59s. 1300 ticks is 65 s, shown as 1m 5s. 90000 ticks is 75 minutes, shown as hours
        // and minutes with no seconds.
        assertEquals("0s", RainGaugeHelper.formatDuration(0));
        assertEquals("59s", RainGaugeHelper.formatDuration(1199));
        assertEquals("1m 5s", RainGaugeHelper.formatDuration(1300));
        assertEquals("1h 15m", RainGaugeHelper.formatDuration(90000));
        assertEquals(1080f, RainGaugeHelper.mmPerHour(1f), 1e-3f);
    }
}
