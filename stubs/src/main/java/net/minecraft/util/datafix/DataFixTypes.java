// Stand-in for Minecraft: the data-fixer kinds a saved-data factory may name.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    SAVED_DATA_COMMAND_STORAGE
}
