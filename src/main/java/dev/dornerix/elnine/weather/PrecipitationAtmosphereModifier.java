/*
 * Lowers the temperature by up to 5 degrees, scaled by the square of the tracked wetness, and
 * builds a data point from it. Dewpoint and pressure pass through unchanged.
 */
package dev.dornerix.elnine.weather;

import dev.protomanly.pmweather.weather.ThermodynamicEngine;
import dev.protomanly.pmweather.weather.WeatherHandler;

import net.minecraft.world.phys.Vec3;

/**
 * Apparent temperature drop when rain has soaked the air layer at a position.
 */
public final class PrecipitationAtmosphereModifier {
    private static final float MAX_TEMP_DROP = 5F;

    private PrecipitationAtmosphereModifier() {}

    public static ThermodynamicEngine.AtmosphericDataPoint apply(
            float temperature,
            float dewpoint,
            float pressure,
            WeatherHandler handler,
            Vec3 pos
    ) {
        float wetness = AtmosphericWetnessTracker.getWetness(handler, pos);
        // Even when wetness is too weak to matter, the point is still built so that vTemp gets
        // computed.
        if (wetness < 0.02F) {
            return point(temperature, dewpoint, pressure);
        }
        // Squaring weakens light soaking: wetness 0.5 drops the temperature by 1.25, while wetness
        // 1 drops it by the full 5.
        float effect = wetness * wetness;
        float temp = temperature - effect * MAX_TEMP_DROP;
        return point(temp, dewpoint, pressure);
    }

    private static ThermodynamicEngine.AtmosphericDataPoint point(float temp, float dew, float pressure) {
        // vTemp is computed from the adjusted temperature so that it matches the returned temp.
        float vTemp = ThermodynamicEngine.calcVTemp(temp, dew, pressure);
        return new ThermodynamicEngine.AtmosphericDataPoint(temp, dew, pressure, vTemp);
    }
}
