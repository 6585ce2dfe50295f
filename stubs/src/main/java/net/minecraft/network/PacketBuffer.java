// Stand-in for Minecraft 1.16.5's PacketBuffer: real bytes for ints, UUIDs, length-limited strings
// (VarInt length + UTF-8) and NBT compounds, written by the sender and read back by the receiver.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;

public class PacketBuffer {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    /**
     * This buffer only writes and the byte[] one only reads, unlike Minecraft's, which reads back
     * what it wrote.
     */
    public PacketBuffer() {}

    /** A buffer to read what another buffer holds. */
    public PacketBuffer(byte[] data) { in = new DataInputStream(new ByteArrayInputStream(data)); }

    public byte[] toByteArray() { return bytes.toByteArray(); }

    private interface Io<T> { T run() throws IOException; }

    /**
     * Failed reads throw UncheckedIOException here, where Minecraft throws
     * IndexOutOfBoundsException or DecoderException.
     */
    private static <T> T io(Io<T> action) {
        try {
            return action.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public PacketBuffer writeInt(int value) { return io(() -> { out.writeInt(value); return this; }); }

    public int readInt() { return io(in::readInt); }

    private void writeVarInt(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            out.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        out.writeByte(value);
    }

    private int readVarInt() throws IOException {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = in.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
            if (shift >= 28) throw new IOException("VarInt too big");
        }
    }

    /** writeUniqueId */
    public PacketBuffer func_179252_a(UUID id) {
        return io(() -> { out.writeLong(id.getMostSignificantBits()); out.writeLong(id.getLeastSignificantBits()); return this; });
    }

    /** readUniqueId */
    public UUID func_179253_g() { return io(() -> new UUID(in.readLong(), in.readLong())); }

    /** writeString, at most 32767 characters */
    public PacketBuffer func_180714_a(String s) {
        byte[] utf = s.getBytes(StandardCharsets.UTF_8);
        // Minecraft throws EncoderException here, not IllegalArgumentException.
        if (utf.length > 32767) throw new IllegalArgumentException("String too big (was " + utf.length + " bytes encoded, max 32767)");
        return io(() -> { writeVarInt(utf.length); out.write(utf); return this; });
    }

    /** readString(maxLength) */
    public String func_150789_c(int maxLength) {
        return io(() -> {
            // Unlike Minecraft, a negative length is not refused, so the array allocation fails
            // instead.
            int length = readVarInt();
            if (length > maxLength * 4) throw new IOException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 4 + ")");
            byte[] utf = new byte[length];
            in.readFully(utf);
            String s = new String(utf, StandardCharsets.UTF_8);
            if (s.length() > maxLength) throw new IOException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
            return s;
        });
    }

    /** writeCompoundTag */
    public PacketBuffer func_150786_a(CompoundNBT tag) {
        return io(() -> {
            if (tag == null) {
                out.writeByte(0);
            } else {
                out.writeByte(10);
                tag.write(out);
            }
            return this;
        });
    }

    /** readCompoundTag */
    public CompoundNBT func_150793_b() {
        return io(() -> {
            byte id = in.readByte();
            return id == 0 ? null : (CompoundNBT) INBT.read(id, in);
        });
    }
}
