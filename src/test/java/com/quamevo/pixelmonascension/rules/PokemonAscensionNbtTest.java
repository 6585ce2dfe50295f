/*
 * Checks that PokemonAscensionProvider and the capability's IStorage use the same Stars,
 * TokensSpentLifetime and ProgressTokens keys, so each can load what the other saved. Loading
 * clamps stars to 1..5 and lifetime and progress to at least 0. It leaves fields whose key is
 * missing, and it ignores null tags, non-compound tags and a null instance.
 */
package com.quamevo.pixelmonascension.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quamevo.pixelmonascension.capability.pokemon.IAscensionCapability;
import com.quamevo.pixelmonascension.capability.pokemon.PokemonAscensionCapabilityRegister;
import com.quamevo.pixelmonascension.capability.pokemon.PokemonAscensionProvider;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.IntArrayNBT;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PokemonAscensionNbtTest {

    private static Capability<IAscensionCapability> cap;
    private static Capability.IStorage<IAscensionCapability> storage;

    @BeforeAll
    static void register() {
        CapabilityManager.INSTANCE.injectTargets.add(PokemonAscensionProvider.class);
        PokemonAscensionCapabilityRegister.register();
        cap = PokemonAscensionProvider.ASCENSION_CAPABILITY;
        storage = cap.getStorage();
    }

    private static void assertState(int stars, int lifetime, int progress, IAscensionCapability c) {
        assertEquals(stars, c.getStars());
        assertEquals(lifetime, c.getTokensSpentLifetime());
        assertEquals(progress, c.getProgressTokens());
    }

    private static CompoundNBT tag(int stars, int lifetime, int progress) {
        CompoundNBT t = new CompoundNBT();
        t.func_74768_a("Stars", stars);
        t.func_74768_a("TokensSpentLifetime", lifetime);
        t.func_74768_a("ProgressTokens", progress);
        return t;
    }

    @Test
    void providerAndStorageReadEachOther() {
        PokemonAscensionProvider p = new PokemonAscensionProvider();
        // The provider's instance ends at 3 stars, 2200 lifetime and 200 progress, and the storage
        // must read this back from the provider's tag.
        p.getCapability(cap, null).orElse(null).applyTokens(2200);
        IAscensionCapability stored = cap.getDefaultInstance();
        storage.readNBT(cap, stored, null, p.serializeNBT());
        assertState(3, 2200, 200, stored);

        // This gives 2200 + 2800 = 5000 lifetime and 200 + 2800 = 3000 progress, which is enough
        // for star 4 with 0 left.
        stored.applyTokens(2800);
        PokemonAscensionProvider q = new PokemonAscensionProvider();
        q.deserializeNBT((CompoundNBT) storage.writeNBT(cap, stored, null));
        assertState(4, 5000, 0, q.getCapability(cap, null).orElse(null));
    }

    @Test
    void loadingClampsAndSkipsMissingKeysOrBadInput() {
        PokemonAscensionProvider p = new PokemonAscensionProvider();
        IAscensionCapability c = p.getCapability(cap, null).orElse(null);
        // Loading does not convert progress: 9999 is kept at 1 star, while 0 stars become 1 and a
        // lifetime of -4 becomes 0.
        p.deserializeNBT(tag(0, -4, 9999));
        assertState(1, 0, 9999, c);
        p.deserializeNBT(null);
        CompoundNBT starsOnly = new CompoundNBT();
        starsOnly.func_74768_a("Stars", 9);
        // Only Stars is present, so 9 clamps to 5 and the other fields keep 0 and 9999. The null
        // tag before this changed nothing.
        p.deserializeNBT(starsOnly);
        assertState(5, 0, 9999, c);

        IAscensionCapability s = cap.getDefaultInstance();
        storage.readNBT(cap, s, null, tag(9, 70, -1));
        assertState(5, 70, 0, s);
        starsOnly.func_74768_a("Stars", -3);
        // Of these three reads only this one applies, raising -3 stars to 1. The int-array tag and
        // the null instance leave s as it was.
        storage.readNBT(cap, s, null, starsOnly);
        storage.readNBT(cap, s, null, new IntArrayNBT(new int[] {2}));
        storage.readNBT(cap, null, null, starsOnly);
        assertState(1, 70, 0, s);
        // Writing a null instance gives an empty compound.
        assertTrue(((CompoundNBT) storage.writeNBT(cap, null, null)).func_150296_c().isEmpty());
    }
}
