// Stand-in for PMWeather: a dimension's weather. The host sets the precipitation; rainStrength scales it.
package dev.protomanly.pmweather.weather;

import dev.protomanly.pmweather.config.ServerConfig;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WeatherHandler {
    private final Level world;
    private float precipitation;

    public WeatherHandler(Level world) {
        this.world = world;
    }

    public Level getWorld() { return world; }

    public void setPrecipitation(float precipitation) { this.precipitation = precipitation; }

    /** Precipitation from 0 to 1 at the position. */
    public float getPrecipitation(Vec3 pos) {
        return (float) Math.clamp(precipitation * ServerConfig.rainStrength, 0.0, 1.0);
    }
}
