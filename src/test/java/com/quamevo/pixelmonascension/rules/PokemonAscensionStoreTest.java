/*
 * Checks PokemonAscensionStore, which keeps stars, lifetime spent tokens and progress in a
 * Pokémon's persistent data under three ascension_ tags. read and readFromPokemon clamp what they
 * find and do not write it back. applyTokensAndSave writes nothing for 0 or -1. Missing tags, or a
 * null passed to either read, give 1 star, 0 spent and 0 progress.
 */
package com.quamevo.pixelmonascension.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.quamevo.pixelmonascension.persistent.PokemonAscensionStore;
import com.quamevo.pixelmonascension.persistent.PokemonAscensionStore.Data;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.server.ServerWorld;
import org.junit.jupiter.api.Test;

class PokemonAscensionStoreTest {

    private static void assertData(int stars, int spent, int progress, Data d) {
        assertEquals(stars, d.stars);
        assertEquals(spent, d.spentLifetime);
        assertEquals(progress, d.progress);
    }

    private static void assertTags(int stars, int spent, int progress, CompoundNBT p) {
        assertEquals(stars, p.func_74762_e("ascension_stars"));
        assertEquals(spent, p.func_74762_e("ascension_spent_tokens"));
        assertEquals(progress, p.func_74762_e("ascension_progress"));
    }

    /**
     * JUnit makes a new instance for each test method, so every test starts from a fresh Pokémon
     * with empty persistent data.
     */
    private final PixelmonEntity mon = new PixelmonEntity(new ServerWorld(), new Pokemon(Species.get("bulbasaur"), 50));
    private final CompoundNBT data = mon.getPokemon().getPersistentData();

    @Test
    void applyTokensAndSaveWritesTagsAndStopsAtFive() {
        assertData(3, 2200, 200, PokemonAscensionStore.applyTokensAndSave(mon, 2200));
        assertTags(3, 2200, 200, data);
        assertData(4, 5000, 0, PokemonAscensionStore.applyTokensAndSave(mon, 2800));
        // From 4 stars, 5000 of the 20000 buy star 5 and the other 15000 stay as progress.
        assertData(5, 25000, 15000, PokemonAscensionStore.applyTokensAndSave(mon, 20000));
        assertTags(5, 25000, 15000, data);
        assertData(5, 25000, 15000, PokemonAscensionStore.read(mon));
    }

    @Test
    void outOfRangeTagsClampOnReadAndAreRewrittenOnlyBySave() {
        data.func_74768_a("ascension_stars", 9);
        data.func_74768_a("ascension_spent_tokens", -5);
        data.func_74768_a("ascension_progress", -7);
        assertData(5, 0, 0, PokemonAscensionStore.read(mon));
        assertData(5, 0, 0, PokemonAscensionStore.readFromPokemon(mon.getPokemon()));
        // -1 applies and saves nothing: the result is the clamped read, and the raw out-of-range
        // tags below are untouched.
        assertData(5, 0, 0, PokemonAscensionStore.applyTokensAndSave(mon, -1));
        assertTags(9, -5, -7, data);

        data.func_74768_a("ascension_stars", 0);
        assertData(1, 0, 0, PokemonAscensionStore.read(mon));
        assertData(1, 0, 0, PokemonAscensionStore.readFromPokemon(mon.getPokemon()));
        assertTags(0, -5, -7, data);
        // The clamped record is 1 star, 0 spent and 0 progress. 600 tokens buy star 2 and leave
        // 100, so star 2 costs 500, and with the 2200 trace above, star 3 costs 1500.
        assertData(2, 600, 100, PokemonAscensionStore.applyTokensAndSave(mon, 600));
        assertTags(2, 600, 100, data);
    }

    @Test
    void missingTagsAndFailuresGiveFreshRecord() {
        assertData(1, 0, 0, PokemonAscensionStore.applyTokensAndSave(mon, 0));
        assertFalse(data.func_74764_b("ascension_stars"));
        assertData(1, 0, 0, PokemonAscensionStore.readFromPokemon(mon.getPokemon()));
        assertData(1, 0, 0, PokemonAscensionStore.read(null));
        assertData(1, 0, 0, PokemonAscensionStore.readFromPokemon(null));
        // Unlike the reads, applyTokensAndSave throws on a null entity.
        assertThrows(NullPointerException.class, () -> PokemonAscensionStore.applyTokensAndSave(null, 5));
    }
}
