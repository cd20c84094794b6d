package dev.dornerix.elnine.item;

import dev.dornerix.elnine.ElNine;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registro centralizado de todos os itens do mod.
 */
public final class ElNineItems {

    /**
     * The "elnine" namespace prefixes every item id. Entries exist only after this register is
     * attached to the mod event bus. The barometer stacks to 1.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(Registries.ITEM, ElNine.MOD_ID);

    // ── Utilidade ────────────────────────────────────────────────────────────

    /**
     * Barômetro ENSO — item de utilidade que exibe fase, intensidade e
     * modificadores climáticos do estado ENSO atual.
     * Clique direito para relatório formatado no chat.
     */
    public static final DeferredHolder<Item, ENSOBarometerItem> ENSO_BAROMETER =
            ITEMS.register("enso_barometer",
                    () -> new ENSOBarometerItem(new Item.Properties().stacksTo(1)));

    private ElNineItems() {}
}
