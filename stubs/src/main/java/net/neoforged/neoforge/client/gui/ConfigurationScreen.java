// Stand-in for NeoForge: the generic config screen, listing the mod's config values.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ConfigurationScreen extends Screen {
    private final ModContainer mod;
    private final Screen parent;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.literal(mod.getModId() + " configuration"));
        this.mod = mod;
        this.parent = parent;
    }

    /**
     * Draws each value as a line of text with no way to edit it, unlike NeoForge's screen, which
     * lets the player change values.
     */
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawString(font, title, 10, 10, 0xFFFFFF, false);
        int y = 26;
        for (ModConfig config : mod.getConfigs()) {
            if (!(config.getSpec() instanceof ModConfigSpec spec)) continue;
            for (ModConfigSpec.ConfigValue<?> value : spec.getValues()) {
                graphics.drawString(font, "[" + config.getType() + "] " + String.join(".", value.getPath()) + " = " + value.get(),
                        10, y, 0xAAAAAA, false);
                y += font.lineHeight + 2;
            }
        }
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }
}
