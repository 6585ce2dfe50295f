/*
 * Plain in-memory IPokemonAscensionState with no persistence of its own. Stars are clamped to 1..5
 * and lifetime tokens floored at 0; the owner UUID stays null until it is set.
 */
package com.quamevo.pixelmonascension.capability.pokemon;

import java.util.UUID;

/** Simple POJO. */
public class PokemonAscensionStateImpl implements IPokemonAscensionState {
    private int currentStars = 1;
    private int tokensSpentLifetime = 0;
    private UUID ownerUuid;

    @Override public int getCurrentStars() { return currentStars; }
    /**
     * Example: 0 becomes 1 and 9 becomes 5.
     */
    @Override public void setCurrentStars(int stars) { this.currentStars = Math.max(1, Math.min(5, stars)); }

    @Override public int getTokensSpentLifetime() { return tokensSpentLifetime; }
    @Override public void addTokensSpentLifetime(int delta) { this.tokensSpentLifetime = Math.max(0, this.tokensSpentLifetime + delta); }

    @Override public UUID getOwnerUuid() { return ownerUuid; }
    @Override public void setOwnerUuid(UUID uuid) { this.ownerUuid = uuid; }
}
