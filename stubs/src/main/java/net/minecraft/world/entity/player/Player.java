// Stand-in for Minecraft: a player, with hands, sneaking and chat.
package net.minecraft.world.entity.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends Entity {
    private final String name;
    /**
     * Each hand keeps its own stack in this map, unlike Minecraft, where the hands read the
     * inventory's selected and offhand slots.
     */
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    private boolean shiftKeyDown;

    protected Player(Level level, Vec3 position, String name) {
        super(level, position);
        this.name = name;
    }

    public Component getName() { return Component.literal(name); }

    /** Shows the message in the player's chat: printed, without its § formatting codes. */
    public void sendSystemMessage(Component message) {
        System.out.println(message.getString().replaceAll("§.", ""));
    }

    public ItemStack getItemInHand(InteractionHand hand) { return hands.getOrDefault(hand, ItemStack.EMPTY); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands.put(hand, stack); }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
}
