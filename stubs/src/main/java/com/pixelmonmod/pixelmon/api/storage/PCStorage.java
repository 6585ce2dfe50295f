// Stand-in for Pixelmon's PCStorage: a player's PC, boxes of 30.
package com.pixelmonmod.pixelmon.api.storage;

import java.util.UUID;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;

public class PCStorage {
    /**
     * Only two boxes exist here, while Pixelmon's PC holds a configurable number of boxes, 30 by
     * default.
     */
    private final PCBox[] boxes = {new PCBox(), new PCBox()};

    public int getBoxCount() { return boxes.length; }

    public PCBox getBox(int box) { return boxes[box]; }

    public Pokemon find(UUID uuid) {
        for (PCBox box : boxes) {
            Pokemon p = box.find(uuid);
            if (p != null) return p;
        }
        return null;
    }

    public boolean add(Pokemon pokemon) {
        for (PCBox box : boxes) {
            if (box.add(pokemon)) return true;
        }
        return false;
    }
}
