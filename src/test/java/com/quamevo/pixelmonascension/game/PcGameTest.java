/*
 * Plays PC sessions in which a Pokémon is picked up with a click and dropped on the trash slot.
 * The tests then read the release log lines, the token balance and the preview drawn beside the
 * trash. Payouts come from config/pixelmonascension/ascension_payouts.json in the game folder. The
 * first release writes the default file when none exists, a file present beforehand overrides
 * those values, and an unreadable one leaves the built-in values. Further tests cover the
 * ascension tab button and the storage-change log.
 */
package com.quamevo.pixelmonascension.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 3, 4, 5 and 16, in the PC: release reward, its preview, the ascension tab, the storage log. */
class PcGameTest {
    /**
     * Screen coordinates of the first and second slots and of the trash; a click on a slot picks
     * that Pokémon up.
     */
    private static final String HOLD_FIRST = "click 50 45", HOLD_SECOND = "click 50 65", TRASH = "click 360 125";

    @TempDir
    Path dir;

    @Test
    void releasingCreditsPayoutPlusHalfTheSpentTokens() throws Exception {
        // The addtokens goes to the sent-out Bulbasaur from party slot 2, so only the second
        // release carries spent tokens.
        String[] out = GameRun.play(dir, "/pokegive ivysaur", "/pokegive bulbasaur", "/pokegive venusaur", "sendout 2", "op",
                "/ascension addtokens 7", "pc", HOLD_FIRST, TRASH, HOLD_SECOND, TRASH, "/tokens debug", "click 360 95", "click 50 85");
        assertTrue(out[9].contains("[PA][CFG] Default ascension_payouts.json copiato"), out[9]);
        // Ivysaur pays the stage1 base of 15. Bulbasaur pays the stage0 base of 5 plus half of its
        // 7 spent tokens rounded down, which is 3, for 8. Together they give the balance of 23.
        assertTrue(out[9].contains("[PA][DELETE] family=bulbasaur stage=1 legendary=false +15 (base=15"), out[9]);
        assertTrue(out[11].contains("[PA][DELETE] family=bulbasaur stage=0 legendary=false +8 (base=5"), out[11]);
        assertTrue(out[12].contains("[CHAT] bulbasaur: 23"), out[12]);
        // Selecting a Pokémon in the ascension tab shows the same 23 for the bulbasaur family.
        assertTrue(out[14].contains("text \"23\""), out[14]);
        String config = new String(Files.readAllBytes(dir.resolve("config/pixelmonascension/ascension_payouts.json")), StandardCharsets.UTF_8);
        assertTrue(config.replaceAll("\\s", "").contains("\"stage0\":5,\"stage1\":15,\"stage2\":50,\"legendary\":100"), config);
    }

    @Test
    void theConfigFileSetsPayoutsSpeciesBeforeFamilyBeforeLegendaryBeforeStage() throws Exception {
        Files.createDirectories(dir.resolve("config/pixelmonascension"));
        Files.write(dir.resolve("config/pixelmonascension/ascension_payouts.json"), ("{\"defaults\":{\"stage0\":1,\"stage1\":2,"
                + "\"stage2\":3,\"legendary\":9},\"species\":{\"Gyarados\":70},\"family\":{\"magikarp\":33,\"mewtwo\":44}}")
                .getBytes(StandardCharsets.UTF_8));
        String[] out = GameRun.play(dir, "/pokegive gyarados", "/pokegive magikarp", "/pokegive mewtwo", "/pokegive mew",
                "/pokegive venusaur", "pc", "click 50 45", TRASH, "click 50 65", TRASH, "click 50 85", TRASH,
                "click 50 105", TRASH, "click 50 125", TRASH, "/tokens debug");
        // Gyarados takes its species entry of 70 over the magikarp family's 33, and Magikarp takes
        // 33, for a sum of 103. Mewtwo's family entry of 44 beats the legendary value of 9, which
        // Mew gets. Venusaur falls back to stage2, which pays 3.
        for (String tokens : new String[] {"magikarp: 103", "mewtwo: 44", "mew: 9", "bulbasaur: 3"}) {
            assertTrue(out[17].contains("[CHAT] " + tokens), out[17]);
        }
    }

    @Test
    void aConfigFileThatIsNoJsonLeavesTheBuiltInPayouts() throws Exception {
        Files.createDirectories(dir.resolve("config/pixelmonascension"));
        Files.write(dir.resolve("config/pixelmonascension/ascension_payouts.json"), "{\"defaults\":".getBytes(StandardCharsets.UTF_8));
        String[] out = GameRun.play(dir, "/pokegive ivysaur", "pc", HOLD_FIRST, TRASH, "/tokens debug");
        // The truncated JSON is reported with the first release, and Ivysaur still pays the
        // built-in 15.
        assertTrue(out[4].contains("[PA][CFG] Errore nel caricamento ascension_payouts.json"), out[4]);
        assertTrue(out[5].contains("[CHAT] bulbasaur: 15"), out[5]);
    }

    @Test
    void holdingAPokemonOverTheTrashShowsItsPayoutAndRefund() throws Exception {
        String[] out = GameRun.play(dir, "/pokegive ivysaur", "/pokegive bulbasaur", "sendout 2", "op", "/ascension addtokens 7",
                "pc", HOLD_FIRST, "move 360 125", HOLD_FIRST, HOLD_SECOND, "move 360 125", "move 200 200");
        // Ivysaur has no spent tokens, so its preview carries no refund line.
        assertTrue(out[8].contains("text \"+15 token bulbasaur\" at 372,125"), out[8]);
        assertFalse(out[8].contains("refund"), out[8]);
        // The Bulbasaur preview adds a refund of 3, half of its 7 spent tokens rounded down, 11
        // pixels below the payout; moving away from the trash removes the preview.
        assertTrue(out[11].contains("text \"+5 token bulbasaur\"") && out[11].contains("text \"refund: +3\" at 372,136"), out[11]);
        assertFalse(out[12].contains("token bulbasaur"), out[12]);
    }

    @Test
    void theAscensionButtonOpensTheTabAndItsBackButtonReturns() throws Exception {
        String[] out = GameRun.play(dir, "pc", "click 360 95", "click 80 5");
        // The icon spans 355 to 375 by 90 to 110, so the click at 360 95 lands on it.
        assertTrue(out[1].contains("texture pixelmonascension:textures/gui/ascension_icon.png at 355,90 size 20x20"), out[1]);
        assertTrue(out[2].contains("[FRAME] AscensionTabScreen") && out[2].contains("text \"ASCENSION TAB\"")
                && out[2].contains("widget \"<-\""), out[2]);
        assertTrue(out[3].contains("[FRAME] PlayerPCScreen"), out[3]);
    }

    @Test
    void movingAPokemonBetweenPartyAndPcIsLogged() throws Exception {
        String[] out = GameRun.play(dir, "/pokegive bulbasaur", "pc", HOLD_FIRST, "click 100 45");
        // Splitting with limit -1 counts every occurrence, so the move must fire the event exactly
        // once, neither missed nor doubled.
        assertEquals(1, out[4].split("\\[PA]\\[DEBUG] ChangeStorageEvent fired", -1).length - 1, out[4]);
    }
}
