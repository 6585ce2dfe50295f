/*
 * Checks loading in two ways. A full game run must print construction before common setup and must
 * register the event handler. An in-process ModLoader.load must leave both capability handles set.
 */
package com.quamevo.pixelmonascension.game;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.brigadier.CommandDispatcher;
import com.quamevo.pixelmonascension.capability.player.AscensionTokensCapability;
import com.quamevo.pixelmonascension.capability.pokemon.PokemonAscensionProvider;

import host.ModLoader;

/** Job 1: the game finds and loads the mod as Forge does. */
class LoadingGameTest {
    @TempDir
    Path dir;

    @Test
    void modIsConstructedSetUpAndItsCommandsRegistered() throws Exception {
        String[] out = GameRun.play(dir, "/tokens debug");
        String start = out[0];
        int constructed = start.indexOf("[PixelmonAscension] Mod initialized");
        int setup = start.indexOf("[PixelmonAscension] Common setup done");
        // Requiring setup to come after a found construction line also rejects a missing setup
        // line, since indexOf then returns -1.
        assertTrue(constructed >= 0 && setup > constructed, start);
        assertTrue(start.contains("Registered CapabilityEvents on the FORGE bus"), start);
        // The answer at index 1 shows that /tokens reached the dispatcher the game uses.
        assertTrue(out[1].contains("[PA] Token snapshot:"), out[1]);
    }

    @Test
    void setupFillsBothCapabilities() throws Exception {
        ModLoader.load(new CommandDispatcher<>());
        assertNotNull(AscensionTokensCapability.CAPABILITY);
        assertNotNull(PokemonAscensionProvider.ASCENSION_CAPABILITY);
        // Once setup has filled the handle, a freshly built provider must already serve the
        // Pokémon capability.
        assertTrue(new PokemonAscensionProvider().getCapability(PokemonAscensionProvider.ASCENSION_CAPABILITY).isPresent());
    }
}
