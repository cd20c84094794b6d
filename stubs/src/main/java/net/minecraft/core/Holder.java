// Stand-in for Minecraft: a registered value with its id (biomes are handed out as holders).
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Holder<T> {
    T value();

    String getRegisteredName();

    /** A value bound to its registry id; one instance per value, so holders compare by identity. */
    record Reference<T>(ResourceLocation id, T value) implements Holder<T> {
        @Override
        public String getRegisteredName() { return id.toString(); }
    }
}
