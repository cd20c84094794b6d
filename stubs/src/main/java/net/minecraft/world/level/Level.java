// Stand-in for Minecraft: a world of blocks, block entities, biomes and players, with a game clock.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    public final boolean isClientSide;
    private final ResourceKey<Level> dimension;
    private final Function<BlockPos, Holder<Biome>> biomes;
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {};
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    private final List<ItemEntity> drops = new ArrayList<>();
    protected long gameTime;

    protected Level(boolean isClientSide, ResourceKey<Level> dimension, Function<BlockPos, Holder<Biome>> biomes) {
        this.isClientSide = isClientSide;
        this.dimension = dimension;
        this.biomes = biomes;
    }

    public boolean isClientSide() { return isClientSide; }

    public ResourceKey<Level> dimension() { return dimension; }

    public long getGameTime() { return gameTime; }

    public void setGameTime(long gameTime) { this.gameTime = gameTime; }

    /**
     * Fixed at 63 for every dimension, unlike Minecraft, which takes the sea level from the
     * level's generator.
     */
    public int getSeaLevel() { return 63; }

    public Holder<Biome> getBiome(BlockPos pos) { return biomes.apply(pos); }

    public HolderLookup.Provider registryAccess() { return registries; }

    public abstract List<? extends Player> players();

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /** True when no block stands above the position. */
    public boolean canSeeSky(BlockPos pos) {
        // Any stored block in the column counts, glass and leaves included, and so does one at the
        // position itself, unlike Minecraft, which decides by sky light.
        return blocks.keySet().stream().noneMatch(p -> p.getX() == pos.getX() && p.getZ() == pos.getZ() && p.getY() >= pos.getY());
    }

    /**
     * Puts the state at the position. A new block of an EntityBlock gets its block entity, which is
     * loaded and, where the block gives one, ticked; a changed state of the same block keeps it.
     */
    @SuppressWarnings("unchecked")
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored and no neighbour updates run, and true comes back even for an
        // unchanged state, unlike Minecraft, where flags steer updates and sync and an unchanged
        // state returns false.
        BlockPos key = pos.immutable();
        BlockState old = getBlockState(key);
        if (state.getBlock() == Blocks.AIR) blocks.remove(key);
        else blocks.put(key, state);
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(key);
            tickers.remove(key);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity be = entityBlock.newBlockEntity(key, state);
                be.setLevel(this);
                blockEntities.put(key, be);
                BlockEntityTicker<BlockEntity> ticker =
                        entityBlock.getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<BlockEntity>) be.getType());
                if (ticker != null) tickers.put(key, ticker);
                be.onLoad();
            }
        } else if (blockEntities.get(key) != null) {
            blockEntities.get(key).setBlockState(state);
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Runs the block entity tickers once. */
    public void tickBlockEntities() {
        for (Map.Entry<BlockPos, BlockEntityTicker<BlockEntity>> e : List.copyOf(tickers.entrySet())) {
            BlockEntity be = blockEntities.get(e.getKey());
            if (be != null) e.getValue().tick(this, e.getKey(), be.getBlockState(), be);
        }
    }

    public boolean addFreshEntity(Entity entity) {
        // Only item entities are kept; any other entity is accepted with true but not stored,
        // unlike Minecraft, which adds every entity to the world.
        if (entity instanceof ItemEntity item) drops.add(item);
        return true;
    }

    /** Items lying in the world, oldest first. */
    public List<ItemEntity> getDrops() { return drops; }
}
