// Stand-in for Minecraft: a point in the world.
package net.minecraft.core;

public interface Position {
    double x();
    double y();
    double z();
}
