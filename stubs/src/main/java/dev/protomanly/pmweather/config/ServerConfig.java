// Stand-in for PMWeather: the server settings PMWeather reads while it makes weather.
package dev.protomanly.pmweather.config;

public final class ServerConfig {
    public static double rainStrength = 1.0;
    public static double overcastPercent = 0.5;
    public static double backgroundWindMultiplier = 1.0;
    public static double stormSpawnChancePerMinute = 0.1;
    public static double squallStrengthMultiplier = 1.0;
    public static double riskCurve = 1.0;
    public static int chanceInOneCyclone = 1000;
    public static int chanceInOneSquall = 100;

    private ServerConfig() {}
}
