/*
 * Checks AscensionTokensImpl's floor at zero, its read-only live view, the replacement done by
 * setAll, and the NBT round trip under the "tokens" key.
 */
package com.quamevo.pixelmonascension.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quamevo.pixelmonascension.capability.player.AscensionTokensImpl;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundNBT;
import org.junit.jupiter.api.Test;

class AscensionTokensImplTest {

    @Test
    void addAndSetNeverGoBelowZero() {
        AscensionTokensImpl t = new AscensionTokensImpl();
        // The map is taken before any change and checked afterwards, so it must be a live view;
        // put on it throws.
        Map<String, Integer> view = t.getTokensByFamily();
        // Trace: a goes to 3, then 3-5 clamps to 0. b starts absent and -2 creates it at 0. c is
        // set to -4 and stored as 0, +7 gives 7, and -2 gives 5.
        t.addTokens("a", 3);
        t.addTokens("a", -5);
        t.addTokens("b", -2);
        t.setTokens("c", -4);
        t.addTokens("c", 7);
        t.addTokens("c", -2);
        assertEquals(0, view.get("a"));
        assertEquals(0, view.get("b"));
        assertEquals(5, view.get("c"));
        assertThrows(UnsupportedOperationException.class, () -> view.put("a", 1));
    }

    @Test
    void setAllReplacesWithNullsAndNegativesAsZero() {
        AscensionTokensImpl t = new AscensionTokensImpl();
        t.setTokens("old", 9);
        Map<String, Integer> in = new HashMap<>();
        in.put("a", 4);
        in.put("b", null);
        in.put("c", -3);
        // setAll drops "old" and maps null and -3 to 0; a null input clears every family.
        t.setAll(in);
        Map<String, Integer> want = new HashMap<>();
        want.put("a", 4);
        want.put("b", 0);
        want.put("c", 0);
        assertEquals(want, t.getTokensByFamily());
        t.setAll(null);
        assertTrue(t.getTokensByFamily().isEmpty());
    }

    @Test
    void nbtRoundTripReplacesOldFamiliesAndLoadsNegativesAsZero() {
        AscensionTokensImpl src = new AscensionTokensImpl();
        src.setTokens("a", 3);
        src.setTokens("b", 0);
        // Families holding 0, such as b, are still written.
        CompoundNBT tag = src.serializeToNbt();
        assertEquals(3, tag.func_74775_l("tokens").func_74762_e("a"));
        tag.func_74775_l("tokens").func_74768_a("neg", -8);

        AscensionTokensImpl dst = new AscensionTokensImpl();
        dst.setTokens("stale", 9);
        // Deserializing replaces "stale" entirely and raises neg from -8 to 0; a null tag
        // afterwards leaves the map as it was.
        dst.deserializeFromNbt(tag);
        Map<String, Integer> want = new HashMap<>();
        want.put("a", 3);
        want.put("b", 0);
        want.put("neg", 0);
        assertEquals(want, dst.getTokensByFamily());
        dst.deserializeFromNbt(null);
        assertEquals(want, dst.getTokensByFamily());
    }
}
