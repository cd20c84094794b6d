// Stand-in for Minecraft: a player as the server sees it.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    private int permissionLevel;

    public ServerPlayer(ServerLevel level, Vec3 position, String name, int permissionLevel) {
        super(level, position, name);
        this.permissionLevel = permissionLevel;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    public void setPermissionLevel(int permissionLevel) { this.permissionLevel = permissionLevel; }

    /** The source of this player's commands, at the player's permission level. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this::sendSystemMessage, serverLevel(), permissionLevel,
                getName().getString(), this);
    }
}
