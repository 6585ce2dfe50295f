// Stand-in for Minecraft 1.16.5's numeric tags (ByteNBT id 1, ShortNBT id 2, IntNBT id 3) in one class.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class NumberNBT implements INBT {
    private final byte id;
    private final int value;

    public NumberNBT(byte id, int value) {
        this.id = id;
        this.value = id == 1 ? (byte) value : id == 2 ? (short) value : value;
    }

    public byte getId() { return id; }

    public int getInt() { return value; }

    public void write(DataOutput out) throws IOException {
        if (id == 1) out.writeByte(value);
        else if (id == 2) out.writeShort(value);
        else out.writeInt(value);
    }

    @Override
    public String toString() { return value + (id == 1 ? "b" : id == 2 ? "s" : ""); }
}
