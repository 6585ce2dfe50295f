// Stand-in for Pixelmon's ChangeStorageEvent: a Pokémon moved between storages (party and PC).
package com.pixelmonmod.pixelmon.api.events.storage;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import net.minecraftforge.eventbus.api.Event;

public class ChangeStorageEvent extends Event {
    public final Pokemon pokemon;

    public ChangeStorageEvent(Pokemon pokemon) { this.pokemon = pokemon; }
}
