/*
 * Makes the rain gauge a block with a 0..15 fill_level state that owns a RainGaugeBlockEntity and
 * hands world events to it. newBlockEntity creates the entity when the block is placed. getTicker
 * gives the server a lambda that forwards each tick to RainGaugeBlockEntity.serverTick.
 * useWithoutItem either prints a report or resets the session. playerWillDestroy copies the
 * readings into a dropped item stack before the normal break logic runs.
 */
package dev.dornerix.elnine.block;

import dev.dornerix.elnine.block.entity.ElNineBlockEntities;
import dev.dornerix.elnine.block.entity.RainGaugeBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Bloco do pluviometro. FILL_LEVEL (0..15) shows the session's rain, as
 * RainGaugeHelper.fillLevelFromSession gives it; the block entity keeps the readings.
 */
public class RainGaugeBlock extends Block implements EntityBlock {

    /**
     * The property only accepts values from 0 to 15, so any fill value written to a state must
     * already lie in that range.
     */
    public static final IntegerProperty FILL_LEVEL = IntegerProperty.create("fill_level", 0, 15);

    public RainGaugeBlock(Properties properties) {
        super(properties);
        // Placed gauges start empty at level 0, instead of whichever state any() returns.
        registerDefaultState(stateDefinition.any().setValue(FILL_LEVEL, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The superclass constructor calls this before registerDefaultState runs. Without
        // FILL_LEVEL added here, the state would not have the property, and the setValue in the
        // constructor would fail.
        builder.add(FILL_LEVEL);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RainGaugeBlockEntity(pos, state);
    }

    /**
     * Only the server collects rain; the client gets no ticker.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // The type check keeps the cast in the lambda sound, because a ticker is returned only for
        // the gauge's own block entity type.
        if (level.isClientSide || type != ElNineBlockEntities.RAIN_GAUGE.get()) return null;
        return (lvl, pos, st, be) -> RainGaugeBlockEntity.serverTick(lvl, pos, st, (RainGaugeBlockEntity) be);
    }

    /**
     * Clique direito: relatorio no chat. Agachar + clique direito zera a sessao.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The pattern match both checks that the block entity at pos is a gauge and binds it for
        // the two branches. If no gauge is there, nothing happens on either side.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof RainGaugeBlockEntity gauge) {
            if (player.isShiftKeyDown()) {
                gauge.resetSession();
            } else {
                gauge.printReport(player);
            }
        }
        // On the client this returns SUCCESS, so the arm swings. On the server it returns CONSUME.
        // The click counts as handled on both sides.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /**
     * Breaking drops the gauge item with its readings, which RainGaugeBlockItem loads back when the
     * gauge is placed again.
     */
    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // This runs before super, while the block entity still exists. A fresh gauge stack
        // receives the readings through saveToItem and is dropped at pos.
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof RainGaugeBlockEntity gauge) {
            ItemStack stack = new ItemStack(ElNineBlockItems.RAIN_GAUGE.get());
            gauge.saveToItem(stack);
            Block.popResource(level, pos, stack);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }
}
