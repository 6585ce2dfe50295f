// Stand-in for Pixelmon's Species, with a small species table (dex number, base stats in the order
// of BattleStatsType, pre-evolution, legendary or mythical).
package com.pixelmonmod.pixelmon.api.pokemon.species;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class Species {
    private static final Map<String, Species> ALL = new LinkedHashMap<>();

    static {
        // The table holds only these ten species, so get returns null for any other name, unlike
        // Pixelmon, which knows every species.
        add(1, "Bulbasaur", null, false, false, 45, 49, 49, 65, 65, 45);
        add(2, "Ivysaur", "Bulbasaur", false, false, 60, 62, 63, 80, 80, 60);
        add(3, "Venusaur", "Ivysaur", false, false, 80, 82, 83, 100, 100, 80);
        add(129, "Magikarp", null, false, false, 20, 10, 55, 15, 20, 80);
        add(130, "Gyarados", "Magikarp", false, false, 95, 125, 79, 60, 100, 81);
        add(172, "Pichu", null, false, false, 20, 40, 15, 35, 35, 60);
        add(25, "Pikachu", "Pichu", false, false, 35, 55, 40, 50, 50, 90);
        add(26, "Raichu", "Pikachu", false, false, 60, 90, 55, 90, 80, 110);
        add(150, "Mewtwo", null, true, false, 106, 110, 90, 154, 90, 130);
        add(151, "Mew", null, false, true, 100, 100, 100, 100, 100, 100);
    }

    private final int dex;
    private final String name;
    private final String preEvolution;
    private final boolean legendary;
    private final boolean mythical;
    private final Stats defaultForm;

    private Species(int dex, String name, String preEvolution, boolean legendary, boolean mythical, int[] baseStats) {
        this.dex = dex;
        this.name = name;
        this.preEvolution = preEvolution;
        this.legendary = legendary;
        this.mythical = mythical;
        this.defaultForm = new Stats(this, baseStats);
    }

    private static void add(int dex, String name, String pre, boolean legendary, boolean mythical, int... baseStats) {
        ALL.put(name.toLowerCase(Locale.ROOT), new Species(dex, name, pre, legendary, mythical, baseStats));
    }

    /** The species of that name, any case, or null. */
    public static Species get(String name) { return ALL.get(name.toLowerCase(Locale.ROOT)); }

    public int getDex() { return dex; }

    public String getName() { return name; }

    public boolean isLegendary() { return legendary; }

    public boolean isMythical() { return mythical; }

    public Stats getDefaultForm() { return defaultForm; }

    Species getPreEvolution() { return preEvolution == null ? null : get(preEvolution); }

    @Override
    public String toString() { return name; }
}
