// Stand-in for NeoForge (FML): a config specification.
package net.neoforged.fml.config;

public interface IConfigSpec {
}
