package dev.dornerix.elnine.biome;

/**
 * Categorizes biomes into climate zones for ENSO effects.
 * Each zone responds differently to El Niño/La Niña oscillations.
 */
public enum BiomeClimateZone {
    /** 
     * Tropical Rainforest - Highly ENSO sensitive
     * Examples: Jungle and similar biomes
     */
    TROPICAL_RAINFOREST,
    
    /** 
     * Savanna - Strongly ENSO sensitive
     */
    SAVANNA,
    
    /** 
     * Desert - Moderately ENSO sensitive
     * Subtle temperature effects, no drought
     */
    DESERT,
    
    /** 
     * Tropical/Warm Ocean - Strongest temperature response
     */
    TROPICAL_OCEAN,
    
    /** 
     * Temperate Forest - Moderately sensitive
     */
    TEMPERATE_FOREST,
    
    /** 
     * Mediterranean - Moderately sensitive
     * Temperature inversely related to ENSO, precipitation directly related
     */
    MEDITERRANEAN,
    
    /** 
     * Boreal/Taiga - Moderate ENSO sensitivity
     */
    BOREAL,
    
    /** 
     * Tundra/Polar - Weak ENSO influence
     */
    TUNDRA,
    
    /** 
     * Mountain - Moderate ENSO response
     */
    MOUNTAIN,
    
    /** 
     * Swamp/Wetland - Very ENSO sensitive
     */
    WETLAND,
    
    /** 
     * Grassland - Moderate ENSO sensitivity
     */
    GRASSLAND,
    
    /** 
     * Cold Ocean - Weak ENSO sensitivity
     */
    COLD_OCEAN,
    
    /**
     * Default - Generic biome, minimal ENSO effects
     */
    DEFAULT
}
