package com.quamevo.pixelmonascension.capability.pokemon;

/**
 * Capability to track per-Pokémon ascension state (1..5 stars) + tokens spent + buffer progress.
 */
public interface IAscensionCapability {
    int getStars();
    void setStars(int stars);

    int getTokensSpentLifetime();
    void addTokensSpent(int amount);

    /**
     * Progress holds only tokens toward the next star. The lifetime total counts every token
     * applied.
     */
    int getProgressTokens();
    void setProgressTokens(int p);
    void addProgressTokens(int amount);

    /**
     * Applique une quantité de tokens.
     * Retourne vrai si l'étoile a changé.
     */
    boolean applyTokens(int amount);

    /** Remplace directement le total de tokens dépensés. */
    void setTokensSpentLifetime(int tokens);
}
