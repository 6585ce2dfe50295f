/*
 * Defines the five star tiers, each with a buff percentage and the token cost to reach it from the
 * tier below. fromInt maps any int onto a tier by clamping, and getCostToNext uses it to look up
 * the following tier's cost.
 */
package com.quamevo.pixelmonascension.ascension;

public enum AscensionStars {
    /**
     * Costs add up to 500 + 1500 + 3000 + 5000 = 10000 tokens to go from one star to five.
     */
    STAR_1(1, 0.0f, 0),
    STAR_2(2, 5.0f, 500),
    STAR_3(3, 12.5f, 1500),
    STAR_4(4, 25.0f, 3000),
    STAR_5(5, 45.0f, 5000);

    private final int stars;
    private final float buffPercent;
    private final int costFromPrevious;

    AscensionStars(int stars, float buffPercent, int costFromPrevious) {
        this.stars = stars;
        this.buffPercent = buffPercent;
        this.costFromPrevious = costFromPrevious;
    }

    public int getStars() {
        return stars;
    }

    public float getBuffPercent() {
        return buffPercent;
    }

    public int getCostFromPrevious() {
        return costFromPrevious;
    }

    /** Return enum for a stars count (clamped to 1..5). */
    public static AscensionStars fromInt(int s) {
        // Zero and negative counts fall into STAR_1 as well.
        if (s <= 1) return STAR_1;
        if (s == 2) return STAR_2;
        if (s == 3) return STAR_3;
        if (s == 4) return STAR_4;
        return STAR_5;
    }

    /** Return tokens needed to reach next star from the supplied current star (1..5). */
    public static int getCostToNext(int currentStars) {
        // Example: 2 gives fromInt(3) = STAR_3, so 1500. 5 or more returns 0. 0 gives fromInt(1) =
        // STAR_1, whose cost is 0.
        AscensionStars current = fromInt(currentStars);
        if (current == STAR_5) return 0;
        AscensionStars next = fromInt(currentStars + 1);
        return next.getCostFromPrevious();
    }
}
