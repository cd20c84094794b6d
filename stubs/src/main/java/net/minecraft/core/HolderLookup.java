// Stand-in for Minecraft: registry lookups handed to save and load code.
package net.minecraft.core;

public interface HolderLookup<T> {
    /** The registries in force; nothing the mod reads from it. */
    interface Provider {
    }
}
