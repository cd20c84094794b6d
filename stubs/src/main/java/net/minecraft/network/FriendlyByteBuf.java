// Stand-in for Minecraft: a network buffer (netty's ByteBuf underneath) with VarInt helpers.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeInt(int value) { source.writeInt(value); }
    public void writeLong(long value) { source.writeLong(value); }
    public void writeFloat(float value) { source.writeFloat(value); }
    public int readInt() { return source.readInt(); }
    public long readLong() { return source.readLong(); }
    public float readFloat() { return source.readFloat(); }

    public int readableBytes() { return source.readableBytes(); }

    /** Seven bits a byte, low bits first; the top bit says another byte follows. */
    public FriendlyByteBuf writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
        return this;
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new IllegalStateException("VarInt too big");
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    public FriendlyByteBuf writeVarIntArray(int[] array) {
        writeVarInt(array.length);
        for (int v : array) writeVarInt(v);
        return this;
    }

    public int[] readVarIntArray() {
        int length = readVarInt();
        // The limit of one element per readable byte matches the game, but this throws
        // IllegalStateException where the game throws netty's DecoderException.
        if (length > readableBytes()) throw new IllegalStateException("VarIntArray with size " + length + " is bigger than allowed");
        int[] array = new int[length];
        for (int i = 0; i < length; i++) array[i] = readVarInt();
        return array;
    }
}
