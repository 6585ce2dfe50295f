/*
 * Registers the player token capability and the Pokémon capability, then exercises the token
 * capability's NBT storage and its Provider. The storage is checked on the default
 * AscensionTokensImpl, whose read replaces all families and raises negatives to 0. It is also
 * checked on PlainTokens, which keeps whatever it is given, so the test can tell which behaviour
 * belongs to the storage and which to the instance.
 */
package com.quamevo.pixelmonascension.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quamevo.pixelmonascension.capability.IAscensionTokens;
import com.quamevo.pixelmonascension.capability.player.AscensionTokensCapability;
import com.quamevo.pixelmonascension.capability.player.AscensionTokensImpl;
import com.quamevo.pixelmonascension.capability.pokemon.PokemonAscensionCapabilityRegister;
import com.quamevo.pixelmonascension.capability.pokemon.PokemonAscensionProvider;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.nbt.IntArrayNBT;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AscensionTokensCapabilityTest {

    /** An IAscensionTokens that is not AscensionTokensImpl, for the storage's fallback path. */
    static class PlainTokens implements IAscensionTokens {
        /**
         * A plain HashMap with no clamping, so a negative value read in stays negative; writing it
         * back shows that writeNBT serialises whatever getTokensByFamily returns.
         */
        final Map<String, Integer> map = new HashMap<>();

        public Map<String, Integer> getTokensByFamily() { return map; }

        public void setTokens(String familyId, int amount) { map.put(familyId, amount); }

        /**
         * merge starts an absent family at delta and otherwise sums, with no floor at 0.
         */
        public void addTokens(String familyId, int delta) { map.merge(familyId, delta, Integer::sum); }
    }

    @BeforeAll
    static void register() {
        // Both classes must be inject targets before their register calls, so that CAPABILITY and
        // ASCENSION_CAPABILITY are set for the tests.
        CapabilityManager.INSTANCE.injectTargets.add(AscensionTokensCapability.class);
        CapabilityManager.INSTANCE.injectTargets.add(PokemonAscensionProvider.class);
        AscensionTokensCapability.register();
        PokemonAscensionCapabilityRegister.register();
    }

    @Test
    void storageWritesAndReadsImplAndFallback() {
        Capability.IStorage<IAscensionTokens> storage = AscensionTokensCapability.CAPABILITY.getStorage();
        IAscensionTokens impl = AscensionTokensCapability.CAPABILITY.getDefaultInstance();
        assertTrue(impl instanceof AscensionTokensImpl);
        impl.setTokens("a", 3);
        CompoundNBT tag = (CompoundNBT) storage.writeNBT(AscensionTokensCapability.CAPABILITY, impl, null);
        // Plants a negative count straight into the tag, a value the impl's own setters turn into
        // 0.
        tag.func_74775_l("tokens").func_74768_a("neg", -2);

        PlainTokens plain = new PlainTokens();
        plain.setTokens("kept", 1);
        // The fallback path adds each entry through PlainTokens' methods, so the existing "kept"
        // survives beside "a" and "neg".
        storage.readNBT(AscensionTokensCapability.CAPABILITY, plain, null, tag);
        assertEquals(3, plain.map.get("a"));
        assertEquals(1, plain.map.get("kept"));
        INBT back = storage.writeNBT(AscensionTokensCapability.CAPABILITY, plain, null);
        assertEquals(-2, ((CompoundNBT) back).func_74775_l("tokens").func_74762_e("neg"));
        assertEquals(1, ((CompoundNBT) back).func_74775_l("tokens").func_74762_e("kept"));

        IAscensionTokens other = AscensionTokensCapability.CAPABILITY.getDefaultInstance();
        other.setTokens("stale", 9);
        // Reading into the impl replaces "stale" with the three written families a, neg and kept,
        // and neg comes in as 0.
        storage.readNBT(AscensionTokensCapability.CAPABILITY, other, null, back);
        assertEquals(3, other.getTokensByFamily().size());
        assertEquals(0, other.getTokensByFamily().get("neg"));
        assertFalse(other.getTokensByFamily().containsKey("stale"));

        // A tag that is not a compound is ignored by both paths, so both sizes stay at 3.
        storage.readNBT(AscensionTokensCapability.CAPABILITY, other, null, new IntArrayNBT(new int[] {1}));
        storage.readNBT(AscensionTokensCapability.CAPABILITY, plain, null, new IntArrayNBT(new int[] {1}));
        assertEquals(3, other.getTokensByFamily().size());
        assertEquals(3, plain.map.size());
    }

    @Test
    void providerServesOnlyItsCapabilityAndSerializesIt() {
        AscensionTokensCapability.Provider p = new AscensionTokensCapability.Provider();
        IAscensionTokens t = p.getCapability(AscensionTokensCapability.CAPABILITY).orElse(null);
        // The provider returns the same instance on each call and reports nothing for the Pokémon
        // capability.
        assertSame(t, p.getCapability(AscensionTokensCapability.CAPABILITY).orElse(null));
        assertFalse(p.getCapability(PokemonAscensionProvider.ASCENSION_CAPABILITY).isPresent());
        t.setTokens("a", 4);

        AscensionTokensCapability.Provider q = new AscensionTokensCapability.Provider();
        IAscensionTokens u = q.getCapability(AscensionTokensCapability.CAPABILITY).orElse(null);
        u.setTokens("stale", 2);
        // u is still the instance q serves, so deserializeNBT updates it in place, dropping
        // "stale" in favour of the serialised a=4.
        q.deserializeNBT(p.serializeNBT());
        assertEquals(Collections.singletonMap("a", 4), u.getTokensByFamily());
    }
}
