// Stand-in for Minecraft: the GUI font, 6 pixels a character and 9 a line; § codes take no room.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        int width = 0;
        boolean bold = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '§' && i + 1 < text.length()) {
                char code = Character.toLowerCase(text.charAt(++i));
                bold = code == 'l' || (bold && code != 'r' && "0123456789abcdef".indexOf(code) < 0);
                continue;
            }
            width += 6 + (bold ? 1 : 0);
        }
        return width;
    }

    public int width(FormattedText text) { return width(text.getString()); }
}
