package com.quamevo.pixelmonascension.capability;

import java.util.Map;

/**
 * Tokens d'ascension par joueur, indexés par familyId ("rowlet", "bulbasaur", etc).
 */
public interface IAscensionTokens {

    /** Retourne une map immuable de tokens par famille. */
    Map<String, Integer> getTokensByFamily();

    /** Définit la quantité exacte de tokens pour une famille. */
    void setTokens(String familyId, int amount);

    /** Ajoute (ou retire) des tokens à une famille. Ne descend jamais en dessous de 0. */
    void addTokens(String familyId, int delta);
}
