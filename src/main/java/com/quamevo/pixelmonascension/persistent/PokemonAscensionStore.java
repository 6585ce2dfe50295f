/*
 * Keeps a Pokemon's ascension star count, lifetime tokens spent and progress toward the next star
 * as three int tags in its persistent data. The read methods fill in defaults for absent tags,
 * clamp stars to 1..5 and negatives to 0, and fall back to 1, 0, 0 on any exception.
 * applyTokensAndSave adds tokens, turns progress into stars using each next star's cost, and
 * writes all three tags back. write stores a Data exactly as given.
 */
package com.quamevo.pixelmonascension.persistent;

import com.quamevo.pixelmonascension.ascension.AscensionStars;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import net.minecraft.nbt.CompoundNBT;

public final class PokemonAscensionStore {
    private PokemonAscensionStore() {}

    public static final String TAG_STARS = "ascension_stars";
    public static final String TAG_SPENT = "ascension_spent_tokens";
    public static final String TAG_PROGRESS = "ascension_progress";

    /**
     * Plain mutable holder; the range notes hold for values the read and apply methods build, but
     * write does not check them.
     */
    public static class Data {
        public int stars;          // 1..5
        public int spentLifetime;  // total spent
        public int progress;       // points toward next star
        public Data(int stars, int spentLifetime, int progress) {
            this.stars = stars; this.spentLifetime = spentLifetime; this.progress = progress;
        }
    }

    /**
     * Reads ascension data directly from a Pokemon's persistent data without needing an entity.
     */
    public static Data readFromPokemon(Pokemon pokemon) {
        // Any exception while reading, including a null pokemon, yields the default Data instead
        // of propagating.
        try {
            CompoundNBT p = pokemon.getPersistentData();
            int stars = p.func_74764_b(TAG_STARS)
                    ? p.func_74762_e(TAG_STARS)
                    : 1;
            int spent = p.func_74764_b(TAG_SPENT)
                    ? p.func_74762_e(TAG_SPENT)
                    : 0;
            int progress = p.func_74764_b(TAG_PROGRESS)
                    ? p.func_74762_e(TAG_PROGRESS)
                    : 0;
            // Out-of-range stored values are corrected only in the returned Data, and the tags
            // themselves are left as they were.
            if (stars < 1) stars = 1; if (stars > 5) stars = 5;
            if (spent < 0) spent = 0;
            if (progress < 0) progress = 0;
            return new Data(stars, spent, progress);
        } catch (Exception e) {
            return new Data(1, 0, 0);
        }
    }

    /**
     * Same logic as readFromPokemon, reached through the entity's Pokemon; a null entity or
     * Pokemon also falls back to the default Data.
     */
    public static Data read(PixelmonEntity pixelmon) {
        try {
            CompoundNBT p = pixelmon.getPokemon().getPersistentData();
            int stars = p.func_74764_b(TAG_STARS) ? p.func_74762_e(TAG_STARS) : 1;
            int spent = p.func_74764_b(TAG_SPENT) ? p.func_74762_e(TAG_SPENT) : 0;
            int progress = p.func_74764_b(TAG_PROGRESS) ? p.func_74762_e(TAG_PROGRESS) : 0;
            if (stars < 1) stars = 1; if (stars > 5) stars = 5;
            if (spent < 0) spent = 0;
            if (progress < 0) progress = 0;
            return new Data(stars, spent, progress);
        } catch (Exception e) {
            return new Data(1, 0, 0);
        }
    }

    public static Data applyTokensAndSave(PixelmonEntity pixelmon, int tokens) {
        // Zero or negative tokens write nothing and just return the current values.
        if (tokens <= 0) return read(pixelmon);
        // Unlike read, this path has no catch, so any exception reaches the caller and nothing is
        // written.
        CompoundNBT p = pixelmon.getPokemon().getPersistentData();
        int stars = p.func_74764_b(TAG_STARS) ? p.func_74762_e(TAG_STARS) : 1;
        int spent = p.func_74764_b(TAG_SPENT) ? p.func_74762_e(TAG_SPENT) : 0;
        int progress = p.func_74764_b(TAG_PROGRESS) ? p.func_74762_e(TAG_PROGRESS) : 0;

        if (stars < 1) stars = 1; if (stars > 5) stars = 5;
        if (spent < 0) spent = 0;
        if (progress < 0) progress = 0;

        // Accumulate tokens spent and add to live progress.
        spent += tokens;
        // spent keeps every token, while progress is used up as stars are bought.
        progress += tokens;

        // Loop upward until we can't afford the next star or we reach 5,
        // consuming the cost to reach each level.
        for (; stars < 5; stars++) {
            // Example: stars 2, progress 0, tokens 25, star-3 cost 10, star-4 cost 20: progress 25
            // buys star 3 leaving 15, then 15 < 20 breaks with stars 3 and progress 15. At 5
            // stars, leftover progress is kept.
            AscensionStars next = AscensionStars.fromInt(stars + 1);
            int cost = next.getCostFromPrevious();
            if (progress < cost) break;
            progress -= cost;
        }

        // Clamp
        if (stars < 1) stars = 1; if (stars > 5) stars = 5;
        if (progress < 0) progress = 0;

        // All three tags are overwritten together, so stored values become the clamped ones even
        // if they were out of range before.
        p.func_74768_a(TAG_STARS, stars);
        p.func_74768_a(TAG_SPENT, spent);
        p.func_74768_a(TAG_PROGRESS, progress);
        return new Data(stars, spent, progress);
    }

    public static void write(PixelmonEntity pixelmon, Data data) {
        // Null data is ignored; otherwise the fields are stored without range checks, replacing
        // whatever the tags held.
        if (data == null) return;
        CompoundNBT p = pixelmon.getPokemon().getPersistentData();
        p.func_74768_a(TAG_STARS, data.stars);
        p.func_74768_a(TAG_SPENT, data.spentLifetime);
        p.func_74768_a(TAG_PROGRESS, data.progress);
    }
}
