// Stand-in for Pixelmon's PokemonStorage: slots of Pokémon, found by UUID.
package com.pixelmonmod.pixelmon.api.storage;

import java.util.UUID;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

public class PokemonStorage {
    protected final Pokemon[] slots;

    public PokemonStorage(int size) { slots = new Pokemon[size]; }

    public Pokemon get(int slot) { return slots[slot]; }

    public void set(int slot, Pokemon pokemon) { slots[slot] = pokemon; }

    public Pokemon find(UUID uuid) {
        for (Pokemon p : slots) {
            if (p != null && p.getUUID().equals(uuid)) return p;
        }
        return null;
    }

    /** Puts the Pokémon in the first free slot; false when there is none. */
    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                slots[i] = pokemon;
                return true;
            }
        }
        return false;
    }
}
