// Stand-in for PMWeather: the weather handler of each loaded dimension.
package dev.protomanly.pmweather.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import dev.protomanly.pmweather.weather.WeatherHandler;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class GameBusEvents {
    public static final Map<ResourceKey<Level>, WeatherHandler> MANAGERS = new ConcurrentHashMap<>();

    private GameBusEvents() {}
}
