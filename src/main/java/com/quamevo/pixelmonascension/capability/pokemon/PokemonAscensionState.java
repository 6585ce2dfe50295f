/*
 * Holds a star count, lifetime tokens and in-progress tokens, with its own NBT form under
 * lowercase keys "stars", "spent" and "progress". These keys differ from the capability's keys.
 * The setters clamp their values, but read assigns tag values straight to the fields without those
 * clamps.
 */
package com.quamevo.pixelmonascension.capability.pokemon;

import net.minecraft.nbt.CompoundNBT;

public class PokemonAscensionState {
    private int stars = 1; // 1..5
    private int tokensSpentLifetime = 0; // total tokens ever allocated to this Pokemon
    private int tokensInProgress = 0; // tokens allocated and accumulating towards next star

    public int getStars() { return stars; }
    public void setStars(int s) {
        if (s < 1) s = 1;
        if (s > 5) s = 5;
        this.stars = s;
    }

    public int getTokensSpentLifetime() { return tokensSpentLifetime; }
    /**
     * Accepts negative amounts and floors the total at 0; for example, 10 plus -15 gives 0.
     */
    public void addTokensSpent(int amount) { this.tokensSpentLifetime = Math.max(0, this.tokensSpentLifetime + amount); }

    public int getTokensInProgress() { return tokensInProgress; }
    public void setTokensInProgress(int val) { this.tokensInProgress = Math.max(0, val); }

    // NBT helpers for persistence
    public CompoundNBT write() {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74768_a("stars", stars);
        tag.func_74768_a("spent", tokensSpentLifetime);
        tag.func_74768_a("progress", tokensInProgress);
        return tag;
    }
    public void read(CompoundNBT tag) {
        // Keys missing from the tag leave the current field values in place.
        if (tag.func_74764_b("stars")) this.stars = tag.func_74762_e("stars");
        if (tag.func_74764_b("spent")) this.tokensSpentLifetime = tag.func_74762_e("spent");
        if (tag.func_74764_b("progress")) this.tokensInProgress = tag.func_74762_e("progress");
    }
}
