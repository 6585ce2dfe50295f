/*
 * Keeps a static map of token counts per family name; updateFromNBT replaces the whole map, and
 * getTokens returns 0 for any family absent from it.
 */
package com.quamevo.pixelmonascension.client;

import java.util.HashMap;
import java.util.Map;

public final class LocalAscensionClientCache {
  private static final Map<String, Integer> TOKENS = new HashMap<>();

  public static void updateFromNBT(Map<String, Integer> map) {
    TOKENS.clear();
    TOKENS.putAll(map);
  }

  public static int getTokens(String family) {
    return TOKENS.getOrDefault(family, 0);
  }
}
