// Stand-in for Brigadier (com.mojang:brigadier): a piece of text shown to the user.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
