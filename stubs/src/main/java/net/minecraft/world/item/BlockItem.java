// Stand-in for Minecraft: the item that places a block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() { return block; }

    /** The host's placing of this item's block at the position, as a right-click on the ground does. */
    public InteractionResult place(Level level, BlockPos pos, Player player, ItemStack stack) {
        BlockState state = block.defaultBlockState();
        level.setBlock(pos, state, 11);
        updateCustomBlockEntityTag(pos, level, player, stack, state);
        stack.shrink(1);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    /** Applies block-entity data carried by the stack; true when there was some. */
    protected boolean updateCustomBlockEntityTag(BlockPos pos, Level level, Player player, ItemStack stack, BlockState state) {
        CustomData data = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        BlockEntity be = level.getBlockEntity(pos);
        if (data == null || be == null) return false;
        be.loadWithComponents(data.copyTag(), level.registryAccess());
        be.setChanged();
        return true;
    }

    @Override
    public String getDescriptionId() { return block.getDescriptionId(); }
}
