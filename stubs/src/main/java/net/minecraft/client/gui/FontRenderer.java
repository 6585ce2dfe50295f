// Stand-in for Minecraft 1.16.5's FontRenderer: text draws are recorded with position and colour.
package net.minecraft.client.gui;

import com.mojang.blaze3d.matrix.MatrixStack;

public class FontRenderer {
    /** FONT_HEIGHT */
    public final int field_78288_b = 9;

    /** getStringWidth: 6 px a character. */
    public int func_78256_a(String text) { return text.length() * 6; }

    /** drawStringWithShadow */
    public int func_238405_a_(MatrixStack ms, String text, float x, float y, int color) {
        AbstractGui.FRAME.add("text \"" + text + "\" at " + ms.at(x, y) + " " + AbstractGui.color(color));
        return (int) x + func_78256_a(text);
    }

    /** drawString */
    public int func_238421_b_(MatrixStack ms, String text, float x, float y, int color) { return func_238405_a_(ms, text, x, y, color); }
}
