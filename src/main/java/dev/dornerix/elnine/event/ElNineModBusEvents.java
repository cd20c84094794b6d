package dev.dornerix.elnine.event;

import dev.dornerix.elnine.ElNine;
import dev.dornerix.elnine.network.ElNineNetworking;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Registration events for El-Niño Weather mod.
 *
 * Registers:
 *   - Payload handlers (network packets)
 *   - Creative tab entries (if needed)
 */
@EventBusSubscriber(modid = ElNine.MOD_ID, bus = EventBusSubscriber.Bus.MOD)
public class ElNineModBusEvents {

    /**
     * Network payloads must be registered during this mod-bus event, before any sync is sent.
     */
    @SubscribeEvent
    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        ElNineNetworking.onRegisterPayloads(event);
    }

    /**
     * Subscribed but adds nothing. No items are registered for creative tabs.
     */
    @SubscribeEvent
    public static void buildCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        // No items to add to creative tabs for El-Niño (it's a passive environmental system)
    }
}
