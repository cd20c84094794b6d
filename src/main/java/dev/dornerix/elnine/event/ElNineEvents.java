package dev.dornerix.elnine.event;

import dev.protomanly.pmweather.config.ServerConfig;
import dev.dornerix.elnine.ElNine;
import dev.dornerix.elnine.biome.BiomeClimateZone;
import dev.dornerix.elnine.biome.BiomeENSOClassifier;
import dev.dornerix.elnine.enso.ENSOPhase;
import dev.dornerix.elnine.enso.ENSOSavedData;
import dev.dornerix.elnine.enso.ENSOSystem;
import dev.dornerix.elnine.network.ElNineNetworking;
import dev.dornerix.elnine.weather.AtmosphericWetnessTracker;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Main event handler for El Niño weather system.
 *
 * Registers on the NeoForge event bus to handle all server-side lifecycle
 * and tick events. Key responsibilities:
 *
 *   1. System lifecycle (initialize, tick, shutdown)
 *   2. PMWeather baseline capture and ENSO modifier multiplication
 *   3. Player join synchronization
 *   4. Biome-specific weather query methods
 *
 * Baseline capture: On overworld load the REAL ServerConfig values are saved
 * as "base" values.  Every tick we multiply these bases by the appropriate ENSO
 * modifiers and write the result into ServerConfig.
 *
 * Per-biome effects are applied at point-of-use via the query methods below:
 *   getENSOTempOffset()        — temperature offset for the biome at a position
 *   getENSOPrecipMultiplier()  — precipitation multiplier for the biome
 *   getENSODroughtFactor()     — drought factor for the biome
 */
public class ElNineEvents {

    // ── Baseline PMWeather config values (read once at load time) ──
    private static double baseRainStrength             = -1;
    /**
     * -1 means "not captured". Every guard tests only baseRainStrength, so the other base fields
     * count only while it is >= 0.
     */
    private static double baseOvercastPercent          = -1;
    private static double baseBackgroundWindMultiplier = -1;
    private static double baseStormSpawnChance         = -1;
    private static double baseSquallStrength           = -1;
    private static double baseRiskCurve               = -1;
    private static int    baseChanceInOneCyclone       = -1;
    private static int    baseChanceInOneSquall        = -1;

    // Track last phase to detect transitions
    private static ENSOPhase lastPhase = null;

    // Sync interval — broadcast to all clients every 5 minutes
    private static final long SYNC_INTERVAL_TICKS = 6000;

    // Persisted data holder (reattached on each overworld load)
    private static ENSOSavedData savedData = null;

    // ── Server Lifecycle ──

    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        // Clears per-server state, so a second server in the same process does not reuse the
        // previous world's saved data or phase.
        lastPhase = null;
        savedData = null;
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // ServerConfig is static and outlives the server. Without this restore, the next world's
        // captureBaselines would read already-multiplied values and compound the modifiers.
        restoreBaselines();
        ENSOSystem.reset();
        BiomeENSOClassifier.clearCache();
        AtmosphericWetnessTracker.reset();
        savedData = null;
        ElNine.LOGGER.info("[ENSO] System shut down and baselines restored.");
    }

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        // Load also fires for client levels. Only the server-side overworld drives the system.
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;

        // Only act on the Overworld
        if (serverLevel.dimension() != Level.OVERWORLD) return;

        // The capture just below reads ServerConfig as it is now. It holds unmodified values only
        // because unload and server stop restore the baselines first.
        ElNine.LOGGER.info("[ENSO] Overworld loaded – initializing ENSO system.");

        // Capture the real (un-modified) PMWeather config baseline
        captureBaselines();

        // Attach state to this world's data storage
        ENSOSystem enso = ENSOSystem.getInstance();
        // The key names the saved-data file in the world's data folder. Renaming it makes existing
        // worlds start fresh. The check below treats a system still uninitialized after this call
        // as having no save.
        savedData = serverLevel.getDataStorage()
                .computeIfAbsent(ENSOSavedData.factory(enso), ENSOSavedData.DATA_KEY);

        // If no saved data was found, start fresh in Neutral
        if (!enso.isInitialized()) {
            enso.initFresh(serverLevel.getSeed(), serverLevel.getGameTime());
            ElNine.LOGGER.info("[ENSO] No save found – starting fresh Neutral phase.");
        }

        // Seeding lastPhase with the loaded phase stops the first tick from logging and
        // broadcasting it as a transition.
        lastPhase = enso.getPhase();
        ElNine.LOGGER.info("[ENSO] Active state: {}", enso.getFullDisplayName());
    }

    @SubscribeEvent
    public static void onLevelUnload(LevelEvent.Unload event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;
        if (serverLevel.dimension() != Level.OVERWORLD) return;

        // After the first call, restoreBaselines returns early, so running both this path and
        // server stopping does not overwrite ServerConfig twice.
        restoreBaselines();
        ENSOSystem.reset();
        BiomeENSOClassifier.clearCache();
        AtmosphericWetnessTracker.reset();
        savedData = null;
        ElNine.LOGGER.info("[ENSO] Overworld unloaded – system reset.");
    }

    // ── Tick Handler ──

    @SubscribeEvent
    public static void onLevelTick(LevelTickEvent.Post event) {
        Level level = event.getLevel();
        if (level.isClientSide() || !(level instanceof ServerLevel serverLevel)) return;
        if (serverLevel.dimension() != Level.OVERWORLD) return;
        // Skips ticks before load has captured the baselines and after they have been restored, so
        // ServerConfig is never written from -1 bases.
        if (baseRainStrength < 0) return;  // Baselines not yet captured

        ENSOSystem enso = ENSOSystem.getInstance();
        if (!enso.isInitialized()) return;

        // Advance the ENSO state
        enso.tick(serverLevel.getGameTime());

        // Detect phase transitions and broadcast
        ENSOPhase currentPhase = enso.getPhase();
        // The state is advanced first, so the phase compared here is this tick's phase. A
        // transition is pushed to clients at once rather than on the next periodic sync.
        if (currentPhase != lastPhase) {
            ElNine.LOGGER.info("[ENSO] Phase transition: {} → {}",
                    lastPhase != null ? lastPhase.getDisplayName() : "none",
                    currentPhase.getDisplayName());
            ElNineNetworking.syncToAll(serverLevel, enso);
            lastPhase = currentPhase;
        }

        // Periodic sync so clients stay in sync
        if (level.getGameTime() % SYNC_INTERVAL_TICKS == 0) {
            // 6000 ticks is 5 minutes at 20 ticks per second. This fires on game-time multiples,
            // not a set time after a transition.
            ElNineNetworking.syncToAll(serverLevel, enso);
        }

        // Apply ENSO modifiers to PMWeather ServerConfig
        applyModifiersToServerConfig(enso);

        // Tick the atmospheric wetness cache
        AtmosphericWetnessTracker.tick(serverLevel);
    }

    // ── Player Join ──

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // Players who join before initialization get nothing here. They receive the state from the
        // next transition or periodic sync.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        ENSOSystem enso = ENSOSystem.getInstance();
        if (!enso.isInitialized()) return;

        ElNineNetworking.syncToPlayer(player, enso);
        ElNine.LOGGER.debug("[ENSO] Sent state to {} ({})",
                player.getName().getString(), enso.getFullDisplayName());
    }

    // ── ServerConfig Modification ──

    /**
     * Multiply the real (captured) baseline PMWeather values by the current ENSO
     * modifiers and write the result back into ServerConfig.
     *
     * Modifier application rules:
     *   globalPrecipModifier       → rainStrength
     *   globalCloudModifier        → overcastPercent
     *   globalWindModifier         → backgroundWindMultiplier
     *   globalStormFreqModifier    → stormSpawnChancePerMinute
     *   globalStormIntensityModifier → squallStrengthMultiplier
     *   oni, strength sign, extremeEventMultiplier → riskCurve
     *   globalStormFreqModifier    → chanceInOneCyclone / chanceInOneSquall (inverse)
     */
    private static void applyModifiersToServerConfig(ENSOSystem enso) {
        // Runs every tick from the captured bases, never from current ServerConfig values, so the
        // multipliers do not accumulate.
        if (baseRainStrength < 0) return;  // Not yet captured

        // Precipitation
        ServerConfig.rainStrength = baseRainStrength * enso.globalPrecipModifier;

        // Overcast / clouds
        ServerConfig.overcastPercent = Math.clamp(
                baseOvercastPercent * enso.globalCloudModifier, 0.0, 1.4);

        // Background wind
        ServerConfig.backgroundWindMultiplier = Math.max(0.0,
                baseBackgroundWindMultiplier * enso.globalWindModifier);

        // Storm spawn rate
        ServerConfig.stormSpawnChancePerMinute = Math.clamp(
                baseStormSpawnChance * enso.globalStormFreqModifier, 0.0, 1.0);

        // Squall strength
        ServerConfig.squallStrengthMultiplier = Math.max(0.0,
                baseSquallStrength * enso.globalStormIntensityModifier);

        // Risk curve Modified by the Oceanic Niño Index (ONI) and phase
        double riskOffset = enso.getOni()
                * 0.1
                * Math.signum(enso.getStrength());

        // Additional extreme event probability
        double tornadoOffset = (enso.extremeEventMultiplier - 1.0) * 0.18;

        // Example: ONI 1.5 with positive strength gives riskOffset 0.15. extremeEventMultiplier
        // 1.3 gives (1.3 - 1) * 0.18 = 0.054. A base of 1.0 then becomes 0.796, and the result is
        // clamped to [0.35, 2.0]. Zero strength removes the ONI term, since signum(0) is 0.
        ServerConfig.riskCurve = Math.clamp(
                baseRiskCurve - riskOffset - tornadoOffset,
                0.35,
                2.0
        );

        // ── Tornado / Cyclone Frequency ──
        // ENSO modifies chanceInOneCyclone inversely: higher globalStormFreq → lower denominator
        // → more frequent spawns.
        if (baseChanceInOneCyclone > 0) {
            // Example: a base of 1000 with a storm modifier of 1.25 becomes 800, never below 50. A
            // modifier of 0 divides to infinity, which the int cast turns into Integer.MAX_VALUE.
            int newCycloneChance = (int) Math.max(50,
                    baseChanceInOneCyclone / enso.globalStormFreqModifier);
            ServerConfig.chanceInOneCyclone = newCycloneChance;
        }

        // ── Squall / Severe Weather Frequency ──
        // Same denominator approach: lower denominator = more frequent.
        if (baseChanceInOneSquall > 0) {
            // Same inverse scaling as cyclones, with a floor of 20. Example: a base of 100 with a
            // modifier of 2.0 becomes 50.
            int newSquallChance = (int) Math.max(20,
                    baseChanceInOneSquall / enso.globalStormFreqModifier);
            ServerConfig.chanceInOneSquall = newSquallChance;
        }
    }

    // ── Public Query Methods ──

    /**
     * Get the ENSO temperature offset for a biome at the given position.
     *
     * Call this from any temperature-related hook:
     *   float tempDelta = ElNineEvents.getENSOTempOffset(level, blockPos);
     *   effectiveTemp += tempDelta;
     */
    public static float getENSOTempOffset(Level level, BlockPos pos) {
        ENSOSystem enso = ENSOSystem.getInstance();
        // Neutral returns the additive identity 0, so callers can always add the result.
        if (!enso.isInitialized() || enso.getPhase() == ENSOPhase.NEUTRAL) return 0.0f;
        Holder<Biome> biome = level.getBiome(pos);
        BiomeClimateZone zone = BiomeENSOClassifier.classify(biome);
        return BiomeENSOClassifier.getTemperatureModifier(zone, enso.getOni(), enso.getStrength());
    }

    /**
     * Get the ENSO precipitation multiplier for a biome at the given position.
     *
     * Call from precipitation intensity hooks:
     *   upfall *= ElNineEvents.getENSOPrecipMultiplier(level, blockPos);
     */
    public static float getENSOPrecipMultiplier(Level level, BlockPos pos) {
        ENSOSystem enso = ENSOSystem.getInstance();
        // Neutral returns the multiplicative identity 1, so callers can always multiply by the
        // result.
        if (!enso.isInitialized() || enso.getPhase() == ENSOPhase.NEUTRAL) return 1.0f;
        Holder<Biome> biome = level.getBiome(pos);
        BiomeClimateZone zone = BiomeENSOClassifier.classify(biome);
        return BiomeENSOClassifier.getPrecipitationMultiplier(zone, enso.getOni(), enso.getStrength());
    }

    /**
     * Get the ENSO drought factor for a biome at the given position.
     *
     * Call from drought-start probability hooks:
     *   if (random() < baseDroughtChance * (1 + ElNineEvents.getENSODroughtFactor(level, pos)))
     */
    public static float getENSODroughtFactor(Level level, BlockPos pos) {
        ENSOSystem enso = ENSOSystem.getInstance();
        if (!enso.isInitialized() || enso.getPhase() == ENSOPhase.NEUTRAL) return 0.0f;
        Holder<Biome> biome = level.getBiome(pos);
        BiomeClimateZone zone = BiomeENSOClassifier.classify(biome);
        return BiomeENSOClassifier.getDroughtFactor(zone, enso.getOni(), enso.getStrength());
    }

    // ── Baseline capture / restore ──

    private static void captureBaselines() {
        // Whatever ServerConfig holds is taken as the true baseline. This is correct only if the
        // previous session was restored.
        baseRainStrength             = ServerConfig.rainStrength;
        baseOvercastPercent          = ServerConfig.overcastPercent;
        baseBackgroundWindMultiplier = ServerConfig.backgroundWindMultiplier;
        baseStormSpawnChance         = ServerConfig.stormSpawnChancePerMinute;
        baseSquallStrength           = ServerConfig.squallStrengthMultiplier;
        baseRiskCurve               = ServerConfig.riskCurve;
        baseChanceInOneCyclone       = ServerConfig.chanceInOneCyclone;
        baseChanceInOneSquall        = ServerConfig.chanceInOneSquall;
        ElNine.LOGGER.info("[ENSO] Captured PMWeather baselines: " +
                "rain={}, overcast={}, wind={}, stormChance={}, " +
                "cyclone=1in{}, squall=1in{}",
                baseRainStrength, baseOvercastPercent, baseBackgroundWindMultiplier,
                baseStormSpawnChance, baseChanceInOneCyclone, baseChanceInOneSquall);
    }

    private static void restoreBaselines() {
        // Returning early when nothing is captured makes repeated restores harmless.
        if (baseRainStrength < 0) return;
        ServerConfig.rainStrength             = baseRainStrength;
        ServerConfig.overcastPercent          = baseOvercastPercent;
        ServerConfig.backgroundWindMultiplier = baseBackgroundWindMultiplier;
        ServerConfig.stormSpawnChancePerMinute = baseStormSpawnChance;
        ServerConfig.squallStrengthMultiplier  = baseSquallStrength;
        ServerConfig.riskCurve                 = baseRiskCurve;
        // A non-positive captured chance is never written back, matching apply, which never
        // modifies it.
        if (baseChanceInOneCyclone > 0) ServerConfig.chanceInOneCyclone = baseChanceInOneCyclone;
        if (baseChanceInOneSquall  > 0) ServerConfig.chanceInOneSquall  = baseChanceInOneSquall;
        // Only the guard fields are cleared. The other base fields keep stale values, but nothing
        // reads them until the next capture overwrites them.
        baseRainStrength = -1;
        baseChanceInOneCyclone = baseChanceInOneSquall = -1;
        ElNine.LOGGER.info("[ENSO] ServerConfig baselines restored.");
    }

    /** True if the system has been initialized and baselines captured. */
    public static boolean isActive() {
        // True only between a capture on overworld load and the next restore.
        return baseRainStrength >= 0;
    }
}
