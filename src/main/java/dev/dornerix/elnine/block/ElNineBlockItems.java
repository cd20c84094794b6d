/*
 * Registers the rain gauge's block item in a deferred item register under the mod's ID. The item
 * wraps ElNineBlocks.RAIN_GAUGE, which is looked up only when the supplier runs, so the block has
 * to be registered before then.
 */
package dev.dornerix.elnine.block;

import dev.dornerix.elnine.ElNine;
import dev.dornerix.elnine.item.RainGaugeBlockItem;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ElNineBlockItems {
    private ElNineBlockItems() {
    }

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.createItems(ElNine.MOD_ID);

    public static final DeferredHolder<Item, RainGaugeBlockItem> RAIN_GAUGE =
            ITEMS.register("rain_gauge", () ->
                    new RainGaugeBlockItem(ElNineBlocks.RAIN_GAUGE.get(), new Item.Properties())
            );
}
