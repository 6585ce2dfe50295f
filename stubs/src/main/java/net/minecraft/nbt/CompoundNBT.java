// Stand-in for Minecraft 1.16.5's CompoundNBT: named typed tags with Minecraft's defaults for missing
// keys (int 0, empty compound, empty int array), UUIDs as int arrays, and a byte form for packets.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundNBT implements INBT {
    private final Map<String, INBT> tags = new LinkedHashMap<>();

    public byte getId() { return 10; }

    /** put */
    public INBT func_218657_a(String key, INBT value) { return tags.put(key, value); }

    /** putByte */
    public void func_74774_a(String key, byte value) { tags.put(key, new NumberNBT((byte) 1, value)); }

    /** putShort */
    public void func_74777_a(String key, short value) { tags.put(key, new NumberNBT((byte) 2, value)); }

    /** putInt */
    public void func_74768_a(String key, int value) { tags.put(key, new NumberNBT((byte) 3, value)); }

    /** putUniqueId */
    public void func_186854_a(String key, UUID id) {
        long most = id.getMostSignificantBits(), least = id.getLeastSignificantBits();
        tags.put(key, new IntArrayNBT(new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least}));
    }

    /** contains */
    public boolean func_74764_b(String key) { return tags.containsKey(key); }

    /** keySet */
    public Set<String> func_150296_c() { return tags.keySet(); }

    /** getInt */
    public int func_74762_e(String key) {
        INBT tag = tags.get(key);
        return tag instanceof NumberNBT ? ((NumberNBT) tag).getInt() : 0;
    }

    /** getCompound */
    public CompoundNBT func_74775_l(String key) {
        INBT tag = tags.get(key);
        return tag instanceof CompoundNBT ? (CompoundNBT) tag : new CompoundNBT();
    }

    /** getIntArray */
    public int[] func_74759_k(String key) {
        INBT tag = tags.get(key);
        return tag instanceof IntArrayNBT ? ((IntArrayNBT) tag).getIntArray() : new int[0];
    }

    /** getUniqueId */
    public UUID func_186857_a(String key) {
        int[] a = func_74759_k(key);
        // A missing or non-array tag reads as an empty array and fails on its length here, whereas
        // Minecraft rejects a tag of the wrong type first.
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, INBT> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    static CompoundNBT readBody(DataInput in) throws IOException {
        CompoundNBT tag = new CompoundNBT();
        // No depth or size limit applies while reading, unlike Minecraft's reader, which tracks
        // the size read and rejects nesting past 512 levels.
        for (byte id = in.readByte(); id != 0; id = in.readByte()) {
            String key = in.readUTF();
            tag.tags.put(key, INBT.read(id, in));
        }
        return tag;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, INBT> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
