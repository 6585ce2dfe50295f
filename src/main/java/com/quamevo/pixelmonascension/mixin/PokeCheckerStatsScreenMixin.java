/*
 * Draws an extra ascension panel beside the Pokemon stats screen and writes the Pokemon's star
 * level, progress toward the next level and spent count on it. The background hook places a
 * horizontally squeezed texture to the right of the container. The foreground hook reads the three
 * counters for the Pokemon's UUID from the client cache, not from the stats object, and prints
 * them at fixed offsets. Both hooks reach the screen's fields by casting themselves to
 * PokeCheckerScreenAccessor, and both do nothing when no Pokemon is set.
 */
package com.quamevo.pixelmonascension.mixin;

import com.quamevo.pixelmonascension.ascension.AscensionStars;
import com.quamevo.pixelmonascension.client.AscensionClientCache;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.client.gui.pokechecker.PokeCheckerStatsScreen;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.util.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PokeCheckerStatsScreen.class)
public abstract class PokeCheckerStatsScreenMixin {

    private static final ResourceLocation ASC_PANEL =
            new ResourceLocation("pixelmonascension", "textures/gui/ascension_panel.png");

    /**
     * Blits the whole 256x128 texture at (x, y) under a 0.49 horizontal scale, so it covers about
     * 125x128 pixels; the matrix is restored afterwards, so later drawing is unscaled.
     */
    private void drawFullPanel(MatrixStack matrix, int x, int y) {
        Minecraft mc = Minecraft.func_71410_x();
        mc.func_110434_K().func_110577_a(ASC_PANEL);

        int texW = 256;
        int texH = 128;
        float scaleX = 0.49f;
        float scaleY = 1.0f;

        matrix.func_227860_a_();
        matrix.func_227861_a_(x, y, 0);
        matrix.func_227862_a_(scaleX, scaleY, 1.0F);

        // Disegna usando le dimensioni raw del PNG (texW x texH)
        // blit(matrix, outX, outY, u, v, width, height, texW, texH)
        AbstractGui.func_238463_a_(matrix, 0, 0, 0.0f, 0.0f, texW, texH, texW, texH);

        matrix.func_227865_b_();
    }

    // background
    @Inject(method = "drawGuiContainerBackgroundLayer", at = @At("TAIL"))
    private void ascension$bg(MatrixStack matrix, float partialTicks, int mouseX, int mouseY, CallbackInfo ci) {
        Pokemon pokemon = ((PokeCheckerScreenAccessor) (Object) this).ascension$getPokemon();
        if (pokemon == null) return;

        PokeCheckerScreenAccessor acc = (PokeCheckerScreenAccessor) (Object) this;

        int left = acc.ascension$getGuiLeft();
        int top  = acc.ascension$getGuiTop();
        int w    = acc.ascension$getXSize();

        // Places the panel 33 pixels past the container's right edge; with guiLeft 100 and xSize
        // 176, it starts at x 309.
        int x = left + w + 33;
        int y = top + 20;

        drawFullPanel(matrix, x, y);
    }

    // disegna i testi ASC
    @Inject(method = "drawGuiContainerForegroundLayer", at = @At("TAIL"))
    private void ascension$fg(MatrixStack matrix, int mouseX, int mouseY, CallbackInfo ci) {
        Pokemon pokemon = ((PokeCheckerScreenAccessor)(Object)this).ascension$getPokemon();
        if (pokemon == null) return;

        UUID uuid = pokemon.getUUID();
        int stars = AscensionClientCache.INSTANCE.getStarsFor(uuid);
        int spent = AscensionClientCache.INSTANCE.getSpentFor(uuid);
        int progress = AscensionClientCache.INSTANCE.getProgressFor(uuid);
        System.out.println("[ASC SCREEN] UUID=" + uuid + " stars=" + stars + " spent=" + spent + " progress=" + progress);
        // Counts of 0 or below show as level 1. A count of 5 or more is max, where no cost is
        // looked up and progress reads MAX.
        if (stars <= 0) stars = 1;

        boolean isMax = stars >= 5;
        int needed = isMax ? 0 : AscensionStars.getCostToNext(stars);

        Minecraft mc = Minecraft.func_71410_x();

        // The three text lines sit at y 60, 80 and 95 in the same container-relative space.
        int x = 226; // coordinate “in-container”
        int y = 60;

        mc.field_71466_p.func_238421_b_(matrix, "Ascension Level: " + stars, x, y, 0xFFFFFF);
        if (isMax) mc.field_71466_p.func_238421_b_(matrix, "Progress: MAX", x, y + 20, 0x55FF55);
        else mc.field_71466_p.func_238421_b_(matrix, "Progress: " + progress + "/" + needed, x, y + 20, 0xFFFFFF);
        mc.field_71466_p.func_238421_b_(matrix, "Spent: " + spent, x, y + 35, 0xFFFFFF);
    }



}
