// Stand-in for Minecraft: something in a level at a position.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final Level level;
    private Vec3 position;

    protected Entity(Level level, Vec3 position) {
        this.level = level;
        this.position = position;
    }

    public Level level() { return level; }

    public Vec3 position() { return position; }

    /**
     * Only the position is stored; the game's setPos also moves the bounding box and cached block
     * position.
     */
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }

    public double getX() { return position.x; }

    public double getZ() { return position.z; }

    public BlockPos blockPosition() { return BlockPos.containing(position); }
}
