// Stand-in for NeoForge (FML): something a mod hands to the loader, such as a config screen.
package net.neoforged.fml;

public interface IExtensionPoint {
}
