/*
 * Lists the three ENSO states, each with a display name and a signed id (El Niño +1, La Niña -1,
 * Neutral 0); opposite swaps the two active phases and keeps Neutral as is.
 */
package dev.dornerix.elnine.enso;

public enum ENSOPhase {
    NEUTRAL("Neutral", 0),
    EL_NINO("El Niño", 1),
    LA_NINA("La Niña", -1);

    private final String displayName;
    private final int numericId;

    ENSOPhase(String displayName, int numericId) {
        this.displayName = displayName;
        this.numericId = numericId;
    }

    public String getDisplayName() { return displayName; }
    public int getNumericId() { return numericId; }

    public ENSOPhase opposite() {
        return switch (this) {
            case EL_NINO -> LA_NINA;
            case LA_NINA -> EL_NINO;
            case NEUTRAL -> NEUTRAL;
        };
    }

    /**
     * Only the two non-neutral phases count as active.
     */
    public boolean isActive() { return this != NEUTRAL; }

    @Override
    public String toString() { return displayName; }
}
