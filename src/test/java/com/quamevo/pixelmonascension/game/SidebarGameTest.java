package com.quamevo.pixelmonascension.game;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 6, 7 and 8: choosing a Pokémon in the ascension tab, the sidebar, and spending on the server. */
class SidebarGameTest {
    private static final String TAB = "click 360 95", FIRST = "click 50 45", FIELD = "click 360 95", PLUS = "click 445 95",
            MINUS = "click 445 120", CONFIRM = "click 360 155", CANCEL = "click 360 180";

    @TempDir
    Path dir;

    @Test
    void choosingAPokemonSpawnsItAndOpensTheSidebar() throws Exception {
        String[] out = GameRun.play(dir, "/pokegive bulbasaur", "/tokens add bulbasaur 700", "pc", TAB, FIRST);
        assertTrue(out[5].contains("[ASC] Spawned temporary PixelmonEntity") && out[5].contains("[FRAME] AscensionSidebarScreen"), out[5]);
        for (String drawn : new String[] {"text \"Bulbasaur\"", "text \"700\"", "field \"\"", "widget \"+\"", "widget \"-\"",
                "widget \"CONFIRM\"", "widget \"CANCEL\""}) {
            assertTrue(out[5].contains(drawn), drawn + " in " + out[5]);
        }
    }

    @Test
    void theFieldTakesFiveDigitsThePlusAndMinusStayInRangeAndCancelOrEscapeDespawn() throws Exception {
        String[] out = GameRun.play(dir, "/pokegive bulbasaur", "/tokens add bulbasaur 3", "pc", TAB, FIRST, CONFIRM, FIELD,
                "type 12a3456", PLUS, MINUS, MINUS, MINUS, MINUS, CONFIRM, CANCEL, FIRST, "esc");
        assertTrue(out[6].contains("[FRAME] AscensionSidebarScreen") && !out[6].contains("Spending"), out[6]);
        assertTrue(out[8].contains("field \"12345\""), out[8]);
        assertTrue(out[9].contains("field \"3\""), out[9]);
        assertTrue(out[10].contains("field \"2\""), out[10]);
        assertTrue(out[13].contains("field \"0\""), out[13]);
        assertTrue(out[14].contains("[FRAME] AscensionSidebarScreen") && !out[14].contains("Spending"), out[14]);
        assertTrue(out[15].contains("[ASC] Despawning temporary entity") && out[15].contains("[FRAME] AscensionTabScreen"), out[15]);
        assertTrue(out[17].contains("[ASC] Despawning temporary entity") && !out[17].contains("[FRAME]"), out[17]);
    }

    @Test
    void confirmSpendsTheFamilysTokensUpToWhatTheStarsNeed() throws Exception {
        String[] out = GameRun.play(dir, "/pokegive bulbasaur", "/pokegive magikarp", "/tokens add bulbasaur 20000", "pc", TAB,
                FIRST, FIELD, "type 600", CONFIRM, "/tokens debug", FIRST, FIELD, "type 12000", CONFIRM,
                FIRST, FIELD, "type 5", CONFIRM, "click 50 65", FIELD, "type 5", CONFIRM);
        assertTrue(out[9].contains("[ASC] 600 token(s) applied to Bulbasaur → stars=2, progress=100, spent=600")
                && out[9].contains("[AscensionSyncPacket] Sync received") && out[9].contains("[ASC] Despawning temporary entity")
                && out[9].contains("[FRAME] AscensionTabScreen"), out[9]);
        assertTrue(out[10].contains("[CHAT] bulbasaur: 19400"), out[10]);
        assertTrue(out[14].contains("[CHAT] ⚠ Only 9400 tokens were needed/available. Excess ignored.")
                && out[14].contains("→ stars=5, progress=0, spent=10000"), out[14]);
        assertTrue(out[15].contains("text \"10000\""), out[15]);
        assertTrue(out[18].contains("[CHAT] ❌ No tokens could be used"), out[18]);
        assertFalse(out[18].contains("token(s) applied"), out[18]);
        assertTrue(out[22].contains("[CHAT] ❌ You have no tokens for this Pokémon family."), out[22]);
    }
}
