// Stand-in for PMWeather: air and sea temperatures from the biome, and the precipitation type.
package dev.protomanly.pmweather.weather;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class ThermodynamicEngine {
    private ThermodynamicEngine() {}

    public enum Precipitation {
        NONE,
        RAIN,
        FREEZING_RAIN,
        WINTRY_MIX,
        SNOW
    }

    /** Temperature, dewpoint (°C), pressure (hPa) and virtual temperature (°C) at a point. */
    public record AtmosphericDataPoint(float temperature, float dewpoint, float pressure, float virtualTemperature) {
    }

    /** Surface air from the biome: a base temperature of 0 gives -2 °C, 1 gives 28 °C; 6.5 °C colder a km up. */
    public static AtmosphericDataPoint samplePoint(WeatherHandler handler, Vec3 pos, Level level, Object radar, int layer) {
        float temperature = biomeCelsius(level, pos) - (float) Math.max(0.0, pos.y - level.getSeaLevel()) * 0.0065f;
        float dewpoint = temperature - 5f;
        float pressure = 1013.25f * (float) Math.exp(-(pos.y - level.getSeaLevel()) / 8400.0);
        return new AtmosphericDataPoint(temperature, dewpoint, pressure, calcVTemp(temperature, dewpoint, pressure));
    }

    /** Rain above 2 °C, wintry mix down to 0 °C, freezing rain to -2 °C, snow below; none when dry. */
    public static Precipitation getPrecipitationType(WeatherHandler handler, Vec3 pos, Level level, int layer) {
        if (handler.getPrecipitation(pos) <= 0f) return Precipitation.NONE;
        float temperature = samplePoint(handler, pos, level, null, layer).temperature();
        if (temperature > 2f) return Precipitation.RAIN;
        if (temperature > 0f) return Precipitation.WINTRY_MIX;
        if (temperature > -2f) return Precipitation.FREEZING_RAIN;
        return Precipitation.SNOW;
    }

    /** Sea-surface temperature from the biome at the point, never below sea water's freezing point. */
    public static Float GetSST(WeatherHandler handler, Vec3 pos, Level level, Object radar, int layer) {
        return Math.max(-1.8f, biomeCelsius(level, pos));
    }

    /** Virtual temperature: the mixing ratio from the dewpoint (Magnus), Tv = T (1 + 0.61 w). */
    public static float calcVTemp(float temperature, float dewpoint, float pressure) {
        double vapour = 6.112 * Math.exp(17.67 * dewpoint / (dewpoint + 243.5));
        double mixingRatio = 0.622 * vapour / (pressure - vapour);
        return (float) ((temperature + 273.15) * (1 + 0.61 * mixingRatio) - 273.15);
    }

    private static float biomeCelsius(Level level, Vec3 pos) {
        return level.getBiome(BlockPos.containing(pos)).value().getBaseTemperature() * 30f - 2f;
    }
}
