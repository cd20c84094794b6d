/*
 * Item form of the rain gauge block. When it is placed, the stack's stored data is copied into the
 * new gauge block entity, so a reading carries over between item and block. Its tooltip describes
 * the measured area and, once rain has been recorded, shows the session and total millimetres and
 * the rain time, all read from the stack through RainGaugeHelper.
 */
package dev.dornerix.elnine.item;

import dev.dornerix.elnine.block.entity.RainGaugeBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * BlockItem do pluviometro. Sobrescreve o hook que carrega NBT do item no
 * BlockEntity ao colocar, para que a sessao atual de chuva seja preservada.
 */
public class RainGaugeBlockItem extends BlockItem {

    public RainGaugeBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    protected boolean updateCustomBlockEntityTag(BlockPos pos, Level level,
                                                 Player player,
                                                 ItemStack stack, BlockState state) {
        // The copy happens only when the block entity at the placed position is a
        // RainGaugeBlockEntity; for any other block entity nothing is loaded.
        if (level.getBlockEntity(pos) instanceof RainGaugeBlockEntity be) {
            be.loadFromItem(stack);
        }
        // The superclass tag handling still runs after loadFromItem, and its return value is the
        // result of this override.
        return super.updateCustomBlockEntityTag(pos, level, player, stack, state);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx,
                                List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, ctx, tooltip, flag);

        float session = RainGaugeHelper.getSessionMm(stack);
        float total   = RainGaugeHelper.getTotalMm(stack);
        long  ticks   = RainGaugeHelper.getRainTicks(stack);

        tooltip.add(Component.literal("§8---------------------"));
        // The diameter comes from the shared radius, so radius 2 gives 5 and the text reads 5x5.
        int diameter = RainGaugeHelper.getMeasureDiameter(RainGaugeHelper.MEASURE_RADIUS);
        tooltip.add(Component.literal("§7Coloque no chao para medir"));
        tooltip.add(Component.literal("§7a chuva da area " + diameter + "x" + diameter + " blocos."));
        // A stack with no stored data reads 0 for both values, so only the placement instructions
        // and the controls are shown.
        if (session > 0 || total > 0) {
            tooltip.add(Component.literal("§8---------------------"));
            tooltip.add(Component.literal("§7Sessao: §f" + RainGaugeHelper.formatMm(session) + " mm"));
            tooltip.add(Component.literal("§7Total: §f"  + RainGaugeHelper.formatMm(total)   + " mm"));
            tooltip.add(Component.literal("§7Tempo chovendo: §f" + RainGaugeHelper.formatDuration(ticks)));
        }
        tooltip.add(Component.literal("§8---------------------"));
        tooltip.add(Component.literal("§8[Clique direito: relatorio]"));
        tooltip.add(Component.literal("§8[Agachar + clique: zerar]"));
    }
}
