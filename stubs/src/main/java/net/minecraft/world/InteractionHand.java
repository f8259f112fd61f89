// Stand-in for Minecraft's player hands.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND
}
