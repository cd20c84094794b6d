// Stand-in for NeoForge: fired on the mod bus while creative tabs are filled.
package net.neoforged.neoforge.event;

import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
}
