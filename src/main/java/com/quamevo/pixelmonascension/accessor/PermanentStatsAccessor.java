package com.quamevo.pixelmonascension.accessor;

/**
 * Accessor exposing ascension data, implemented through a Mixin.
 */
public interface PermanentStatsAccessor {
    /**
     * The ascension$ prefix keeps these names from clashing with members of the class the mixin
     * targets.
     */
    int ascension$getStars();

    /** tokens spent so far */
    int ascension$getSpent();

    int ascension$getProgress();
}
