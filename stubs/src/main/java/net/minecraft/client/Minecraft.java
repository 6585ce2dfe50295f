// Stand-in for Minecraft 1.16.5's client: font renderer, texture manager, the client's player and
// the current screen (427 x 240, the scaled size of an 854 x 480 window).
package net.minecraft.client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.PlayerEntity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final FontRenderer field_71466_p = new FontRenderer();
    /** player */
    public PlayerEntity field_71439_g;
    /** currentScreen */
    public Screen field_71462_r;
    private final TextureManager textureManager = new TextureManager();

    public static Minecraft func_71410_x() { return INSTANCE; }

    public TextureManager func_110434_K() { return textureManager; }

    /** displayGuiScreen */
    public void func_147108_a(Screen screen) {
        field_71462_r = screen;
        if (screen != null) screen.func_231158_b_(this, 427, 240);
    }
}
