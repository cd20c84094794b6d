/*
 * Keeps a rain-derived wetness value from 0 to 1 for each 64-block column cell in each dimension,
 * stored in one static concurrent map. Once per second, tick refreshes the cells under every
 * player and, every 600 ticks, prunes weak or old cells. getWetness measures fresh on the server
 * thread and otherwise reads the stored value. Each update first decays the stored value by the
 * game ticks elapsed since its last update, then raises it to at least the current rain level.
 */
package dev.dornerix.elnine.weather;

import dev.protomanly.pmweather.event.GameBusEvents;
import dev.protomanly.pmweather.weather.WeatherHandler;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Dimension-aware rain-soaked air layer, tracked per grid cell and used to cool apparent surface temps.
 */
public final class AtmosphericWetnessTracker {
    /**
     * Precipitation at or below this gives zero instant wetness.
     */
    private static final float RAIN_THRESHOLD = 0.15F;
    private static final int GRID = 64;
    /**
     * A stored value is multiplied by this to the power of elapsed ticks, so 1.0 falls to about
     * 0.77 after 1200 ticks.
     */
    private static final float DECAY_PER_TICK = 0.99978F;
    /**
     * 6000 ticks; pruning drops cells not updated for longer than this.
     */
    private static final long STALE_TICKS = 20L * 60L * 5L;

    /**
     * A concurrent map because getWetness may read from threads other than the server thread.
     */
    private static final Map<Long, Cell> CELLS = new ConcurrentHashMap<>();

    private AtmosphericWetnessTracker() {}

    private record Cell(float wetness, long lastTick) {}

    public static float getWetness(WeatherHandler handler, Vec3 pos) {
        if (handler == null) return 0F;
        Level level = handler.getWorld();
        long key = cellKey(level.dimension(), pos);
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // Off the server thread, or if measuring throws, this returns the last stored value, or 0
        // when the cell has none.
        if (server != null && server.isSameThread()) {
            try {
                float instant = measureInstantWetness(handler, pos);
                return updateCell(level, pos, level.getGameTime(), instant).wetness();
            } catch (Exception ignored) { }
        }
        Cell cached = CELLS.get(key);
        return cached != null ? cached.wetness() : 0F;
    }

    /** Updates the cells around each player in the level once per second. */
    public static void tick(ServerLevel level) {
        if (level.getGameTime() % 20L != 0L) return;
        long now = level.getGameTime();
        WeatherHandler handler = GameBusEvents.MANAGERS.get(level.dimension());
        if (handler == null) return;
        for (ServerPlayer player : level.players()) {
            updateCell(level, player.position(), now, measureInstantWetness(handler, player.position()));
        }
        // 600 is a multiple of 20, so pruning runs on every thirtieth update pass.
        if (level.getGameTime() % 600L == 0L) {
            pruneStale(now);
        }
    }

    public static void reset() {
        CELLS.clear();
    }

    private static Cell updateCell(Level level, Vec3 pos, long now, float instant) {
        long key = cellKey(level.dimension(), pos);
        // A missing cell starts at zero with lastTick equal to now, so no decay applies.
        Cell cell = CELLS.getOrDefault(key, new Cell(0F, now));
        float wetness = cell.wetness();
        // Clamping at zero keeps a stored tick later than now from growing the value.
        long elapsed = Math.max(0L, now - cell.lastTick());
        if (elapsed > 0L && wetness > 0F) {
            wetness *= (float) Math.pow(DECAY_PER_TICK, elapsed);
        }
        if (instant > 0F) {
            // Current rain can only raise wetness, never lower it, so wetness falls only through
            // decay.
            wetness = Math.max(wetness, instant);
        }
        wetness = Mth.clamp(wetness, 0F, 1F);
        Cell updated = new Cell(wetness, now);
        // Values at or below 0.005 remove the cell, though the caller still receives the computed
        // value.
        if (wetness > 0.005F) {
            CELLS.put(key, updated);
        } else {
            CELLS.remove(key);
        }
        return updated;
    }

    /**
     * Precipitation 0.575 gives (0.575 - 0.15) / 0.85 = 0.5, while 0.2 gives 0.059, which is
     * raised to the 0.4 floor.
     */
    static float measureInstantWetness(WeatherHandler handler, Vec3 pos) {
        float precip = handler.getPrecipitation(pos);
        if (precip <= RAIN_THRESHOLD) return 0F;
        float rainFactor = (precip - RAIN_THRESHOLD) / (1F - RAIN_THRESHOLD);
        return Mth.clamp(rainFactor, 0.4F, 1F);
    }

    // Packs the dimension hash and grid cell coordinates into a single key.
    private static long cellKey(ResourceKey<Level> dimension, Vec3 pos) {
        int gx = Math.floorDiv(Mth.floor(pos.x), GRID);
        int gz = Math.floorDiv(Mth.floor(pos.z), GRID);
        // floorDiv sends x = -1 to cell -1 and x = 130 to cell 2, with the dimension hash in the
        // upper 32 bits.
        return (((long) dimension.location().hashCode()) << 32) ^ ((long) gx << 16) ^ (gz & 0xFFFFL);
    }

    private static void pruneStale(long now) {
        Iterator<Map.Entry<Long, Cell>> it = CELLS.entrySet().iterator();
        while (it.hasNext()) {
            Cell cell = it.next().getValue();
            // Drops cells that have fallen below 0.02 or that have not been updated for more than
            // STALE_TICKS.
            if (cell.wetness() < 0.02F || now - cell.lastTick() > STALE_TICKS) {
                it.remove();
            }
        }
    }
}
