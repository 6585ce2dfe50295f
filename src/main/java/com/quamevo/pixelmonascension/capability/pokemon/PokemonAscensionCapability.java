package com.quamevo.pixelmonascension.capability.pokemon;

import com.quamevo.pixelmonascension.ascension.AscensionStars;

/**
 * Implementation of the ascension capability.
 * Rules:
 * - Stars are clamped to 1..5
 * - Tokens added via addProgressTokens() accumulate and auto-upgrade when thresholds are reached.
 * - Use setStars(...) to set a raw star value (do NOT automatically set progressTokens).
 * - setTokensSpentLifetime(...) lets you reset/set lifetime spent tokens.
 */
public class PokemonAscensionCapability implements IAscensionCapability {

    /**
     * A new instance starts at 1 star with no tokens, which matches STAR_1.
     */
    private int stars = 1;
    private int lifetimeTokens = 0;
    private int progressTokens = 0; // tokens that count toward next star unlock

    @Override
    public int getStars() { return stars; }

    @Override
    public void setStars(int stars) {
        this.stars = clampStars(stars);
        // NOTE: progressTokens is left unchanged so callers can set stars and progress separately.
    }

    @Override
    public int getTokensSpentLifetime() { return lifetimeTokens; }

    @Override
    public void setTokensSpentLifetime(int tokens) {
        this.lifetimeTokens = Math.max(0, tokens);
    }

    @Override
    public int getProgressTokens() { return progressTokens; }

    @Override
    public void setProgressTokens(int amount) {
        this.progressTokens = Math.max(0, amount);
    }

    @Override
    public void addProgressTokens(int delta) {
        // Zero and negative deltas are ignored, so progress never goes down here. Use
        // setProgressTokens to lower it.
        if (delta <= 0) return;
        progressTokens += delta;
        checkAutoUpgrade();
    }

    @Override
    public void addTokensSpent(int amount) {
        if (amount <= 0) return;
        lifetimeTokens = Math.max(0, lifetimeTokens + amount);
    }

    @Override
    public boolean applyTokens(int amount) {
        // Example: at 1 star with 0 progress, applyTokens(2200) reaches 3 stars (500 + 1500),
        // leaves 200 progress and returns true. Lifetime grows by the full 2200.
        if (amount <= 0) return false;
        lifetimeTokens += amount;
        progressTokens += amount;

        int oldStars = stars;
        checkAutoUpgrade();
        return stars != oldStars;
    }

    /** Check and perform star upgrades as long as threshold reached. */
    private void checkAutoUpgrade() {
        // Loops so that one large grant can cross several stars. At 5 stars any leftover progress
        // stays stored.
        while (stars < 5) {
            AscensionStars next = AscensionStars.fromInt(stars + 1);
            int cost = next.getCostFromPrevious();
            if (progressTokens < cost) break;
            progressTokens -= cost;
            stars++;
        }

        stars = clampStars(stars);
    }

    private int clampStars(int s) {
        if (s < 1) return 1;
        if (s > 5) return 5;
        return s;
    }
}
