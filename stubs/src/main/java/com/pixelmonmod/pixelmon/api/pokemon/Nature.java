// Stand-in for Pixelmon's Nature: raises one stat by 10 % and lowers another by 10 %, or neither.
package com.pixelmonmod.pixelmon.api.pokemon;

import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;

/**
 * Lists six of Pixelmon's 25 natures; the rest are absent in this stub.
 */
public enum Nature {
    HARDY(null, null),
    LONELY(BattleStatsType.ATTACK, BattleStatsType.DEFENSE),
    BOLD(BattleStatsType.DEFENSE, BattleStatsType.ATTACK),
    MODEST(BattleStatsType.SPECIAL_ATTACK, BattleStatsType.ATTACK),
    CALM(BattleStatsType.SPECIAL_DEFENSE, BattleStatsType.ATTACK),
    TIMID(BattleStatsType.SPEED, BattleStatsType.ATTACK);

    public final BattleStatsType increased;
    public final BattleStatsType decreased;

    Nature(BattleStatsType increased, BattleStatsType decreased) {
        this.increased = increased;
        this.decreased = decreased;
    }

    public float multiplier(BattleStatsType stat) { return stat == increased ? 1.1f : stat == decreased ? 0.9f : 1.0f; }
}
