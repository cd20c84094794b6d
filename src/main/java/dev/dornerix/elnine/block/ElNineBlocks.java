package dev.dornerix.elnine.block;

import dev.dornerix.elnine.ElNine;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registro dos blocos do mod. The "elnine" namespace prefixes every block id; entries exist only
 * after this register is attached to the mod event bus.
 */
public final class ElNineBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(Registries.BLOCK, ElNine.MOD_ID);

    /**
     * Pluviometro: carries a RainGaugeBlockEntity; the item of the same name places it.
     */
    public static final DeferredHolder<Block, RainGaugeBlock> RAIN_GAUGE =
            BLOCKS.register("rain_gauge",
                    () -> new RainGaugeBlock(Block.Properties.of()));

    private ElNineBlocks() {}
}
