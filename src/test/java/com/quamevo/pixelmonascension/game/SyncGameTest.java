/*
 * Plays logins, deaths, dimension changes and relogs and checks which steps print the party
 * ascension sync. Nothing is sent while the party is empty or after a plain command. One sync
 * follows once a Pokémon is given, and one follows each die, dim and relog, including a dim after
 * a Pokémon has been moved between party and PC.
 */
package com.quamevo.pixelmonascension.game;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 12: the server sends every party Pokémon's ascension after login, on respawn and on dimension change. */
class SyncGameTest {
    @TempDir
    Path dir;

    @Test
    void partyAscensionIsSentOnceThePartyHoldsAPokemonThenOnRespawnAndDimensionChange() throws Exception {
        String[] out = GameRun.play(dir, "/tokens debug", "/pokegive magikarp", "/tokens debug", "die", "dim", "relog",
                "/pokegive pichu", "pc", "click 50 45", "click 100 45", "dim");
        String sent = "[AscensionSyncPacket] Found pokemon in party";
        assertFalse(out[1].contains(sent), out[1]);
        assertTrue(out[2].contains(sent) && out[2].contains("[ASC] calc ATTACK"), out[2]);
        assertFalse(out[3].contains(sent), out[3]);
        assertTrue(out[4].contains(sent), out[4]);
        assertTrue(out[5].contains(sent), out[5]);
        assertTrue(out[6].contains(sent), out[6]);
        assertTrue(out[11].contains(sent), out[11]);
    }
}
