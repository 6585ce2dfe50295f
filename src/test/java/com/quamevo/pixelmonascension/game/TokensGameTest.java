/*
 * Checks the per-family token balance through /tokens. The add subcommand needs op, lowercases the
 * family name and clamps the result at zero, while debug needs a player and lists every family.
 * The balance survives relog and death and reaches the ascension sidebar on the client.
 */
package com.quamevo.pixelmonascension.game;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 2, 13 and 14: the player's tokens per family and the /tokens command. */
class TokensGameTest {
    @TempDir
    Path dir;

    @Test
    void tokensSurviveRelogAndDeathAndReachTheClient() throws Exception {
        // Index 10 is the sidebar for the Bulbasaur, which draws the client's copy of the 700
        // balance after both the relog and the death.
        String[] out = GameRun.play(dir, "op", "/pokegive bulbasaur", "/tokens add bulbasaur 700", "relog", "/tokens debug",
                "die", "/tokens debug", "pc", "click 360 95", "click 50 45");
        assertTrue(out[5].contains("[CHAT] bulbasaur: 700"), out[5]);
        assertTrue(out[7].contains("[CHAT] bulbasaur: 700"), out[7]);
        assertTrue(out[10].contains("text \"700\""), out[10]);
    }

    @Test
    void debugListsTheFamiliesOrSaysThereAreNoneAndNeedsAPlayer() throws Exception {
        // The line starting with "server" has no player behind it and must produce the
        // need-a-player error.
        String[] out = GameRun.play(dir, "/tokens debug", "server /tokens debug", "op", "/tokens add pichu 4",
                "/tokens add magikarp 9", "/tokens debug");
        assertTrue(out[1].contains("[CHAT] Nessun token disponibile."), out[1]);
        assertTrue(out[2].contains("[ERROR] Questo comando deve essere eseguito da un giocatore."), out[2]);
        assertTrue(out[6].contains("[CHAT] pichu: 4") && out[6].contains("[CHAT] magikarp: 9"), out[6]);
    }

    @Test
    void addIsForOperatorsLowersToNoLessThanZeroAndSendsTheBalanceToTheClient() throws Exception {
        // PICHU is credited to pichu. 30 - 50 lands at 0 rather than -20, and the later +12 then
        // shows as 12 on the client, counted from that clamped 0.
        String[] out = GameRun.play(dir, "/pokegive pichu", "/tokens add pichu 30", "op", "/tokens add PICHU 30",
                "/tokens add pichu -50", "/tokens debug", "/tokens add pichu 12", "pc", "click 360 95", "click 50 45");
        assertTrue(out[2].contains("[ERROR] Unknown or incomplete command"), out[2]);
        assertTrue(out[4].contains("[PA] Aggiunti 30 token per pichu"), out[4]);
        assertTrue(out[6].contains("[CHAT] pichu: 0"), out[6]);
        assertTrue(out[10].contains("text \"12\""), out[10]);
    }
}
