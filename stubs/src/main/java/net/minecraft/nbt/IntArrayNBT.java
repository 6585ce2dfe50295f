// Stand-in for Minecraft 1.16.5's IntArrayNBT (tag id 11), which also holds UUIDs as four ints.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class IntArrayNBT implements INBT {
    private final int[] values;

    public IntArrayNBT(int[] values) { this.values = values; }

    public int[] getIntArray() { return values; }

    public byte getId() { return 11; }

    public void write(DataOutput out) throws IOException {
        out.writeInt(values.length);
        for (int v : values) out.writeInt(v);
    }

    @Override
    public String toString() { return "[I;" + Arrays.toString(values).replaceAll("[\\[\\] ]", "") + "]"; }
}
