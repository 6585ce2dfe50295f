// Stand-in for Pixelmon's PokeCheckerStatsScreen: the PokéChecker page listing the six stats.
package com.pixelmonmod.pixelmon.client.gui.pokechecker;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.api.storage.PokemonStorage;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;

public class PokeCheckerStatsScreen extends PokeCheckerScreen {
    public PokeCheckerStatsScreen(PokemonStorage storage, StoragePosition position) { super(storage, position); }

    @Override
    protected void drawGuiContainerBackgroundLayer(MatrixStack matrix, float partialTicks, int mouseX, int mouseY) {
        func_238467_a_(matrix, guiLeft, guiTop, guiLeft + xSize, guiTop + ySize, 0xFFC6C6C6);
    }

    @Override
    protected void drawGuiContainerForegroundLayer(MatrixStack matrix, int mouseX, int mouseY) {
        func_238476_c_(matrix, field_230712_o_, pokemon.getSpecies().getName() + " Lv. " + pokemon.level, 8, 8, 0xFF000000);
        int y = 30;
        // Only the six stat totals are drawn, while Pixelmon's stats page can also show the
        // Pokémon's EVs and IVs.
        for (BattleStatsType stat : BattleStatsType.values()) {
            func_238476_c_(matrix, field_230712_o_, stat.name() + ": " + pokemon.getStats().get(stat), 8, y, 0xFF000000);
            y += 12;
        }
    }
}
