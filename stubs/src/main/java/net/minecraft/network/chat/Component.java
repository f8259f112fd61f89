// Stand-in for Minecraft's chat text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Component(StringBuilder text) {
    public static Component literal(String text) {
        return new Component(new StringBuilder(text));
    }

    /**
     * The style is ignored here; Minecraft's applies it to the text.
     */
    public Component withStyle(ChatFormatting style) {
        return this;
    }

    public Component append(Component sibling) {
        text.append(sibling.text);
        return this;
    }

    public String getString() {
        return text.toString();
    }
}
