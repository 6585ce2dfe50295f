/*
 * Drives the game through GameRun.play and reads back what each input line printed: out[i] belongs
 * to the i-th line counted from 1, so every index below counts inputs. The first test checks
 * /ascension addtokens, which works only for operators, and its star arithmetic. The second test
 * reads the six stat values and the ascension panel from PokéChecker frames drawn before and after
 * stars are added.
 */
package com.quamevo.pixelmonascension.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 15, 10 and 11: /ascension addtokens, the stat buff of stars and the PokéChecker panel. */
class AscensionGameTest {
    /**
     * Stat labels exactly as the checker frame prints them; stat() looks up each one by this text.
     */
    private static final String[] STATS = {"HP", "ATTACK", "DEFENSE", "SPECIAL_ATTACK", "SPECIAL_DEFENSE", "SPEED"};

    @TempDir
    Path dir;

    @Test
    void addtokensAppliesToTheNearestPokemonForOperatorsOnly() throws Exception {
        // Index 2 fails before op, and index 4 fails because the Bulbasaur is not yet sent out. At
        // index 7, 600 tokens buy star 2 for 500 and leave 100 progress. The further 1400 at index
        // 8 bring progress to 1500, the cost of star 3, which leaves 0.
        String[] out = GameRun.play(dir, "/pokegive bulbasaur", "/ascension addtokens 5", "op", "/ascension addtokens 5",
                "sendout 1", "/ascension addtokens 0", "/ascension addtokens 600", "/ascension addtokens 1400");
        assertTrue(out[2].contains("[ERROR] Unknown or incomplete command"), out[2]);
        assertTrue(out[4].contains("[ERROR] Nessun Pokémon trovato nelle vicinanze."), out[4]);
        assertTrue(out[6].contains("[ERROR] Integer must not be less than 1, found 0"), out[6]);
        assertTrue(out[7].contains("Aggiunti 600 token a Bulbasaur → Stars: 2 Progress: 100 Spent: 600"), out[7]);
        assertTrue(out[8].contains("Aggiunti 1400 token a Bulbasaur → Stars: 3 Progress: 0 Spent: 2000"), out[8]);
    }

    private static int stat(String frame, String name) {
        // The leading quote keeps ATTACK from matching inside SPECIAL_ATTACK, where the name
        // follows an underscore rather than a quote.
        Matcher m = Pattern.compile("\"" + name + ": (\\d+)\"").matcher(frame);
        assertTrue(m.find(), frame);
        return Integer.parseInt(m.group(1));
    }

    @Test
    void starsBuffTheStatsAndThePokeCheckerShowsTheAscension() throws Exception {
        String[] out = GameRun.play(dir, "/pokegive bulbasaur", "checker 1", "esc", "sendout 1", "op",
                "/ascension addtokens 2000", "checker 1", "esc", "/ascension addtokens 9000", "checker 1");
        assertTrue(out[2].contains("text \"Ascension Level: 1\""), out[2]);
        assertTrue(out[6].contains("AscStars:3") && out[6].contains("readFromNBT → ascensionStars=3"), out[6]);
        // Star 3 gives a 12.5% buff, so each stat must equal its star-1 value times 1.125 rounded
        // with Math.round; for example, 100 becomes 113.
        for (String name : STATS) assertEquals(Math.round(stat(out[2], name) * 1.125f), stat(out[7], name), name);
        assertTrue(out[7].contains("texture pixelmonascension:textures/gui/ascension_panel.png at 334,57 size 125x128"), out[7]);
        assertTrue(out[7].contains("text \"Ascension Level: 3\"") && out[7].contains("text \"Progress: 0/3000\"")
                && out[7].contains("text \"Spent: 2000\""), out[7]);
        // Star 5 takes 10000 tokens in total from star 1, yet Spent is expected to show all 11000
        // that were added.
        assertTrue(out[10].contains("text \"Ascension Level: 5\"") && out[10].contains("text \"Progress: MAX\"")
                && out[10].contains("text \"Spent: 11000\""), out[10]);
    }
}
