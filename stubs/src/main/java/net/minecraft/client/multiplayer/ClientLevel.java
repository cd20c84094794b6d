// Stand-in for Minecraft: the level as the client sees it.
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

/**
 * Lists only the local player, unlike the game, which lists every tracked player.
 */
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension, Function<BlockPos, Holder<Biome>> biomes) {
        super(true, dimension, biomes);
    }

    @Override
    public List<? extends Player> players() {
        Player player = Minecraft.getInstance().player;
        return player == null ? List.of() : List.of(player);
    }
}
