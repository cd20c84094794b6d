// Stand-in for Minecraft: what level events hand out; a Level is one.
package net.minecraft.world.level;

public interface LevelAccessor {
}
