// Stand-in for Pixelmon's StoragePosition: a box (-1 for the party) and a slot in it.
package com.pixelmonmod.pixelmon.api.storage;

public class StoragePosition {
    public static final int PARTY = -1;

    public final int box;
    public final int order;

    public StoragePosition(int box, int order) {
        this.box = box;
        this.order = order;
    }

    public boolean isParty() { return box == PARTY; }
}
