// Stand-in for Pixelmon's PCBox: one PC box of 30 slots.
package com.pixelmonmod.pixelmon.api.storage;

public class PCBox extends PokemonStorage {
    public PCBox() { super(30); }
}
