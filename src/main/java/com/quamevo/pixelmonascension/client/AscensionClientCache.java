/*
 * Stores star, spent and progress values per Pokémon in one map keyed by UUID; update writes an
 * entry and each getter reads it back, falling back to a default for any UUID never updated.
 */
package com.quamevo.pixelmonascension.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Client-side star data per Pokémon UUID, shared through the single INSTANCE.
 */
public class AscensionClientCache {

    public static final AscensionClientCache INSTANCE = new AscensionClientCache();

    /**
     * Immutable snapshot: update swaps in a new instance rather than editing fields.
     */
    public static class StarsData {
        public final int stars;
        public final int spent;
        public final int progress;
        public StarsData(int stars, int spent, int progress) {
            this.stars = stars;
            this.spent = spent;
            this.progress = progress;
        }
    }

    private final Map<UUID, StarsData> DATA = new HashMap<>();

    /**
     * A second call for the same UUID replaces all three values at once.
     */
    public void update(UUID uuid, int stars, int spent, int progress) {
        DATA.put(uuid, new StarsData(stars, spent, progress));
    }

    /**
     * An unknown Pokémon reads as 1 star, while spent and progress default to 0.
     */
    public int getStarsFor(UUID uuid) {
        StarsData data = DATA.get(uuid);
        return data != null ? data.stars : 1;
    }

    public int getSpentFor(UUID uuid) {
        StarsData data = DATA.get(uuid);
        return data != null ? data.spent : 0;
    }

    public int getProgressFor(UUID uuid) {
        StarsData data = DATA.get(uuid);
        return data != null ? data.progress : 0;
    }
}
