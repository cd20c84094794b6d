// Stand-in for Minecraft: the data-fixer kinds a saved-data factory may name (none here).
package net.minecraft.util.datafix;

public enum DataFixTypes {
}
