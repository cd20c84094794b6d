// Stand-in for Minecraft: the (integrated) server: its thread, levels, players and commands.
package net.minecraft.server;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer implements CommandSource {
    private final Thread serverThread = Thread.currentThread();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private ServerLevel overworld;

    public boolean isSameThread() { return Thread.currentThread() == serverThread; }

    public PlayerList getPlayerList() { return playerList; }

    public Commands getCommands() { return commands; }

    public ServerLevel overworld() { return overworld; }

    public void setOverworld(ServerLevel overworld) { this.overworld = overworld; }

    /** The console: feedback is printed. */
    @Override
    public void sendSystemMessage(Component message) {
        // This prints to standard output with § codes removed; the game's server sends the text to
        // its logger.
        System.out.println(message.getString().replaceAll("§.", ""));
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, overworld, 4, "Server", null);
    }
}
