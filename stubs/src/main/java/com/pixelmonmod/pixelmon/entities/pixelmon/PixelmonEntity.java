// Stand-in for Pixelmon's PixelmonEntity: a Pokémon standing in the world.
package com.pixelmonmod.pixelmon.entities.pixelmon;

import java.util.UUID;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

import net.minecraft.entity.Entity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public class PixelmonEntity extends Entity {
    private final Pokemon pokemon;

    public PixelmonEntity(World world, Pokemon pokemon) {
        super(world, UUID.randomUUID());
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() { return pokemon; }

    @Override
    public ITextComponent func_200200_C_() { return new StringTextComponent(pokemon.getSpecies().getName()); }
}
