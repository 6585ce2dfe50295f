// Stand-in for Pixelmon's PermanentStats: a Pokémon's six calculated stats, from the standard
// formulas over base stats, level, IVs, EVs and nature, kept in its stats NBT.
package com.pixelmonmod.pixelmon.api.pokemon.stats;

import com.pixelmonmod.pixelmon.api.pokemon.Nature;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;

import net.minecraft.nbt.CompoundNBT;

public class PermanentStats {
    public transient Pokemon pokemon;
    private final int[] values = new int[6];

    public PermanentStats(Pokemon pokemon) { this.pokemon = pokemon; }

    public Pokemon getPokemon() { return pokemon; }

    public int get(BattleStatsType stat) { return values[stat.ordinal()]; }

    public void set(BattleStatsType stat, int value) { values[stat.ordinal()] = value; }

    private int scaled(BattleStatsType stat, Stats stats, int level) {
        int i = stat.ordinal();
        return (2 * stats.getBaseStat(stat) + pokemon.ivs[i] + pokemon.evs[i] / 4) * level / 100;
    }

    public int calculateStat(BattleStatsType stat, Nature nature, Stats stats, int level) {
        return (int) ((scaled(stat, stats, level) + 5) * nature.multiplier(stat));
    }

    public int calculateHP(Stats stats, int level) {
        return scaled(BattleStatsType.HP, stats, level) + level + 10;
    }

    public void recalculateStats() {
        for (BattleStatsType stat : BattleStatsType.values()) {
            set(stat, stat == BattleStatsType.HP
                    ? calculateHP(pokemon.getForm(), pokemon.level)
                    : calculateStat(stat, pokemon.nature, pokemon.getForm(), pokemon.level));
        }
    }

    public void writeToNBT(CompoundNBT nbt) {
        for (BattleStatsType stat : BattleStatsType.values()) nbt.func_74777_a("Stat" + stat.name(), (short) get(stat));
    }

    public void readFromNBT(CompoundNBT nbt) {
        for (BattleStatsType stat : BattleStatsType.values()) {
            if (nbt.func_74764_b("Stat" + stat.name())) set(stat, nbt.func_74762_e("Stat" + stat.name()));
        }
    }
}
