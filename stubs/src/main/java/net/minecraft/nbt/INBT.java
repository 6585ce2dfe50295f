// Stand-in for Minecraft 1.16.5's INBT: a typed NBT tag that writes and reads its own byte form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface INBT {
    byte getId();

    void write(DataOutput out) throws IOException;

    static INBT read(byte id, DataInput in) throws IOException {
        switch (id) {
            case 1: return new NumberNBT(id, in.readByte());
            case 2: return new NumberNBT(id, in.readShort());
            case 3: return new NumberNBT(id, in.readInt());
            case 10: return CompoundNBT.readBody(in);
            case 11:
                int[] values = new int[in.readInt()];
                for (int i = 0; i < values.length; i++) values[i] = in.readInt();
                return new IntArrayNBT(values);
            default: throw new IOException("Unknown NBT tag type " + id);
        }
    }
}
