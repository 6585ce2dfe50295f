/*
 * Keeps per-family token counts in a HashMap, and every write path holds counts at zero or above:
 * setTokens, addTokens, setAll and deserializeFromNbt all raise negative values to 0. Readers get
 * a read-only view of the live map, not a copy. NBT form is a "tokens" compound holding one int
 * per family id.
 */
package com.quamevo.pixelmonascension.capability.player;

import com.quamevo.pixelmonascension.capability.IAscensionTokens;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundNBT;

/** Implémentation simple, stockée avec IStorage vintage. */
public class AscensionTokensImpl implements IAscensionTokens {
    private final Map<String, Integer> tokensByFamily = new HashMap<>();

    @Override
    public Map<String, Integer> getTokensByFamily() {
        // The view is read-only, but later changes to the map still show through it.
        return Collections.unmodifiableMap(tokensByFamily);
    }

    @Override
    public void setTokens(String familyId, int amount) {
        if (amount < 0) amount = 0;
        tokensByFamily.put(familyId, amount);
    }

    @Override
    public void addTokens(String familyId, int delta) {
        int current = tokensByFamily.getOrDefault(familyId, 0);
        // Example: current 3 with delta -5 gives -2, which is stored as 0.
        int newValue = current + delta;
        if (newValue < 0) newValue = 0;
        tokensByFamily.put(familyId, newValue);
    }

    // helpers
    public void clearAll() { tokensByFamily.clear(); }
    /**
     * Replaces the whole map rather than merging; a null argument just empties it, and null values
     * are stored as 0.
     */
    public void setAll(Map<String, Integer> map) {
        tokensByFamily.clear();
        if (map == null) return;
        for (Map.Entry<String, Integer> e : map.entrySet()) {
            int v = e.getValue() == null ? 0 : e.getValue();
            if (v < 0) v = 0;
            tokensByFamily.put(e.getKey(), v);
        }
    }

    // serialization helpers (used by the storage and the provider)
    public CompoundNBT serializeToNbt() {
        CompoundNBT root = new CompoundNBT();
        CompoundNBT mapTag = new CompoundNBT();
        for (Map.Entry<String, Integer> e : tokensByFamily.entrySet()) {
            // Values are never null here because every write path stores a primitive int.
            mapTag.func_74768_a(e.getKey(), e.getValue());
        }
        root.func_218657_a("tokens", mapTag);
        return root;
    }

    public void deserializeFromNbt(CompoundNBT nbt) {
        if (nbt == null) return;
        CompoundNBT mapTag = nbt.func_74775_l("tokens");
        // Cleared first, so families missing from the tag are removed rather than kept.
        tokensByFamily.clear();
        for (String key : mapTag.func_150296_c()) {
            int v = mapTag.func_74762_e(key);
            if (v < 0) v = 0;
            tokensByFamily.put(key, v);
        }
    }
}
