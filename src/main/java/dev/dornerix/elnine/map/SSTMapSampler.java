/*
 * Builds a 128 by 128 byte grid around a position, one cell per 32 blocks, marking each cell as
 * land, as missing data, or as an encoded sea temperature that includes the full El Niño offset.
 * decodeTemp and isLandCell read back the same byte layout.
 */
package dev.dornerix.elnine.map;

import dev.protomanly.pmweather.event.GameBusEvents;
import dev.protomanly.pmweather.weather.ThermodynamicEngine;
import dev.protomanly.pmweather.weather.WeatherHandler;
import dev.dornerix.elnine.event.ENSOTemperatureModifier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

/**
 * Samples full-effect El Niño SST for the map grid.
 * Water cells hold round((sstCelsius + 10) / 50 * 253) + 3, clamped to [3, 255];
 * 1 marks land and 0 marks cells without data.
 */
public final class SSTMapSampler {

    public static final int GRID = 128;
    /**
     * Together with GRID, the grid spans 4096 blocks per axis.
     */
    public static final int STEP = 32;
    private static final byte LAND_MARKER = 1;
    private static final byte VALUE_MARKER = 3;

    private SSTMapSampler() {}

    public static byte[] sampleGrid(ServerLevel level, BlockPos center) {
        byte[] cells = new byte[GRID * GRID];
        WeatherHandler weather = GameBusEvents.MANAGERS.get(level.dimension());
        // Without a weather manager for this dimension, every cell stays 0, meaning no data.
        if (weather == null) return cells;

        int sea = level.getSeaLevel();
        int half = GRID / 2;

        for (int gz = 0; gz < GRID; gz++) {
            for (int gx = 0; gx < GRID; gx++) {
                // Cell 64 sits on the center; cell 0 is 2048 blocks before it and cell 127 is 2016
                // blocks after it.
                int wx = center.getX() + (gx - half) * STEP;
                int wz = center.getZ() + (gz - half) * STEP;

                if (isLand(level, wx, wz, sea)) {
                    cells[gz * GRID + gx] = LAND_MARKER;
                    continue;
                }

                Vec3 pos = new Vec3(wx + 0.5, sea, wz + 0.5);
                Float sstMain = ThermodynamicEngine.GetSST(weather, pos, level, null, 0);
                if (sstMain == null) {
                    cells[gz * GRID + gx] = 0;
                    continue;
                }

                var adj = ENSOTemperatureModifier.getFullAdjustment(level, BlockPos.containing(pos));
                float full = sstMain + adj.tempOffset();
                cells[gz * GRID + gx] = encodeTemp(full);
            }
        }

        return cells;
    }

    private static boolean isLand(ServerLevel level, int worldX, int worldZ, int seaLevel) {
        BlockPos testPos = new BlockPos(worldX, seaLevel, worldZ);
        // Land is any biome whose registered name lacks the substrings ocean, sea and reef.
        String biomeName = level.getBiome(testPos).getRegisteredName().toLowerCase();
        return !biomeName.contains("ocean")
            && !biomeName.contains("sea")
            && !biomeName.contains("reef");
    }

    public static byte encodeTemp(float celsius) {
        // E.g. 25°C gives round(35 / 50 * 253) + 3 = 180; the clamp keeps anything below -10°C at
        // 3 and caps hot values at 255, so water never collides with markers 0 and 1.
        int v = Math.round((celsius + 10f) / 50f * 253f) + VALUE_MARKER;
        return (byte) Math.clamp(v, VALUE_MARKER, 255);
    }

    public static float decodeTemp(byte cell) {
        int byteValue = cell & 0xFF;
        // Values 0 to 2 carry no temperature, so land and missing cells decode to NaN.
        if (byteValue <= 2) return Float.NaN;
        return ((byteValue - VALUE_MARKER) / 253f) * 50f - 10f;
    }

    public static boolean isLandCell(byte cell) {
        return (cell & 0xFF) == LAND_MARKER;
    }
}
