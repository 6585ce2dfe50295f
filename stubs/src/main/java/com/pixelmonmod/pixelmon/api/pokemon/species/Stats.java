// Stand-in for Pixelmon's Stats, a species' form: its base stats and evolution line.
package com.pixelmonmod.pixelmon.api.pokemon.species;

import java.util.Collections;
import java.util.List;

import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;

public class Stats {
    private final Species species;
    private final int[] baseStats;

    Stats(Species species, int[] baseStats) {
        this.species = species;
        this.baseStats = baseStats;
    }

    public int getBaseStat(BattleStatsType stat) { return baseStats[stat.ordinal()]; }

    public List<Species> getPreEvolutions() {
        Species pre = species.getPreEvolution();
        return pre == null ? Collections.<Species>emptyList() : Collections.singletonList(pre);
    }

    /** The first species of the evolution line. */
    public Species getBaseEvolution() {
        Species s = species;
        while (s.getPreEvolution() != null) s = s.getPreEvolution();
        return s;
    }
}
