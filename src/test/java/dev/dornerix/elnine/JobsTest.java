/*
 * Starts a GameHost on a fresh temp world with seed 42 before each test and stops it after. Each
 * test drives it with console lines (commands, ticks, clicks, screenshots and config changes).
 * Each then checks the printed output together with live state: ENSOSystem.getInstance(), the
 * overworld's blocks and block entities, PMWeather's static ServerConfig and the client's current
 * screen. Config values and these statics outlive one host, so tests that change config put it
 * back in finally blocks. A test that stops the host starts a new one, so the @AfterEach stop
 * still has a server to stop.
 */
package dev.dornerix.elnine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dornerix.elnine.biome.BiomeClimateZone;
import dev.dornerix.elnine.biome.BiomeENSOClassifier;
import dev.dornerix.elnine.block.RainGaugeBlock;
import dev.dornerix.elnine.block.entity.ElNineBlockEntities;
import dev.dornerix.elnine.block.entity.RainGaugeBlockEntity;
import dev.dornerix.elnine.client.screen.SSTMapScreen;
import dev.dornerix.elnine.enso.ENSOPhase;
import dev.dornerix.elnine.enso.ENSOSystem;
import dev.dornerix.elnine.event.ENSOTemperatureModifier;
import dev.dornerix.elnine.event.ElNineClientEvents;
import dev.dornerix.elnine.event.ElNineEvents;
import dev.dornerix.elnine.item.ENSOBarometerItem;
import dev.dornerix.elnine.item.RainGaugeBlockItem;
import dev.dornerix.elnine.map.SSTColorPalette;
import dev.dornerix.elnine.network.ElNineNetworking;
import dev.dornerix.elnine.network.OpenSSTMapPacket;
import dev.dornerix.elnine.weather.PrecipitationAtmosphereModifier;
import dev.protomanly.pmweather.addons.AddonHelper;
import dev.protomanly.pmweather.config.ServerConfig;
import dev.protomanly.pmweather.event.GameBusEvents;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One test for each job, each driven through the stand-in host as a player would. */
class JobsTest {
    @TempDir
    Path dir;
    GameHost host;

    @BeforeEach
    void start() {
        host = new GameHost(dir.resolve("world"), 42L);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    /**
     * The server is looked up on every call, because a restart replaces it and its levels.
     */
    private static ServerLevel overworld() {
        return ServerLifecycleHooks.getCurrentServer().overworld();
    }

    @Test
    void modLoadsRegistersItsPartsAndJoinsPmweatherAsAnAddon() {
        // PMWeather must list elnine as an addon whose compatible versions include 0.18. Each id
        // must resolve to the mod's own class, since a registry returns a default entry for
        // unknown ids.
        assertTrue(AddonHelper.getAddons().stream().anyMatch(a ->
                a.container().getModId().equals("elnine") && a.compatibleVersions().contains("0.18")));
        assertInstanceOf(ENSOBarometerItem.class, BuiltInRegistries.ITEM.get(ResourceLocation.parse("elnine:enso_barometer")));
        assertInstanceOf(RainGaugeBlockItem.class, BuiltInRegistries.ITEM.get(ResourceLocation.parse("elnine:rain_gauge")));
        assertInstanceOf(RainGaugeBlock.class, BuiltInRegistries.BLOCK.get(ResourceLocation.parse("elnine:rain_gauge")));
        // isBound shows the deferred block entity type was registered. Both payload types must be
        // registered for sending to the client.
        assertTrue(ElNineBlockEntities.RAIN_GAUGE.isBound());
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(ElNineNetworking.ENSOStatePacket.TYPE));
        assertTrue(PayloadRegistrar.TO_CLIENT.containsKey(OpenSSTMapPacket.TYPE));
    }

    @Test
    void cycleAdvancesWithTicksAndResumesAfterARestart() {
        ENSOSystem enso = ENSOSystem.getInstance();
        // Phase ticks must grow by more than 1000 over 1200 game ticks. Phase, ticks and cap are
        // then recorded, so the restarted server can be compared with them.
        long startTicks = enso.getPhaseTicks();
        host.run("tick 1200");
        assertTrue(enso.getPhaseTicks() > startTicks + 1000);
        ENSOPhase phase = enso.getPhase();
        long ticks = enso.getPhaseTicks();
        float cap = enso.getEventMaxStrength();

        // restart stops the server and starts one on the same folder, so the matching state must
        // come from the saved data. The log line confirms that it was loaded.
        String restarted = host.restart();
        ENSOSystem resumed = ENSOSystem.getInstance();
        assertTrue(restarted.contains("[ENSO] Loaded state:"));
        assertEquals(phase, resumed.getPhase());
        assertEquals(ticks, resumed.getPhaseTicks());
        assertEquals(cap, resumed.getEventMaxStrength());
    }

    @Test
    void pmweatherSettingsFollowTheModifiersAndGetTheirBaselinesBackOnStop() {
        // While El Niño is forced, rainStrength mirrors the system's globalPrecipModifier, and
        // cyclone odds and riskCurve are pushed below 1000 and 1.0.
        host.run("/enso set elnino strong 0.5", "tick 100");
        ENSOSystem enso = ENSOSystem.getInstance();
        assertEquals(enso.globalPrecipModifier, ServerConfig.rainStrength, 1e-6);
        assertTrue(ServerConfig.chanceInOneCyclone < 1000);
        assertTrue(ServerConfig.riskCurve < 1.0);

        // Stopping restores the baselines. A new host is then started because the @AfterEach stop
        // needs a running one.
        host.stop();
        assertEquals(1.0, ServerConfig.rainStrength);
        assertEquals(1000, ServerConfig.chanceInOneCyclone);
        host = new GameHost(dir.resolve("other"), 1L);
    }

    @Test
    void stateReachesTheClientOnJoinAndLeavingResetsIt() {
        // The ONI is formatted to two places to match the client's log line printed during the
        // join. This shows the state was sent when the player joined.
        String oni = String.format("%.2f", ENSOSystem.getInstance().getOni());
        assertTrue(host.started.contains("[ENSO-Client] Received state: ") && host.started.contains("| ONI: " + oni));
        // Leaving clears the initialised state, and the client debug string falls back to its
        // not-initialised text.
        host.run("leave");
        assertFalse(ENSOSystem.getInstance().isInitialized());
        assertEquals("ENSO: Not initialized", ElNineClientEvents.getDebugString());
    }

    @Test
    void statusReportsThePhase() {
        String out = host.run("/enso status");
        assertTrue(out.contains("Phase: " + ENSOSystem.getInstance().getPhase().getDisplayName()));
        assertTrue(out.contains("Progress: ") && out.contains("Est. remaining: ~"));
    }

    @Test
    void setForcesThePhaseWithAliasesIntensityAndProgress() {
        // nina is accepted as an alias for La Niña. very_strong at progress 0.5 lands at Peak,
        // where strength equals the cap of 0.84. The suggest lines print tab completions, which
        // come out in alphabetical order rather than by strength.
        String out = host.run("/enso set nina very_strong 0.5", "suggest /enso set ", "suggest /enso set elnino ");
        assertTrue(out.contains("ENSO set → La Niña (cap: Very Strong) [progress: 50%]"));
        ENSOSystem enso = ENSOSystem.getInstance();
        assertEquals(ENSOPhase.LA_NINA, enso.getPhase());
        assertEquals("Peak", enso.getSubPhaseName());
        assertEquals(0.84f, enso.getStrength(), 1e-6);
        assertTrue(out.contains("Suggestions: elnino lanina neutral"));
        assertTrue(out.contains("Suggestions: moderate strong super very_strong weak"));
    }

    @Test
    void resetStartsAfreshFromTheWorldSeedAndTheWorldKeepsIt() {
        // The seeded phase and cap are recorded before forcing a super El Niño. reset must bring
        // back exactly them, and after 1200 ticks a restart must keep both the phase and the tick
        // count.
        ENSOPhase seeded = ENSOSystem.getInstance().getPhase();
        float seededCap = ENSOSystem.getInstance().getEventMaxStrength();
        host.run("/enso set elnino super 0.5");
        String out = host.run("/enso reset", "tick 1200");
        assertTrue(out.contains("ENSO system reset to Neutral."));
        assertEquals(seeded, ENSOSystem.getInstance().getPhase());
        assertEquals(seededCap, ENSOSystem.getInstance().getEventMaxStrength());
        long ticks = ENSOSystem.getInstance().getPhaseTicks();
        host.restart();
        assertEquals(seeded, ENSOSystem.getInstance().getPhase());
        assertEquals(ticks, ENSOSystem.getInstance().getPhaseTicks());
    }

    @Test
    void syncSendsTheStateToTheClient() {
        // The client runs in the same process, so its received-state log appears in the same
        // output as the server's confirmation.
        String out = host.run("/enso sync");
        assertTrue(out.contains("ENSO state synced to all clients."));
        assertTrue(out.contains("[ENSO-Client] Received state: "));
    }

    @Test
    void mapOpensTheScreenWithTheSampledGrid() throws IOException {
        // Forcing El Niño gives the map its phase caption. Each screenshot line takes a file and a
        // cursor position and prints the hover text under it. 320, 194 is the map's centre (214 +
        // 106, 88 + 106), and 230, 100 lies 16 and 12 pixels in from its top-left corner.
        String out = host.run("/enso set elnino strong 0.5", "/enso map");
        assertTrue(out.contains("Opening the sea-surface temperature map..."));
        assertInstanceOf(SSTMapScreen.class, Minecraft.getInstance().screen);
        // the 212-pixel map starts at (214, 88); its centre is the player's land, its top-left a frozen sea
        String land = host.run("screenshot " + dir.resolve("land.png") + " 320 194");
        String sea = host.run("screenshot " + dir.resolve("sea.png") + " 230 100");
        assertTrue(land.contains("Sea-Surface Temperature Map") && land.contains("4 × 4 km around X 0, Z 0"));
        assertTrue(land.contains("SST (°C)") && land.contains("El Niño: warm waters spread"));
        assertTrue(land.contains("  0, 0\n") && land.contains("  Land\n"));
        assertTrue(sea.contains("  -1760, -1824\n") && sea.contains("  SST: "));
        // the warm sea west of spawn in its palette colour, not dimmed by a second background, and
        // the legend's 10° and 20° marks over the palette's 10 °C and 20 °C colours
        BufferedImage shot = ImageIO.read(dir.resolve("land.png").toFile());
        assertEquals(0xFFFF2600, shot.getRGB(500, 450));
        // Each pair is an image x position and the temperature its legend mark labels. A summed
        // RGB difference of up to 4 allows for rounding in the drawn gradient.
        for (int[] mark : new int[][] {{482, 10}, {796, 20}}) {
            Color want = SSTColorPalette.getColor(mark[1]), got = new Color(shot.getRGB(mark[0], 625));
            assertTrue(Math.abs(want.getRed() - got.getRed()) + Math.abs(want.getGreen() - got.getGreen())
                    + Math.abs(want.getBlue() - got.getBlue()) <= 4, mark[1] + "° mark shows " + got);
        }
    }

    @Test
    void hudShowsThePhaseWhereTheClientConfigPutsIt() throws IOException {
        // The finally puts the client HUD config back to BOTTOM_LEFT with the HUD on, because that
        // config outlives this host.
        try {
            host.run("/enso set elnino strong 0.5", "config hudPosition TOP_LEFT");
            assertTrue(host.run("screenshot " + dir.resolve("top.png")).contains("El Niño [Strong]"));
            // At TOP_LEFT, the pixel at 10, 12 has the HUD's colour. After moving to BOTTOM_LEFT
            // it must not, and with the HUD disabled the phase text no longer appears in the
            // output.
            assertEquals(0xFFFF5555, ImageIO.read(dir.resolve("top.png").toFile()).getRGB(10, 12));
            host.run("config hudPosition BOTTOM_LEFT", "screenshot " + dir.resolve("bottom.png"));
            assertNotEquals(0xFFFF5555, ImageIO.read(dir.resolve("bottom.png").toFile()).getRGB(10, 12));
            host.run("config hudEnabled false");
            assertFalse(host.run("screenshot " + dir.resolve("off.png")).contains("El Niño"));
        } finally {
            host.run("config hudEnabled true", "config hudPosition BOTTOM_LEFT");
        }
    }

    @Test
    void serverConfigDrivesTheCycleAndTheConfigScreenOpens() {
        try {
            // A configured 3-day active duration gives a phase of 5 days, not 3. The finally
            // closes the screen with esc and restores 16.
            host.run("config activeEventDurationDays 3", "/enso set elnino");
            assertEquals(5 * 24000L, ENSOSystem.getInstance().getPhaseDurationTicks());
            host.run("configscreen");
            assertInstanceOf(ConfigurationScreen.class, Minecraft.getInstance().screen);
            assertTrue(host.run("screenshot " + dir.resolve("config.png")).contains("[SERVER] cycle.activeEventDurationDays = 3"));
        } finally {
            host.run("esc", "config activeEventDurationDays 16");
        }
    }

    @Test
    void barometerShowsTheStateInItsTooltipAndReportsOnUse() {
        // After the forced strong El Niño at 0.5, the tooltip's first line is the item name. The
        // use report prints the ONI as +1.600.
        host.run("/enso set elnino strong 0.5", "give elnine:enso_barometer");
        String tooltip = host.run("tooltip");
        assertTrue(tooltip.startsWith("ENSO Barometer\n"));
        assertTrue(tooltip.contains("Fase: El Niño [Strong]"));
        String report = host.run("use");
        assertTrue(report.contains("════ RELATÓRIO ENSO ════") && report.contains("ONI: +1.600°C"));
    }

    @Test
    void rainGaugeCollectsReportsResetsAndKeepsItsReadings() {
        BlockPos pos = new BlockPos(2, 64, 2);
        // With rain at 0.8 for 2000 ticks, the gauge must collect more than 10 mm and raise its
        // fill level above 0.
        host.run("give elnine:rain_gauge", "place 2 64 2", "rain 0.8", "tick 2000");
        RainGaugeBlockEntity gauge = (RainGaugeBlockEntity) overworld().getBlockEntity(pos);
        float total = gauge.getTotalMm();
        assertTrue(total > 10f);
        assertTrue(overworld().getBlockState(pos).getValue(RainGaugeBlock.FILL_LEVEL) > 0);
        assertTrue(host.run("click 2 64 2").contains("Chovendo agora nesta area"));

        // Sneak-click clears only the session: session mm and fill level return to 0 while the
        // total stays.
        host.run("sneak-click 2 64 2");
        assertEquals(0f, gauge.getSessionMm());
        assertEquals(total, gauge.getTotalMm());
        assertEquals(0, overworld().getBlockState(pos).getValue(RainGaugeBlock.FILL_LEVEL));

        // After pickup, the dropped item's tooltip shows the total rounded to whole mm. Placing it
        // at another spot restores the same total into the new block entity.
        assertTrue(host.run("break 2 64 2").contains("Dropped Rain Gauge"));
        assertTrue(host.run("pickup", "tooltip").contains("Total: " + String.format("%.0f", total) + " mm"));
        host.run("place 5 64 5");
        assertEquals(total, ((RainGaugeBlockEntity) overworld().getBlockEntity(new BlockPos(5, 64, 5))).getTotalMm());
    }

    @Test
    void publicCallsGiveTheBiomeEffects() {
        // The public static calls must agree with the classifier. The ocean at x -1000 is
        // TROPICAL_OCEAN, and its offset equals the classifier's modifier for the current ONI and
        // strength.
        host.run("/enso set elnino strong 0.5", "rain 0.9", "tick 40");
        ServerLevel level = overworld();
        ENSOSystem enso = ENSOSystem.getInstance();
        BlockPos warmSea = new BlockPos(-1000, 63, 0);
        assertTrue(ElNineEvents.isActive());
        assertEquals(BiomeENSOClassifier.getTemperatureModifier(BiomeClimateZone.TROPICAL_OCEAN, enso.getOni(), enso.getStrength()),
                ElNineEvents.getENSOTempOffset(level, warmSea));
        assertEquals(BiomeClimateZone.TROPICAL_OCEAN, ENSOTemperatureModifier.getFullAdjustment(level, warmSea).zone());
        // The surface offset is the global modifier plus 0.4 times the local ENSO offset.
        assertEquals(enso.globalTempModifier + ElNineEvents.getENSOTempOffset(level, warmSea) * 0.4f,
                ENSOTemperatureModifier.getSurfaceOffset(level, warmSea), 1e-6);
        // Spawn gets less rain, and x 1000 gets some drought. The atmosphere modifier lowers a
        // 20-degree input at the player's position. The debug string shows the forced state at
        // 50%.
        assertTrue(ElNineEvents.getENSOPrecipMultiplier(level, new BlockPos(0, 64, 0)) < 1f);
        assertTrue(ElNineEvents.getENSODroughtFactor(level, new BlockPos(1000, 64, 0)) > 0f);
        Vec3 player = new Vec3(0.5, 64, 0.5);
        assertTrue(PrecipitationAtmosphereModifier.apply(20f, 15f, 1000f, GameBusEvents.MANAGERS.get(Level.OVERWORLD), player).temperature() < 20f);
        assertTrue(ElNineClientEvents.getDebugString().startsWith("ENSO: Strong El Niño | ONI: 1.60 | Progress: 50%"));
    }
}
