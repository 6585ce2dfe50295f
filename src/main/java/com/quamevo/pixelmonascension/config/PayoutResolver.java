/*
 * Loads payout integers per stage, species and family from a JSON file in the Forge config
 * directory. On the first run it copies a default file bundled in the jar. All state is static:
 * init fills the stage values and the two maps once, guarded by the initialized flag and
 * synchronized, and resolve calls init first, so the first lookup triggers loading. Lookups return
 * the species override first, then the family override, then the legendary value, then the value
 * for the stage.
 */
package com.quamevo.pixelmonascension.config;

import com.quamevo.pixelmonascension.PixelmonAscension;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.minecraftforge.fml.loading.FMLPaths;

public final class PayoutResolver {
    private static final Path CONFIG_DIR = FMLPaths.CONFIGDIR.get()
            .resolve("pixelmonascension");
    private static final Path CONFIG_FILE = CONFIG_DIR.resolve("ascension_payouts.json");
    /**
     * This is set true only after the file has been read. Early returns and caught exceptions
     * leave it false, so the next init or resolve attempts the load again.
     */
    private static boolean initialized = false;

    /**
     * Keys are lowercased with Locale.ROOT at load, and resolve lowercases its arguments the same
     * way, so matching ignores case. The maps are only ever added to; a retry puts the same keys
     * again, overwriting them.
     */
    private static final Map<String, Integer> bySpecies = new HashMap<>();
    private static final Map<String, Integer> byFamily  = new HashMap<>();
    /**
     * Built-in fallbacks that stay in force for any key missing from the "defaults" section, or
     * when loading fails.
     */
    private static int stage0 = 5, stage1 = 15, stage2 = 50, legendary = 100;

    private PayoutResolver() {}

    /** carica il file esterno */
    public static synchronized void init() {
        // Once loading has succeeded, later calls return at once, so edits to the file are not
        // picked up; nothing here resets the flag.
        if (initialized) return;

        try {
            if (!Files.exists(CONFIG_FILE)) {
                // prima esecuzione → copia dal jar
                Files.createDirectories(CONFIG_DIR);
                try (InputStream in = PayoutResolver.class.getResourceAsStream("/data/pixelmonascension/defaults/ascension_payouts.json")) {
                    if (in == null) {
                        PixelmonAscension.LOGGER.error("[PA][CFG] Resource defaults/ascension_payouts.json non trovato nel jar!");
                        // Returning here leaves initialized false, so resolve keeps answering from
                        // the built-in stage values and empty maps, and it retries the copy on
                        // every call.
                        return;
                    }
                    Files.copy(in, CONFIG_FILE, StandardCopyOption.REPLACE_EXISTING);
                    PixelmonAscension.LOGGER.info("[PA][CFG] Default ascension_payouts.json copiato in {}", CONFIG_FILE.toAbsolutePath());
                }

                // attendi che il file risulti effettivamente scritto
                int tries = 0;
                // Polls at most 10 times, 100 ms apart (about one second in total), and does not
                // wait at all if the file already exists. An interrupt is swallowed and only cuts
                // that one sleep short.
                while (!Files.exists(CONFIG_FILE) && tries++ < 10) {
                    try { TimeUnit.MILLISECONDS.sleep(100); } catch (InterruptedException ignored) {}
                }
            }

            // sicurezza extra: se comunque non c'è, esci
            if (!Files.exists(CONFIG_FILE)) {
                PixelmonAscension.LOGGER.error("[PA][CFG] ascension_payouts.json non trovato anche dopo la copia!");
                return;
            }

            // adesso leggi il file
            JsonParser parser = new JsonParser();
            try (Reader reader = Files.newBufferedReader(CONFIG_FILE)) {
                // A top-level value that is not an object makes getAsJsonObject throw an
                // IllegalStateException. The RuntimeException catch handles it, and initialized
                // stays false.
                CONFIG = parser.parse(reader).getAsJsonObject();
            }
            if (CONFIG != null) {
                PixelmonAscension.LOGGER.info("[PA][CFG] ascension_payouts.json caricato con successo ({} sezioni)", CONFIG.entrySet().size());

                // Defaults
                if (CONFIG.has("defaults")) {
                    JsonObject def = CONFIG.getAsJsonObject("defaults");
                    // A non-numeric value makes getAsInt throw, and the catch handles it. Any
                    // fields assigned before the failing key keep their new values.
                    stage0    = def.has("stage0")    ? def.get("stage0").getAsInt()    : stage0;
                    stage1    = def.has("stage1")    ? def.get("stage1").getAsInt()    : stage1;
                    stage2    = def.has("stage2")    ? def.get("stage2").getAsInt()    : stage2;
                    legendary = def.has("legendary") ? def.get("legendary").getAsInt() : legendary;
                }

                // Species overrides
                if (CONFIG.has("species")) {
                    PixelmonAscension.LOGGER.info("[PA][CFG] Species section: {}", CONFIG.getAsJsonObject("species").toString());
                    JsonObject sp = CONFIG.getAsJsonObject("species");
                    for (Map.Entry<String, JsonElement> e : sp.entrySet()) {
                        // Two keys that differ only in case collapse into one entry, and whichever
                        // comes later in iteration order wins.
                        bySpecies.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().getAsInt());
                    }
                }

                // Family overrides
                if (CONFIG.has("family")) {
                    JsonObject fam = CONFIG.getAsJsonObject("family");
                    for (Map.Entry<String, JsonElement> e : fam.entrySet()) {
                        byFamily.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue().getAsInt());
                    }
                }

                // Log finale di debug
                PixelmonAscension.LOGGER.info("[PA][CFG] Defaults: stage0={}, stage1={}, stage2={}, legendary={}",
                        stage0, stage1, stage2, legendary);
                PixelmonAscension.LOGGER.info("[PA][CFG] Loaded {} species overrides, {} family overrides.",
                        bySpecies.size(), byFamily.size());
            } else {
                PixelmonAscension.LOGGER.error("[PA][CFG] ascension_payouts.json vuoto o non valido!");
            }

            // This is reached on the null-CONFIG branch too, so that case is not retried.
            initialized = true;

        } catch (IOException | RuntimeException e) {
            PixelmonAscension.LOGGER.error("[PA][CFG] Errore nel caricamento ascension_payouts.json", e);
        }
    }
    /**
     * Holds the last parsed object, and stays null until a parse has succeeded.
     */
    private static JsonObject CONFIG;

    /** fallback manuale se serve accedere completo */
    public static JsonObject getConfig() {
        // Does not call init, so it returns null if no load has succeeded yet. It hands back the
        // same JsonObject that was parsed, and changes made to it do not reach the maps already
        // filled.
        return CONFIG;
    }

    /** lookup */
    public static int resolve(String species, String family, int stage, boolean legendaryFlag) {
        // species and family must not be null, because both are lowercased before the lookup.
        init();
        String sKey = species.toLowerCase(Locale.ROOT);
        String fKey = family.toLowerCase(Locale.ROOT);
        // With a species override of 30 for "pikachu", "Pikachu" returns 30 even if legendaryFlag
        // is true. With no overrides and no legendary flag, stage 2 returns 50 under the built-in
        // values, and an unknown stage such as 5 falls back to stage0, which is 5.
        if (bySpecies.containsKey(sKey)) return bySpecies.get(sKey);
        if (byFamily.containsKey(fKey)) return byFamily.get(fKey);

        if (legendaryFlag) return legendary;
        switch (stage) {
            case 0: return stage0;
            case 1: return stage1;
            case 2: return stage2;
            default: return stage0;
        }
    }
}
