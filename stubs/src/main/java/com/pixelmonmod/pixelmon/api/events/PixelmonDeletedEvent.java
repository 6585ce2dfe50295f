// Stand-in for Pixelmon's PixelmonDeletedEvent: a player's Pokémon was deleted, e.g. released in the PC.
package com.pixelmonmod.pixelmon.api.events;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.eventbus.api.Event;

public class PixelmonDeletedEvent extends Event {
    public enum DeleteType { PC, COMMAND }

    public final ServerPlayerEntity player;
    public final Pokemon pokemon;
    public final DeleteType deleteType;

    public PixelmonDeletedEvent(ServerPlayerEntity player, Pokemon pokemon, DeleteType deleteType) {
        this.player = player;
        this.pokemon = pokemon;
        this.deleteType = deleteType;
    }
}
