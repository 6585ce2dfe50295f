/*
 * Adds three ascension counters (stars, spent tokens, progress) to Pixelmon's PermanentStats and
 * scales computed stats by a buff percent chosen from the star count. On readFromNBT the counters
 * come from the stat tag's Asc* keys, falling back to the Pokemon's persistent data. On writeToNBT
 * the persistent data takes precedence, and the result is written into the stat tag. calculateStat
 * refreshes stars from persistent data before buffing, while calculateHP uses the field as it
 * stands, so HP follows whatever the last read or stat calculation left.
 */
package com.quamevo.pixelmonascension.mixin;

import com.quamevo.pixelmonascension.PixelmonAscension;
import com.quamevo.pixelmonascension.ascension.AscensionStars;
import com.pixelmonmod.pixelmon.api.pokemon.Nature;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;
import com.pixelmonmod.pixelmon.api.pokemon.stats.BattleStatsType;
import com.pixelmonmod.pixelmon.api.pokemon.stats.PermanentStats;

import net.minecraft.nbt.CompoundNBT;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PermanentStats.class)
public class MixinPermanentStats_Full {

    /**
     * The target's own Pokemon reference; it can be null, so the reads below check it before
     * touching persistent data.
     */
    @Shadow(remap = false)
    public transient Pokemon pokemon;

    /**
     * Star count that selects the buff percent; it is 0 on a fresh object until readFromNBT or
     * calculateStat finds a stored value.
     */
    @Unique
    private int ascensionStars;

    /**
     * Spent token count, loaded alongside stars and only exposed through its getter.
     */
    @Unique
    private int ascensionSpent;

    /**
     * Progress count, loaded the same way; only readFromNBT changes it.
     */
    @Unique
    private int ascensionProgress;

    /**
     * Runs before Pixelmon reads the tag. Each counter prefers the stat tag's key, then the
     * persistent data key; when neither exists, the field keeps its previous value instead of
     * resetting.
     */
    @Inject(method = "readFromNBT", at = @At("HEAD"), remap = false)
    private void ascension$loadStars(CompoundNBT nbt, CallbackInfo ci) {
        if (nbt.func_74764_b("AscStars")) {
            ascensionStars = nbt.func_74762_e("AscStars");
        } else if (pokemon != null && pokemon.getPersistentData().func_74764_b("ascension_stars")) {
            ascensionStars = pokemon.getPersistentData().func_74762_e("ascension_stars");
        }
        if (nbt.func_74764_b("AscSpent")) {
            ascensionSpent = nbt.func_74762_e("AscSpent");
        } else if (pokemon != null && pokemon.getPersistentData().func_74764_b("ascension_spent_tokens")) {
            ascensionSpent = pokemon.getPersistentData().func_74762_e("ascension_spent_tokens");
        }
        if (nbt.func_74764_b("AscProgress")) {
            ascensionProgress = nbt.func_74762_e("AscProgress");
        } else if (pokemon != null && pokemon.getPersistentData().func_74764_b("ascension_progress")) {
            ascensionProgress = pokemon.getPersistentData().func_74762_e("ascension_progress");
        }
        PixelmonAscension.LOGGER.info("[ASC] readFromNBT → ascensionStars={} (pokemon={})",
                ascensionStars, pokemon != null ? pokemon.getSpecies() : "NULL");
        PixelmonAscension.LOGGER.info("[ASC] readFromNBT → ascensionSpent={} (pokemon={})",
                ascensionSpent, pokemon != null ? pokemon.getSpecies() : "NULL");
        PixelmonAscension.LOGGER.info("[ASC] readFromNBT → ascensionPro={} (pokemon={})",
                ascensionProgress, pokemon != null ? pokemon.getSpecies() : "NULL");
    }

    /**
     * Runs after Pixelmon has filled the tag, so any Asc* keys already in it become the fallback,
     * with 1 star, 0 spent and 0 progress when they are absent.
     */
    @Inject(method = "writeToNBT", at = @At("TAIL"), remap = false)
    private void ascension$saveStars(CompoundNBT nbt, CallbackInfo ci) {
        // default values se non esistono ancora
        PermanentStats self = (PermanentStats) (Object) this;
        Pokemon p = self.getPokemon();
        int existing = nbt.func_74764_b("AscStars") ? nbt.func_74762_e("AscStars") : 1;
        int spentOld = nbt.func_74764_b("AscSpent") ? nbt.func_74762_e("AscSpent") : 0;
        int progressOld = nbt.func_74764_b("AscProgress") ? nbt.func_74762_e("AscProgress") : 0;
        System.out.println("PERSISTENT" +  existing + (p != null ? p.getSpecies() : "NULL"));
        System.out.println("Vediamo AscStars" +  existing);

        int toSave = existing;
        int spentToSave = spentOld;
        int progressToSave = progressOld;
        try {
            if (p != null) {
                CompoundNBT pd = p.getPersistentData();
                // leggi da persistentData ASC solo se presenti
                int fromPersistent = pd.func_74764_b("ascension_stars") ? pd.func_74762_e("ascension_stars") : 0;
                System.out.println("PERSISTENT" + fromPersistent + pokemon.getSpecies());

                // Persistent stars win only above 1: with AscStars=3 in the tag, a persistent 1
                // still saves 3 while a persistent 4 saves 4. Spent and progress have no
                // threshold, so a persistent 0 replaces them.
                if (fromPersistent > 1) {
                    // usa il valore persistente solo se è maggiore di base (es. se hai incrementato)
                    toSave = fromPersistent;
                }

                if (pd.func_74764_b("ascension_spent_tokens")) spentToSave = pd.func_74762_e("ascension_spent_tokens");
                if (pd.func_74764_b("ascension_progress")) progressToSave = pd.func_74762_e("ascension_progress");
            }
        } catch (Exception e) {
            // Values already chosen before the exception are kept, so the saved set can mix
            // persistent and tag values.
            PixelmonAscension.LOGGER.warn("[ASC] writeToNBT: errore leggendo persistentData, useremo existing AscStars", e);
        }

        // assegna solo le chiavi di persistenza interna al NBT di Pixelmon
        nbt.func_74768_a("AscStars", toSave);
        // Saved values are not copied back into the mixin fields, so the getters see them only
        // after the next read.
        nbt.func_74768_a("AscSpent", spentToSave);
        nbt.func_74768_a("AscProgress", progressToSave);

        PixelmonAscension.LOGGER.info("[ASC] writeToNBT → Saved AscStars={} (pokemon={})", toSave, p != null ? p.getSpecies() : "NULL");
    }

    /**
     * Runs at each return of calculateStat; stars are re-read from persistent data when present,
     * so a change there applies without a reload.
     */
    @Inject(method = "calculateStat", at = @At("RETURN"), cancellable = true, remap = false)
    private void ascension$buffStat(
            BattleStatsType stat,
            Nature nature,
            Stats stats,
            int level,
            CallbackInfoReturnable<Integer> cir
    ) {
        System.out.println("CALCULATESTAT TRIGGERED stars=" + ascensionStars);
        if (pokemon != null) {
            if (pokemon.getPersistentData().func_74764_b("ascension_stars")) {
                ascensionStars = pokemon.getPersistentData().func_74762_e("ascension_stars");
                System.out.println("PRINT stars Calculation" + ascensionStars + pokemon.getSpecies());
            }
        }
        int base = cir.getReturnValue();
        float buff = AscensionStars.fromInt(ascensionStars).getBuffPercent();
        float mult = 1.0f + buff / 100f;
        // Example: base 100 with a 10 percent buff gives mult 1.1 and 110; a base of 0 still
        // yields 1 because of the floor.
        int result = Math.max(1, Math.round(base * mult));

        // The buffed value is both returned and stored on the stats object, so later reads of that
        // stat see the buffed number.
        cir.setReturnValue(result);
        ((PermanentStats) (Object) this).set(stat, result);


        PixelmonAscension.LOGGER.info("[ASC] calc {} : base={} → buffed={} (stars={})",
                stat, base, result, ascensionStars);
    }

    /**
     * Same scaling for HP, but stars are not refreshed here, so HP uses whatever the field last
     * held.
     */
    @Inject(method = "calculateHP", at = @At("RETURN"), cancellable = true, remap = false)
    private void ascension$buffHP(
            Stats formStats,
            int level,
            CallbackInfoReturnable<Integer> cir
    ) {
        int base = cir.getReturnValue();
        float buff = AscensionStars.fromInt(ascensionStars).getBuffPercent();
        float mult = 1.0f + buff / 100f;
        int result = Math.max(1, Math.round(base * mult));

        cir.setReturnValue(result);
        ((PermanentStats) (Object) this).set(BattleStatsType.HP, result);


        PixelmonAscension.LOGGER.info("[ASC] calc HP : base={} → buffed={} (stars={})",
                base, result, ascensionStars);
    }

    /**
     * Return the fields as last loaded or refreshed, without consulting persistent data.
     */
    @Unique
    public int ascension$getStars() { return ascensionStars; }

    @Unique
    public int ascension$getSpent() { return ascensionSpent; }

    @Unique
    public int ascension$getProgress() { return ascensionProgress; }
}
