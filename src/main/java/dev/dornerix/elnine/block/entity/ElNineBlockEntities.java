/*
 * Declares the rain gauge's block entity type in a deferred register keyed to the mod's ID. The
 * type creates RainGaugeBlockEntity instances and is tied only to the rain gauge block, which is
 * resolved when the supplier runs.
 */
package dev.dornerix.elnine.block.entity;

import dev.dornerix.elnine.ElNine;
import dev.dornerix.elnine.block.ElNineBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ElNineBlockEntities {
    private ElNineBlockEntities() {
    }

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, ElNine.MOD_ID);

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RainGaugeBlockEntity>> RAIN_GAUGE =
            BLOCK_ENTITIES.register("rain_gauge", () -> BlockEntityType.Builder.of(
            RainGaugeBlockEntity::new,
            ElNineBlocks.RAIN_GAUGE.get()
    ).build(null));
}
