/*
 * Checks PayoutResolver's defaults: a legendary pays 100 at stage 2, and otherwise stages 0, 1 and
 * 2 pay 5, 15 and 50, while stage 3 falls back to 5.
 */
package com.quamevo.pixelmonascension.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quamevo.pixelmonascension.config.PayoutResolver;
import org.junit.jupiter.api.Test;

class PayoutResolverTest {

    @Test
    void defaultsByLegendaryThenStage() {
        assertEquals(100, PayoutResolver.resolve("Rulesmon", "Rulesmon", 2, true));
        assertEquals(5, PayoutResolver.resolve("Rulesmon", "Rulesmon", 0, false));
        assertEquals(15, PayoutResolver.resolve("Rulesmon", "Rulesmon", 1, false));
        assertEquals(50, PayoutResolver.resolve("Rulesmon", "Rulesmon", 2, false));
        assertEquals(5, PayoutResolver.resolve("Rulesmon", "Rulesmon", 3, false));
    }
}
