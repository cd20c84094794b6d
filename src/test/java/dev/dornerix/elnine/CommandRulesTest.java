/*
 * Runs commands through a fresh GameHost per test, each in its own temp world folder. Checks the
 * printed text together with the process-wide ENSOSystem and PMWeather ServerConfig statics. start
 * and stop bracket every test. The last test stops the first host itself and replaces it, so the
 * @AfterEach stop acts on the second world.
 */
package dev.dornerix.elnine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dornerix.elnine.enso.ENSOPhase;
import dev.dornerix.elnine.enso.ENSOSystem;
import dev.protomanly.pmweather.config.ServerConfig;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The command error paths, and PMWeather's baselines across two worlds. */
class CommandRulesTest {
    @TempDir
    Path dir;
    GameHost host;

    @BeforeEach
    void start() {
        host = new GameHost(dir.resolve("first"), 7L);
    }

    @AfterEach
    void stop() {
        host.stop();
    }

    @Test
    void setNeedsPermissionAndAProgressInRange() {
        ENSOPhase before = ENSOSystem.getInstance().getPhase();
        // A deop'd player's set fails as a parse error, and a progress of 1.5 breaks the float
        // argument's 1.0 upper bound. The phase is checked as unchanged after each one.
        assertTrue(host.run("deop", "/enso set lanina").contains("Incorrect argument for command"));
        assertEquals(before, ENSOSystem.getInstance().getPhase());
        assertTrue(host.run("op", "/enso set elnino strong 1.5").contains("Float must not be more than 1.0, found 1.5"));
        assertEquals(before, ENSOSystem.getInstance().getPhase());
    }

    @Test
    void mapIsForPlayersOnly() {
        assertTrue(host.run("console /enso map").contains("Este comando so pode ser usado por um jogador."));
    }

    @Test
    void statusAndSyncRefuseBeforeInitialisation() {
        // Leaving the world first clears the initialised state, so both commands hit their refusal
        // path.
        host.run("leave");
        assertTrue(host.run("console /enso status").contains("ENSO system not yet initialized."));
        assertTrue(host.run("console /enso sync").contains("System not initialized."));
    }

    @Test
    void baselinesAreNotCompoundedAcrossTwoWorlds() {
        // The forced event moves rainStrength away from 1.0. The second world must still log the
        // first world's baselines, so the changed values were not captured as new baselines.
        host.run("/enso set elnino super 0.5", "tick 200");
        assertNotEquals(1.0, ServerConfig.rainStrength);
        host.stop();
        host = new GameHost(dir.resolve("second"), 8L);
        assertTrue(host.started.contains("Captured PMWeather baselines: rain=1.0, overcast=0.5, wind=1.0, stormChance=0.1, cyclone=1in1000, squall=1in100"));
    }
}
