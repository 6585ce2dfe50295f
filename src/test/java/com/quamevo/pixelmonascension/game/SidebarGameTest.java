/*
 * Drives the ascension sidebar. Choosing a Pokémon in the ascension tab spawns a temporary entity
 * and opens the sidebar, whose amount field, + and - buttons, CONFIRM and CANCEL are clicked by
 * coordinates. Confirming sends the spend to the server, which applies the family's tokens up to
 * what the stars still need, syncs back, despawns the entity and returns to the tab. Cancelling or
 * escaping also despawns the entity.
 */
package com.quamevo.pixelmonascension.game;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 6, 7 and 8: choosing a Pokémon in the ascension tab, the sidebar, and spending on the server. */
class SidebarGameTest {
    /**
     * TAB and FIELD share one coordinate: on the PC screen it hits the ascension button, and on
     * the sidebar it hits the amount field.
     */
    private static final String TAB = "click 360 95", FIRST = "click 50 45", FIELD = "click 360 95", PLUS = "click 445 95",
            MINUS = "click 445 120", CONFIRM = "click 360 155", CANCEL = "click 360 180";

    @TempDir
    Path dir;

    @Test
    void choosingAPokemonSpawnsItAndOpensTheSidebar() throws Exception {
        String[] out = GameRun.play(dir, "op", "/pokegive bulbasaur", "/tokens add bulbasaur 700", "pc", TAB, FIRST);
        assertTrue(out[6].contains("[ASC] Spawned temporary PixelmonEntity") && out[6].contains("[FRAME] AscensionSidebarScreen"), out[6]);
        for (String drawn : new String[] {"text \"Bulbasaur\"", "text \"700\"", "field \"\"", "widget \"+\"", "widget \"-\"",
                "widget \"CONFIRM\"", "widget \"CANCEL\""}) {
            assertTrue(out[6].contains(drawn), drawn + " in " + out[6]);
        }
    }

    @Test
    void theFieldTakesFiveDigitsThePlusAndMinusStayInRangeAndCancelOrEscapeDespawn() throws Exception {
        // The field drops the letter and keeps five digits, 12345. The + button then clamps the
        // amount to the 3-token balance, - steps it down to 0, and a further - stays at 0. CONFIRM
        // with an empty field or with 0 spends nothing and keeps the sidebar open.
        String[] out = GameRun.play(dir, "op", "/pokegive bulbasaur", "/tokens add bulbasaur 3", "pc", TAB, FIRST, CONFIRM, FIELD,
                "type 12a3456", PLUS, MINUS, MINUS, MINUS, MINUS, CONFIRM, CANCEL, FIRST, "esc");
        assertTrue(out[7].contains("[FRAME] AscensionSidebarScreen") && !out[7].contains("Spending"), out[7]);
        assertTrue(out[9].contains("field \"12345\""), out[9]);
        assertTrue(out[10].contains("field \"3\""), out[10]);
        assertTrue(out[11].contains("field \"2\""), out[11]);
        assertTrue(out[14].contains("field \"0\""), out[14]);
        assertTrue(out[15].contains("[FRAME] AscensionSidebarScreen") && !out[15].contains("Spending"), out[15]);
        assertTrue(out[16].contains("[ASC] Despawning temporary entity") && out[16].contains("[FRAME] AscensionTabScreen"), out[16]);
        // Escape despawns the entity without drawing another screen frame.
        assertTrue(out[18].contains("[ASC] Despawning temporary entity") && !out[18].contains("[FRAME]"), out[18]);
    }

    @Test
    void confirmSpendsTheFamilysTokensUpToWhatTheStarsNeed() throws Exception {
        // 600 tokens buy star 2 with 100 progress. Star 5 needs 10000 in all, so of the 12000
        // asked only 9400 are taken, which leaves 20000 - 600 - 9400 = 10000 as shown by the
        // sidebar. At star 5 nothing more can be spent, and Magikarp, with no magikarp tokens, is
        // refused.
        String[] out = GameRun.play(dir, "op", "/pokegive bulbasaur", "/pokegive magikarp", "/tokens add bulbasaur 20000", "pc", TAB,
                FIRST, FIELD, "type 600", CONFIRM, "/tokens debug", FIRST, FIELD, "type 12000", CONFIRM,
                FIRST, FIELD, "type 5", CONFIRM, "click 50 65", FIELD, "type 5", CONFIRM);
        assertTrue(out[10].contains("[ASC] 600 token(s) applied to Bulbasaur → stars=2, progress=100, spent=600")
                && out[10].contains("[AscensionSyncPacket] Sync received") && out[10].contains("[ASC] Despawning temporary entity")
                && out[10].contains("[FRAME] AscensionTabScreen"), out[10]);
        assertTrue(out[11].contains("[CHAT] bulbasaur: 19400"), out[11]);
        assertTrue(out[15].contains("[CHAT] ⚠ Only 9400 tokens were needed/available. Excess ignored.")
                && out[15].contains("→ stars=5, progress=0, spent=10000"), out[15]);
        assertTrue(out[16].contains("text \"10000\""), out[16]);
        assertTrue(out[19].contains("[CHAT] ❌ No tokens could be used"), out[19]);
        assertFalse(out[19].contains("token(s) applied"), out[19]);
        assertTrue(out[23].contains("[CHAT] ❌ You have no tokens for this Pokémon family."), out[23]);
    }
}
