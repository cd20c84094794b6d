// Stand-in for Minecraft: a biome's climate (base temperature and downfall).
package net.minecraft.world.level.biome;

public final class Biome {
    private final ClimateSettings climate;

    public Biome(float temperature, float downfall) {
        // hasPrecipitation is derived from downfall above 0 here, whereas Minecraft sets it on its
        // own.
        this.climate = new ClimateSettings(downfall > 0f, temperature, downfall);
    }

    public float getBaseTemperature() { return climate.temperature(); }

    public ClimateSettings getModifiedClimateSettings() { return climate; }

    public record ClimateSettings(boolean hasPrecipitation, float temperature, float downfall) {
    }
}
