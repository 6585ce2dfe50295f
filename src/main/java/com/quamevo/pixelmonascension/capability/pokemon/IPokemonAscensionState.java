/*
 * Declares a Pokémon's ascension state as accessors for its current star count, its lifetime
 * tokens spent and its owning player's UUID.
 */
package com.quamevo.pixelmonascension.capability.pokemon;

import java.util.UUID;

/**
 * Accessor pour l'état d'ascension d'un Pokémon.
 */
public interface IPokemonAscensionState {
    int getCurrentStars();
    void setCurrentStars(int stars);

    int getTokensSpentLifetime();
    void addTokensSpentLifetime(int delta);

    UUID getOwnerUuid();
    void setOwnerUuid(UUID uuid);
}
