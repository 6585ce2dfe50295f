/*
 * Checks the star arithmetic of PokemonAscensionCapability. applyTokens adds to lifetime and
 * progress, turns progress into stars and returns whether a star was gained. addProgressTokens
 * upgrades without touching lifetime, and setters clamp.
 */
package com.quamevo.pixelmonascension.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quamevo.pixelmonascension.capability.pokemon.PokemonAscensionCapability;
import org.junit.jupiter.api.Test;

class PokemonAscensionCapabilityTest {

    private static void assertState(int stars, int lifetime, int progress, PokemonAscensionCapability c) {
        assertEquals(stars, c.getStars());
        assertEquals(lifetime, c.getTokensSpentLifetime());
        assertEquals(progress, c.getProgressTokens());
    }

    @Test
    void applyTokensCrossesStarsAndKeepsLeftoverAtFive() {
        PokemonAscensionCapability c = new PokemonAscensionCapability();
        // Starting from 1 star, 2200 tokens buy two stars and leave 200, so the first two stars
        // cost 2000 together.
        assertTrue(c.applyTokens(2200));
        assertState(3, 2200, 200, c);
        // 200 + 2799 = 2999 is one short of the next star, so the call returns false. The single
        // token below makes 3000, which gives star 4 with nothing left.
        assertFalse(c.applyTokens(2799));
        assertState(3, 4999, 2999, c);
        assertTrue(c.applyTokens(1));
        assertState(4, 5000, 0, c);
        // 5000 of the 5700 buy star 5, and 700 remain as progress.
        assertTrue(c.applyTokens(5700));
        assertState(5, 10700, 700, c);
        // At five stars the tokens still add up but the call returns false.
        assertFalse(c.applyTokens(300));
        assertState(5, 11000, 1000, c);
    }

    @Test
    void addProgressTokensUpgradesWithoutCountingLifetime() {
        PokemonAscensionCapability c = new PokemonAscensionCapability();
        c.addProgressTokens(2100);
        assertState(3, 0, 100, c);
        c.addTokensSpent(40);
        assertState(3, 40, 100, c);
    }

    @Test
    void nonPositiveAmountsChangeNothingAndSettersClamp() {
        PokemonAscensionCapability c = new PokemonAscensionCapability();
        c.setProgressTokens(100);
        c.setTokensSpentLifetime(50);
        assertFalse(c.applyTokens(0));
        assertFalse(c.applyTokens(-600));
        c.addProgressTokens(-50);
        c.addTokensSpent(-50);
        assertState(1, 50, 100, c);

        // setProgressTokens does not turn 9999 into stars, and setStars clamps 9 to 5.
        c.setProgressTokens(9999);
        c.setStars(9);
        assertState(5, 50, 9999, c);
        c.setStars(0);
        c.setProgressTokens(-1);
        c.setTokensSpentLifetime(-1);
        assertState(1, 0, 0, c);
    }
}
