// Stand-in for NeoForge (FML): the mods the loader has loaded.
package net.neoforged.fml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private ModList() {}

    public static ModList get() { return INSTANCE; }

    public void add(ModContainer container) { mods.put(container.getModId(), container); }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    /** The loaded mods' ids, with the game's own "minecraft" first. */
    public List<String> getModIds() {
        List<String> ids = new ArrayList<>(List.of("minecraft"));
        ids.addAll(mods.keySet());
        return ids;
    }
}
