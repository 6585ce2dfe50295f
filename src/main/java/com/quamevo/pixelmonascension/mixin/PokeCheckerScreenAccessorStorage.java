/*
 * Generated getters that give mixin code read access to PokeCheckerScreen's storage and position
 * fields on whichever screen instance is cast to this interface.
 */
package com.quamevo.pixelmonascension.mixin;

import com.pixelmonmod.pixelmon.api.storage.PokemonStorage;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;
import com.pixelmonmod.pixelmon.client.gui.pokechecker.PokeCheckerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(PokeCheckerScreen.class)
public interface PokeCheckerScreenAccessorStorage {
    @Accessor("storage")
    PokemonStorage ascension$getStorage();

    @Accessor("position")
    StoragePosition ascension$getPosition();
}
