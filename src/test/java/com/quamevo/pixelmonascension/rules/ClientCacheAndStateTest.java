/*
 * Checks two client-side caches and two plain ascension state classes.
 * AscensionClientCache.INSTANCE replaces the whole entry of a UUID on each update, and a UUID that
 * was never updated reads as 1 star, 0 spent and 0 progress. LocalAscensionClientCache swaps its
 * whole family-to-token map on each updateFromNBT. Both state classes cap stars at 5, and negative
 * token amounts leave the counts at 0.
 */
package com.quamevo.pixelmonascension.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.quamevo.pixelmonascension.capability.pokemon.PokemonAscensionState;
import com.quamevo.pixelmonascension.capability.pokemon.PokemonAscensionStateImpl;
import com.quamevo.pixelmonascension.client.AscensionClientCache;
import com.quamevo.pixelmonascension.client.LocalAscensionClientCache;

import net.minecraft.nbt.CompoundNBT;

/** The client caches and the plain ascension state classes. */
class ClientCacheAndStateTest {
    @Test
    void ascensionCacheDefaultsUnknownPokemonAndReplacesWholeEntries() {
        // INSTANCE is static and shared, so random UUIDs keep this test's entries apart from any
        // others.
        UUID known = UUID.randomUUID();
        AscensionClientCache.INSTANCE.update(known, 3, 2000, 40);
        // Progress 0 must not keep the earlier 40, which shows that update replaces the whole
        // entry rather than merging non-zero fields.
        AscensionClientCache.INSTANCE.update(known, 4, 3600, 0);
        assertEquals(4, AscensionClientCache.INSTANCE.getStarsFor(known));
        assertEquals(3600, AscensionClientCache.INSTANCE.getSpentFor(known));
        assertEquals(0, AscensionClientCache.INSTANCE.getProgressFor(known));
        UUID unknown = UUID.randomUUID();
        assertEquals(1, AscensionClientCache.INSTANCE.getStarsFor(unknown));
        assertEquals(0, AscensionClientCache.INSTANCE.getSpentFor(unknown) + AscensionClientCache.INSTANCE.getProgressFor(unknown));
    }

    @Test
    void tokenCacheIsReplacedByEachUpdate() {
        LocalAscensionClientCache.updateFromNBT(Collections.singletonMap("pichu", 9));
        LocalAscensionClientCache.updateFromNBT(Collections.singletonMap("magikarp", 4));
        // pichu is missing from the second map, so reading 0 shows the map was replaced, not
        // merged into.
        assertEquals(0, LocalAscensionClientCache.getTokens("pichu"));
        assertEquals(4, LocalAscensionClientCache.getTokens("magikarp"));
    }

    @Test
    void stateClampsItsSettersAndReadsOnlyThePresentKeys() {
        PokemonAscensionState state = new PokemonAscensionState();
        state.setStars(9);
        state.addTokensSpent(-5);
        state.setTokensInProgress(-1);
        assertEquals(5, state.getStars());
        // Both counts are clamped to non-negative, so a sum of 0 means each one is 0.
        assertEquals(0, state.getTokensSpentLifetime() + state.getTokensInProgress());
        state.addTokensSpent(700);
        CompoundNBT tag = new CompoundNBT();
        tag.func_74768_a("progress", 20);
        // The tag holds only progress, so read sets progress to 20 and keeps stars at 5 and spent
        // at 700.
        state.read(tag);
        assertEquals(5, state.getStars());
        assertEquals(700, state.getTokensSpentLifetime());
        assertEquals(20, state.getTokensInProgress());
        PokemonAscensionState copy = new PokemonAscensionState();
        copy.read(state.write());
        assertEquals(state.write().toString(), copy.write().toString());

        PokemonAscensionStateImpl impl = new PokemonAscensionStateImpl();
        // The Impl also raises 0 stars to 1.
        impl.setCurrentStars(0);
        impl.addTokensSpentLifetime(-3);
        assertEquals(1, impl.getCurrentStars());
        assertEquals(0, impl.getTokensSpentLifetime());
        impl.setCurrentStars(7);
        assertEquals(5, impl.getCurrentStars());
    }
}
