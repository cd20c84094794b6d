/*
 * Holds the custom-data keys and static helpers shared by the rain gauge item and block entity.
 * getRainIntensity averages per-block samples over a disc; each sample takes PMWeather's
 * precipitation, temperature and precipitation type and then applies the ENSO precipitation
 * multiplier. The remaining helpers read and write the stack's custom data and turn millimetres,
 * intensity and ticks into levels or display text.
 */
package dev.dornerix.elnine.item;

import dev.protomanly.pmweather.event.GameBusEvents;
import dev.protomanly.pmweather.weather.ThermodynamicEngine;
import dev.protomanly.pmweather.weather.WeatherHandler;
import dev.dornerix.elnine.event.ElNineEvents;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Chaves NBT e helpers estaticos compartilhados entre item e block entity
 * do Pluviometro Digital.
 *
 * <h3>Area de medicao</h3>
 * A chuva e amostrada em um disco de 2 blocos de raio ao redor do sensor.
 * Raio 2 = area 5x5 (13 amostras dentro do disco).
 *
 * <h3>Calibracao</h3>
 * {@link #MM_PER_TICK_AT_FULL} = 0,015 mm/tick a intensidade 1,0.
 */
public final class RainGaugeHelper {

    public static final String TOTAL_MM   = "total_mm";
    public static final String SESSION_MM = "session_mm";
    public static final String RAIN_TICKS = "rain_ticks";

    /** mm acumulados por tick a intensidade 1,0. */
    public static final float MM_PER_TICK_AT_FULL = 0.015f;
    /**
     * This radius drives both the sampling disc and the area size shown in the tooltip.
     */
    public static final int   MEASURE_RADIUS = 2; // 5x5 area

    /** Limite minimo de precipitacao do PMWeather para contar como chuva. */
    private static final float PMWEATHER_RAIN_THRESHOLD = 0.15f;

    private RainGaugeHelper() {}

    /* ── TERMODINAMICA ───────────────────────────────────────── */

    public static float getRainIntensity(Level level, BlockPos gaugePos) {
        return getRainIntensityForArea(level, gaugePos, MEASURE_RADIUS);
    }

    /**
     * Only cells with dx²+dz² ≤ r² are sampled, all at the center's Y: radius 2 gives 13 of the 25
     * cells in the square. Radius 0 gives one sample, and a negative radius gives none and returns
     * 0.
     */
    public static float getRainIntensityForArea(Level level, BlockPos center, int radius) {
        float sum = 0f;
        int samples = 0;
        BlockPos.MutableBlockPos sample = new BlockPos.MutableBlockPos();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                if (dx * dx + dz * dz > radius * radius) {
                    continue;
                }
                sample.set(center.getX() + dx, center.getY(), center.getZ() + dz);
                sum += getRainIntensityAt(level, sample);
                samples++;
            }
        }
        // Blocked or dry cells add 0 but still count as samples, so partial cover lowers the
        // average.
        return samples > 0 ? sum / samples : 0f;
    }

    public static int getMeasureDiameter(int radius) {
        return radius * 2 + 1;
    }

    private static float getRainIntensityAt(Level level, BlockPos pos) {
        // Each sample is taken one block above the position, and a spot without open sky counts as
        // no rain.
        BlockPos sample = pos.above();
        if (!level.canSeeSky(sample)) return 0.0f;

        WeatherHandler handler = GameBusEvents.MANAGERS.get(level.dimension());

        // A dimension with no registered weather handler yields 0 instead of failing.
        if (handler == null) return 0.0f;

        Vec3 worldPos = sample.getCenter();

        // 1. Precipitacao
        float precip = handler.getPrecipitation(worldPos);
        // Precipitation at or below the 0.15 threshold counts as no rain.
        if (precip <= PMWEATHER_RAIN_THRESHOLD) return 0.0f;

        // 2. Temperatura
        float temp = ThermodynamicEngine.samplePoint(handler, worldPos, level, null, 0).temperature();
        // Temperatures at or below zero return 0 before the precipitation type is checked.
        if (temp <= 0.0f) return 0.0f;

        // 3. Tipo de precipitacao
        ThermodynamicEngine.Precipitation type = ThermodynamicEngine.getPrecipitationType(handler, worldPos, level, 0);
        // Only these three types count as rain; any other type returns 0.
        if (type == ThermodynamicEngine.Precipitation.RAIN ||
            type == ThermodynamicEngine.Precipitation.FREEZING_RAIN ||
            type == ThermodynamicEngine.Precipitation.WINTRY_MIX) {
            
            // 4. Multiplicadores ENSO Locais
            float precipMult = ElNineEvents.getENSOPrecipMultiplier(level, sample);
            // The ENSO multiplier can push the value past 1, so it is clamped: 0.8 × 1.5 = 1.2
            // becomes 1.0.
            return Math.clamp(precip * precipMult, 0.0F, 1.0F);
        }

        return 0.0f;
    }

    /* ── NBT ─────────────────────────────────────────────────── */

    public static int fillLevelFromSession(float sessionMm) {
        // Each level covers 2.5 mm, rounded up and clamped to 1..15: 0.1 mm gives 1, 6.0 mm gives
        // 3, and 37.5 mm or more gives 15.
        if (sessionMm <= 0.0f) return 0;
        return Math.clamp((int) Math.ceil(sessionMm / 2.5f), 1, 15);
    }

    public static float getTotalMm(ItemStack stack) {
        // Missing keys read as 0, so a stack with no data reports zero rain.
        return readTag(stack).getFloat(TOTAL_MM);
    }

    public static float getSessionMm(ItemStack stack) {
        return readTag(stack).getFloat(SESSION_MM);
    }

    public static long getRainTicks(ItemStack stack) {
        return readTag(stack).getLong(RAIN_TICKS);
    }

    public static CompoundTag readTag(ItemStack stack) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        // copyTag hands back a copy, so changes to the returned tag stay off the stack until they
        // are passed to writeTag.
        return data != null ? data.copyTag() : new CompoundTag();
    }

    public static void writeTag(ItemStack stack, CompoundTag tag) {
        // This replaces the stack's whole custom data component with the given tag.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /* ── Formatacao ──────────────────────────────────────────── */

    /** Converte intensidade 0..1 instantanea em mm/hora equivalente (para display). */
    public static float mmPerHour(float intensity) {
        // 72000 ticks is one hour at 20 ticks per second, so intensity 1.0 shows 0.015 × 72000 =
        // 1080 mm/h.
        return intensity * MM_PER_TICK_AT_FULL * 72000f;
    }

    public static String formatMm(float mm) {
        // Precision drops as the amount grows: 0.05 prints "0.05", 3.27 prints "3.3" and 12.6
        // prints "13".
        if (mm < 0.1f) return String.format("%.2f", mm);
        if (mm < 10f)  return String.format("%.1f", mm);
        return String.format("%.0f", mm);
    }

    public static String formatDuration(long ticks) {
        // At 20 ticks per second, 90000 ticks is 4500 s, or 75 minutes, and prints "1h 15m";
        // seconds are dropped once hours appear.
        if (ticks <= 0) return "0s";
        long seconds = ticks / 20;
        if (seconds < 60) return seconds + "s";
        long minutes = seconds / 60;
        seconds = seconds % 60;
        if (minutes < 60) return minutes + "m " + seconds + "s";
        long hours = minutes / 60;
        minutes = minutes % 60;
        return hours + "h " + minutes + "m";
    }
}
