// Stand-in for Minecraft 1.16.5's AbstractGui: its draws are recorded (what would be drawn, where,
// after the matrix stack) into the frame that the game prints.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;

public class AbstractGui {
    /** What the current frame has drawn, one line a draw. */
    public static final List<String> FRAME = new ArrayList<>();

    public static String color(int argb) { return String.format("#%08x", argb); }

    /** fill */
    public static void func_238467_a_(MatrixStack ms, int x1, int y1, int x2, int y2, int color) {
        FRAME.add("fill " + ms.at(x1, y1) + " to " + ms.at(x2, y2) + " " + color(color));
    }

    /** blit: the bound texture's region at a position and size. */
    public static void func_238463_a_(MatrixStack ms, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        FRAME.add("texture " + Minecraft.func_71410_x().func_110434_K().bound() + " at " + ms.at(x, y) + " size " + ms.size(width, height));
    }

    /** drawCenteredString */
    public static void func_238471_a_(MatrixStack ms, FontRenderer font, String text, int x, int y, int color) {
        font.func_238405_a_(ms, text, x - font.func_78256_a(text) / 2f, y, color);
    }

    /** drawString */
    public static void func_238476_c_(MatrixStack ms, FontRenderer font, String text, int x, int y, int color) {
        font.func_238405_a_(ms, text, x, y, color);
    }
}
