/*
 * Client-side hooks that reset the shared ENSOSystem singleton on logout, so one server's state is
 * not carried into the next connection, and format a one-line status from that singleton.
 */
package dev.dornerix.elnine.event;

import dev.dornerix.elnine.ElNine;
import dev.dornerix.elnine.enso.ENSOSystem;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;

/**
 * Client-side events: resets the ENSO state on disconnect and builds a debug string.
 */
public class ElNineClientEvents {

    @SubscribeEvent
    public static void onClientDisconnect(ClientPlayerNetworkEvent.LoggingOut event) {
        ENSOSystem.reset();
        ElNine.LOGGER.debug("[ENSO-Client] Reset on disconnect.");
    }

    public static String getDebugString() {
        ENSOSystem enso = ENSOSystem.getInstance();
        if (!enso.isInitialized()) return "ENSO: Not initialized";
        // %.0f rounds progress, so 42.6 prints as "43%"; %% gives a literal percent sign.
        return String.format("ENSO: %s | ONI: %.2f | Progress: %.0f%%",
                enso.getFullDisplayName(), enso.getOni(), enso.getPhaseProgress());
    }
}
