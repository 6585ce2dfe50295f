// Stand-in for Pixelmon's PlayerPartyStorage: a player's party of 6.
package com.pixelmonmod.pixelmon.api.storage;

import java.util.ArrayList;
import java.util.List;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

public class PlayerPartyStorage extends PokemonStorage {
    public PlayerPartyStorage() { super(6); }

    /** The Pokémon in the party, in slot order. */
    public List<Pokemon> getTeam() {
        List<Pokemon> team = new ArrayList<>();
        for (Pokemon p : slots) {
            if (p != null) team.add(p);
        }
        return team;
    }

    public int countPokemon() { return getTeam().size(); }
}
