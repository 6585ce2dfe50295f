// Stand-in for Pixelmon's Pokemon: a UUID, a species, level, nature, IVs and EVs, persistent data
// and its permanent stats.
package com.pixelmonmod.pixelmon.api.pokemon;

import java.util.Random;
import java.util.UUID;

import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.stats.PermanentStats;

import net.minecraft.nbt.CompoundNBT;

public class Pokemon {
    private static final Random RANDOM = new Random();

    private final UUID uuid = UUID.randomUUID();
    private final Species species;
    public final int level;
    public final Nature nature;
    public final int[] ivs = new int[6];
    public final int[] evs = new int[6];
    private final CompoundNBT persistentData = new CompoundNBT();
    private final PermanentStats stats = new PermanentStats(this);

    /** A new Pokémon with random IVs and nature and its stats calculated. */
    public Pokemon(Species species, int level) {
        this.species = species;
        this.level = level;
        this.nature = Nature.values()[RANDOM.nextInt(Nature.values().length)];
        for (int i = 0; i < 6; i++) ivs[i] = RANDOM.nextInt(32);
        stats.recalculateStats();
    }

    public UUID getUUID() { return uuid; }

    public Species getSpecies() { return species; }

    public Stats getForm() { return species.getDefaultForm(); }

    public CompoundNBT getPersistentData() { return persistentData; }

    public PermanentStats getStats() { return stats; }
}
