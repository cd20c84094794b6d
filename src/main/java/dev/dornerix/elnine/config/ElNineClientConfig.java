/*
 * Defines the client-only HUD config spec, a "hud" section holding an on/off switch and a screen
 * corner. Whenever the config loads or reloads, its values are copied into public static fields,
 * so rendering code can read plain fields instead of the spec.
 */
package dev.dornerix.elnine.config;

import dev.dornerix.elnine.ElNine;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Client-side config for El Nine (HUD settings).
 */
@EventBusSubscriber(modid = ElNine.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ElNineClientConfig {

    public enum HudPosition {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    /**
     * The static initializers below run in order: push opens the "hud" section and the pop at SPEC
     * closes it, so SPEC must be declared after every define.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    // ── HUD ──────────────────────────────────────────────────────────────────

    private static final ModConfigSpec.BooleanValue HUD_ENABLED = BUILDER
            .push("hud")
            .comment("Show the ENSO status HUD overlay on screen.")
            .define("hudEnabled", true);

    private static final ModConfigSpec.EnumValue<HudPosition> HUD_POSITION = BUILDER
            .comment("Corner of the screen where the ENSO HUD appears.",
                     "Valid values: TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT")
            .defineEnum("hudPosition", HudPosition.BOTTOM_LEFT);

    public static final ModConfigSpec SPEC = BUILDER.pop().build();

    // ── Cached values — updated by ModConfigEvent ────────────────────────────

    public static boolean         hudEnabled  = true;
    /**
     * The initial values match the spec defaults, so the HUD behaves the same before the first
     * load event arrives.
     */
    public static HudPosition     hudPosition = HudPosition.BOTTOM_LEFT;

    // ── Event handler ─────────────────────────────────────────────────────────

    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        // ModConfigEvent fires for every config of the mod. Only this SPEC is handled, and
        // Unloading is ignored so the cached values stay as they were last loaded.
        if (event.getConfig().getSpec() != SPEC) return;
        if (event instanceof ModConfigEvent.Unloading) return;

        hudEnabled  = HUD_ENABLED.get();
        hudPosition = HUD_POSITION.get();
    }
}
