// Stand-in for Minecraft: a level on the server, with its seed, players and saved data.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Unlike the game's level, getServer asks ServerLifecycleHooks for the running server and does not
 * return the server that created this level.
 */
public class ServerLevel extends Level {
    private final long seed;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final DimensionDataStorage dataStorage;

    public ServerLevel(ResourceKey<Level> dimension, long seed,
                       Function<BlockPos, Holder<Biome>> biomes, Path worldFolder) {
        super(false, dimension, biomes);
        this.seed = seed;
        this.dataStorage = new DimensionDataStorage(worldFolder.resolve("data"), registryAccess());
    }

    public long getSeed() { return seed; }

    /** The host runs one server at a time. */
    public MinecraftServer getServer() { return ServerLifecycleHooks.getCurrentServer(); }

    @Override
    public List<ServerPlayer> players() { return players; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }
}
