/*
 * Pins the five star levels: the step cost into each level, its stat buff percent, how fromInt
 * clamps any int to the range 1 to 5, and what getCostToNext returns.
 */
package com.quamevo.pixelmonascension.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.quamevo.pixelmonascension.ascension.AscensionStars;
import org.junit.jupiter.api.Test;

class AscensionStarsTest {

    @Test
    void stepCostsAndBuffsPerStar() {
        // Index s-1 is star s. The step costs add up to 10000 from star 1 to star 5, and a buff of
        // 12.5 means a stat multiplier of 1.125.
        int[] costs = {0, 500, 1500, 3000, 5000};
        float[] buffs = {0f, 5f, 12.5f, 25f, 45f};
        for (int s = 1; s <= 5; s++) {
            AscensionStars star = AscensionStars.fromInt(s);
            assertEquals(s, star.getStars());
            assertEquals(costs[s - 1], star.getCostFromPrevious());
            assertEquals(buffs[s - 1], star.getBuffPercent());
        }
    }

    @Test
    void fromIntClampsOutOfRange() {
        assertSame(AscensionStars.STAR_1, AscensionStars.fromInt(0));
        assertSame(AscensionStars.STAR_1, AscensionStars.fromInt(Integer.MIN_VALUE));
        assertSame(AscensionStars.STAR_5, AscensionStars.fromInt(6));
        assertSame(AscensionStars.STAR_5, AscensionStars.fromInt(Integer.MAX_VALUE));
    }

    @Test
    void costToNextIsNextStepAndZeroAtTop() {
        // getCostToNext(s) is the step cost of star s+1, so it is 0 at 5 and at any higher value
        // such as 9.
        assertEquals(500, AscensionStars.getCostToNext(1));
        assertEquals(1500, AscensionStars.getCostToNext(2));
        assertEquals(3000, AscensionStars.getCostToNext(3));
        assertEquals(5000, AscensionStars.getCostToNext(4));
        assertEquals(0, AscensionStars.getCostToNext(5));
        assertEquals(0, AscensionStars.getCostToNext(9));
    }
}
