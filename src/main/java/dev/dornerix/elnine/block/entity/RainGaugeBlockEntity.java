/*
 * Keeps rainfall measured by a rain gauge block: a lifetime total, a resettable session amount and
 * a count of rainy ticks. Each server tick adds rain scaled by RainGaugeHelper's local intensity,
 * then rewrites the block's FILL_LEVEL property if the session amount now maps to a different
 * level, so the visible fill follows the session. The same three values are written to world NBT
 * and copied to and from item stacks under shared keys, and printReport formats them as chat lines
 * for a player.
 */
package dev.dornerix.elnine.block.entity;

import dev.dornerix.elnine.block.RainGaugeBlock;
import dev.dornerix.elnine.item.RainGaugeHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RainGaugeBlockEntity extends BlockEntity {

    /**
     * Lifetime rainfall in millimetres; resetSession leaves it untouched.
     */
    private float totalMm;
    /**
     * Rainfall since the last reset; this value, not the total, drives FILL_LEVEL.
     */
    private float sessionMm;
    /**
     * Count of ticks with non-zero intensity since the last reset, shown in the report as a
     * duration.
     */
    private long rainTicks;

    public RainGaugeBlockEntity(BlockPos pos, BlockState blockState) {
        super(ElNineBlockEntities.RAIN_GAUGE.get(), pos, blockState);
    }

    public static void serverTick(Level level, BlockPos pos, BlockState state, RainGaugeBlockEntity gauge) {
        float intensity = RainGaugeHelper.getRainIntensity(level, pos);
        // Dry ticks return early, so neither the saved data nor the block state is touched while
        // intensity is zero.
        if (intensity > 0f) {
            gauge.accumulate(intensity);
            gauge.syncFillLevel(level, pos, state);
        }
    }

    public void accumulate(float intensity) {
        // For example, intensity 0.5 adds half of MM_PER_TICK_AT_FULL to both the total and the
        // session in one tick.
        float added = intensity * RainGaugeHelper.MM_PER_TICK_AT_FULL;
        totalMm += added;
        sessionMm += added;
        rainTicks++;
        // Marks the entity dirty so the new amounts are included the next time the chunk is saved.
        setChanged();
    }

    public void resetSession() {
        sessionMm = 0f;
        rainTicks = 0;
        setChanged();
        // The state is rewritten only on the server and only once the entity is in a level;
        // clearing the session drops the fill back to the level for 0 mm.
        if (level != null && !level.isClientSide) {
            syncFillLevel(level, worldPosition, getBlockState());
        }
    }

    public void printReport(Player player) {
        Level level = player.level();
        BlockPos pos = worldPosition;
        // The rate shown is the live intensity at the gauge, independent of the stored amounts.
        float intensity = RainGaugeHelper.getRainIntensity(level, pos);
        int diameter = RainGaugeHelper.getMeasureDiameter(RainGaugeHelper.MEASURE_RADIUS);

        player.sendSystemMessage(Component.literal("§b§l════ MEDIDOR DE CHUVA ════"));
        player.sendSystemMessage(Component.literal("§7Posicao: §f" + pos.getX() + ", " + pos.getY() + ", " + pos.getZ()));
        player.sendSystemMessage(Component.literal("§7Area medida: §f" + diameter + "x" + diameter + " blocos"));

        if (intensity > 0f) {
            player.sendSystemMessage(Component.literal("§3Chovendo agora nesta area"));
            player.sendSystemMessage(Component.literal("§7Taxa media: §b" + RainGaugeHelper.formatMm(RainGaugeHelper.mmPerHour(intensity)) + " mm/h"));
            // For example, intensity 0.25 is printed as 25%.
            player.sendSystemMessage(Component.literal("§7Intensidade: §f" + String.format("%.0f%%", intensity * 100f)));
        } else {
            player.sendSystemMessage(Component.literal("§7Sem chuva nesta area no momento"));
        }

        player.sendSystemMessage(Component.literal("§8------------------------"));
        player.sendSystemMessage(Component.literal("§7Sessao: §f" + RainGaugeHelper.formatMm(sessionMm) + " mm"));
        player.sendSystemMessage(Component.literal("§7Total: §f" + RainGaugeHelper.formatMm(totalMm) + " mm"));
        player.sendSystemMessage(Component.literal("§7Tempo chovendo: §f" + RainGaugeHelper.formatDuration(rainTicks)));
        player.sendSystemMessage(Component.literal("§8[Agachar + clique direito zera sessao]"));
        player.sendSystemMessage(Component.literal("§b§l════════════════════════"));
    }

    public float getTotalMm() {
        return totalMm;
    }

    public float getSessionMm() {
        return sessionMm;
    }

    public long getRainTicks() {
        return rainTicks;
    }

    /**
     * A stack whose tag lacks these keys reads zero for each, so the gauge starts empty.
     */
    public void loadFromItem(ItemStack stack) {
        CompoundTag tag = RainGaugeHelper.readTag(stack);
        totalMm = tag.getFloat(RainGaugeHelper.TOTAL_MM);
        sessionMm = tag.getFloat(RainGaugeHelper.SESSION_MM);
        rainTicks = tag.getLong(RainGaugeHelper.RAIN_TICKS);
        setChanged();
    }

    /**
     * Writes only the gauge values, without the base class's own item data.
     */
    public void saveToItem(ItemStack stack) {
        RainGaugeHelper.writeTag(stack, createTag());
    }

    @Override
    public void saveToItem(ItemStack stack, HolderLookup.Provider registries) {
        // The base class writes its item data first, then the helper adds the gauge values.
        super.saveToItem(stack, registries);
        RainGaugeHelper.writeTag(stack, createTag());
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // loadAdditional does not touch the block state, so the fill is resynchronised here once
        // the entity is in a server level.
        if (level != null && !level.isClientSide) {
            syncFillLevel(level, worldPosition, getBlockState());
        }
    }

    /**
     * Uses the same keys as saveAdditional, loadAdditional and loadFromItem.
     */
    private CompoundTag createTag() {
        CompoundTag tag = new CompoundTag();
        tag.putFloat(RainGaugeHelper.TOTAL_MM, totalMm);
        tag.putFloat(RainGaugeHelper.SESSION_MM, sessionMm);
        tag.putLong(RainGaugeHelper.RAIN_TICKS, rainTicks);
        return tag;
    }

    private void syncFillLevel(Level level, BlockPos pos, BlockState state) {
        int fill = RainGaugeHelper.fillLevelFromSession(sessionMm);
        // The block is written only when the level changes; flag 2 sends the new state to clients
        // without notifying neighbouring blocks.
        if (state.getValue(RainGaugeBlock.FILL_LEVEL) != fill) {
            level.setBlock(pos, state.setValue(RainGaugeBlock.FILL_LEVEL, fill), 2);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putFloat(RainGaugeHelper.TOTAL_MM, totalMm);
        tag.putFloat(RainGaugeHelper.SESSION_MM, sessionMm);
        tag.putLong(RainGaugeHelper.RAIN_TICKS, rainTicks);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // These keys match those in saveAdditional, so a missing key loads as zero.
        totalMm = tag.getFloat(RainGaugeHelper.TOTAL_MM);
        sessionMm = tag.getFloat(RainGaugeHelper.SESSION_MM);
        rainTicks = tag.getLong(RainGaugeHelper.RAIN_TICKS);
    }
}
