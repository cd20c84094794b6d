// Stand-in for PMWeather: keeps the registered addons.
package dev.protomanly.pmweather.addons;

import java.util.ArrayList;
import java.util.List;

public final class AddonHelper {
    private static final List<AddonInfo> ADDONS = new ArrayList<>();

    private AddonHelper() {}

    public static void registerAddon(AddonInfo info) {
        ADDONS.add(info);
    }

    public static List<AddonInfo> getAddons() { return List.copyOf(ADDONS); }
}
