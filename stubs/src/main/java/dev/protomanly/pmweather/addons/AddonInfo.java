// Stand-in for PMWeather: an addon mod and the PMWeather versions it supports.
package dev.protomanly.pmweather.addons;

import java.util.List;

import net.neoforged.fml.ModContainer;

public record AddonInfo(ModContainer container, List<String> compatibleVersions) {
}
