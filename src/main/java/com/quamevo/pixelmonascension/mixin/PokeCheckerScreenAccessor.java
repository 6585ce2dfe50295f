/*
 * Exposes PokeCheckerScreen's Pokemon and layout fields (left and top offsets, width and height)
 * through generated getters, so mixin code can position extra drawing on the screen.
 */
package com.quamevo.pixelmonascension.mixin;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.client.gui.pokechecker.PokeCheckerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(PokeCheckerScreen.class)
public interface PokeCheckerScreenAccessor {
    @Accessor("pokemon")
    Pokemon ascension$getPokemon();

    @Accessor("guiLeft")
    int ascension$getGuiLeft();

    @Accessor("guiTop")
    int ascension$getGuiTop();

    @Accessor("xSize")
    int ascension$getXSize();

    @Accessor("ySize")
    int ascension$getYSize();
}
