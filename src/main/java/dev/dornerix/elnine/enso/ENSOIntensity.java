/*
 * Grades an ENSO event into five intensity tiers, each with an id, display name and ONI threshold,
 * and maps either an ONI value or an internal 0–1 strength back to a tier. Both lookups test tiers
 * from strongest down, so the first threshold met wins.
 */
package dev.dornerix.elnine.enso;

public enum ENSOIntensity {
    WEAK(0, "Weak", 0.5f),
    MODERATE(1, "Moderate", 1.0f),
    STRONG(2, "Strong", 1.5f),
    VERY_STRONG(3, "Very Strong", 2.0f),
    SUPER(4, "Super", 2.5f);

    private final int ordinalId;
    private final String displayName;
    private final float oniThreshold;

    ENSOIntensity(int ordinalId, String displayName, float oniThreshold) {
        this.ordinalId = ordinalId;
        this.displayName = displayName;
        this.oniThreshold = oniThreshold;
    }

    public float getStrengthMultiplier() {
        return switch (this) {
            case WEAK -> 0.20f;
            case MODERATE -> 0.45f;
            case STRONG -> 0.65f;
            case VERY_STRONG -> 0.85f;
            case SUPER -> 1.00f;
        };
    }

    /**
     * Out-of-range strengths are pinned to the ends, so 1.3 becomes 1.0 and -0.2 becomes 0.0.
     */
    public static float getInterpolatedFactor(float internalStrength) {
        return Math.clamp(internalStrength, 0.0f, 1.0f);
    }

    /**
     * A strength of 0.5 returns STRONG, and anything under 0.25, negatives included, returns WEAK.
     */
    public static ENSOIntensity fromStrength(float strength) {
        if (strength >= 0.85f) return SUPER;
        if (strength >= 0.65f) return VERY_STRONG;
        if (strength >= 0.45f) return STRONG;
        if (strength >= 0.25f) return MODERATE;
        return WEAK;
    }

    /**
     * Uses each tier's oniThreshold, so ONI 1.2 gives MODERATE and any ONI below 1.0 gives WEAK.
     */
    public static ENSOIntensity fromONI(float oni) {
        if (oni >= SUPER.oniThreshold) return SUPER;
        if (oni >= VERY_STRONG.oniThreshold) return VERY_STRONG;
        if (oni >= STRONG.oniThreshold) return STRONG;
        if (oni >= MODERATE.oniThreshold) return MODERATE;
        return WEAK;
    }

    public int getOrdinalId() { return ordinalId; }
    public String getDisplayName() { return displayName; }
    public float getOniThreshold() { return oniThreshold; }

    @Override
    public String toString() { return displayName; }
}
