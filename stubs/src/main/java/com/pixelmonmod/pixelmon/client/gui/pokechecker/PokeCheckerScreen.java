// Stand-in for Pixelmon's PokeCheckerScreen: the PokéChecker of one stored Pokémon, centred, drawn
// as a background layer and a foreground layer translated to its corner.
package com.pixelmonmod.pixelmon.client.gui.pokechecker;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.PokemonStorage;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.util.text.StringTextComponent;

public class PokeCheckerScreen extends Screen {
    protected PokemonStorage storage;
    protected StoragePosition position;
    protected Pokemon pokemon;
    protected int guiLeft, guiTop, xSize = 176, ySize = 166;

    public PokeCheckerScreen(PokemonStorage storage, StoragePosition position) {
        super(new StringTextComponent("PokeChecker"));
        this.storage = storage;
        this.position = position;
        this.pokemon = storage.get(position.order);
    }

    @Override
    protected void func_231160_c_() {
        guiLeft = (field_230708_k_ - xSize) / 2;
        guiTop = (field_230709_l_ - ySize) / 2;
    }

    /**
     * These layers draw nothing in this stub, unlike Pixelmon's PokéChecker, which draws its
     * background and the Pokémon's details. Only what a subclass or a mixin adds reaches the
     * recorded frame.
     */
    protected void drawGuiContainerBackgroundLayer(MatrixStack matrix, float partialTicks, int mouseX, int mouseY) {}

    protected void drawGuiContainerForegroundLayer(MatrixStack matrix, int mouseX, int mouseY) {}

    @Override
    public void func_230430_a_(MatrixStack matrix, int mouseX, int mouseY, float partialTicks) {
        drawGuiContainerBackgroundLayer(matrix, partialTicks, mouseX, mouseY);
        matrix.func_227860_a_();
        matrix.func_227861_a_(guiLeft, guiTop, 0);
        drawGuiContainerForegroundLayer(matrix, mouseX, mouseY);
        matrix.func_227865_b_();
        super.func_230430_a_(matrix, mouseX, mouseY, partialTicks);
    }
}
