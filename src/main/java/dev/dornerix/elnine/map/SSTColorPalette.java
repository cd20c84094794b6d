/*
 * Turns a sea-surface temperature in °C into a color by piecewise-linear interpolation between
 * eleven fixed stops, where each stop index pairs one temperature with one entry of the R, G and B
 * tables.
 */
package dev.dornerix.elnine.map;

import java.awt.Color;

/**
 * Maps temperature (°C) to display colors for the SST map.
 * High sea temperatures show as intense red.
 */
public final class SSTColorPalette {

    private SSTColorPalette() {}

    private static final float[] TEMP_STOPS = {
        -2f, 4f, 10f, 15f, 20f, 24f, 26f, 28f, 30f, 32f, 34f
    };

    private static final int[] R = {0, 0, 0, 0, 50, 180, 255, 255, 255, 180, 150};
    private static final int[] G = {0, 50, 120, 220, 200, 220, 255, 160, 0, 0, 0};
    private static final int[] B = {100, 180, 255, 220, 50, 20, 0, 0, 0, 0, 150};

    public static Color getColor(float celsius) {
        if (celsius <= TEMP_STOPS[0]) return new Color(R[0], G[0], B[0]);
        int last = TEMP_STOPS.length - 1;
        if (celsius >= TEMP_STOPS[last]) return new Color(R[last], G[last], B[last]);

        for (int i = 0; i < last; i++) {
            if (celsius <= TEMP_STOPS[i + 1]) {
                // t is the fraction through the bracketing interval; e.g. 25°C lies between stops
                // 24 and 26, so t = 0.5 and the color is (218, 238, 10).
                float t = (celsius - TEMP_STOPS[i]) / (TEMP_STOPS[i + 1] - TEMP_STOPS[i]);
                int r = lerp(R[i], R[i + 1], t);
                int g = lerp(G[i], G[i + 1], t);
                int b = lerp(B[i], B[i + 1], t);
                return new Color(r, g, b);
            }
        }
        // Reached by NaN, which fails every comparison above, so NaN gets the hottest stop's
        // color.
        return new Color(R[last], G[last], B[last]);
    }

    private static int lerp(int a, int b, float t) {
        return Math.round(a + (b - a) * t);
    }
}
