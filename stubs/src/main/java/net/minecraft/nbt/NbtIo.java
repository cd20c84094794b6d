// Stand-in for Minecraft: writes and reads a compound tag as a small gzip file.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private static final int INT = 3, LONG = 4, FLOAT = 5, COMPOUND = 10, END = 0;

    private NbtIo() {}

    /**
     * Only the entries are written, with no root tag header, so the file is not in the layout the
     * game reads or writes, where a type byte and a name come first. Only int, long, float and
     * compound entries are stored.
     */
    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) {
            write(tag, out);
        }
    }

    public static CompoundTag readCompressed(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
            return read(in);
        }
    }

    private static void write(CompoundTag tag, DataOutputStream out) throws IOException {
        for (Map.Entry<String, Object> e : tag.values.entrySet()) {
            Object v = e.getValue();
            int type = v instanceof Integer ? INT : v instanceof Long ? LONG : v instanceof Float ? FLOAT : COMPOUND;
            out.writeByte(type);
            out.writeUTF(e.getKey());
            switch (type) {
                case INT -> out.writeInt((Integer) v);
                case LONG -> out.writeLong((Long) v);
                case FLOAT -> out.writeFloat((Float) v);
                default -> write((CompoundTag) v, out);
            }
        }
        out.writeByte(END);
    }

    private static CompoundTag read(DataInputStream in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (int type = in.readByte(); type != END; type = in.readByte()) {
            String key = in.readUTF();
            tag.values.put(key, switch (type) {
                case INT -> in.readInt();
                case LONG -> in.readLong();
                case FLOAT -> in.readFloat();
                case COMPOUND -> read(in);
                default -> throw new IOException("Unknown tag type " + type);
            });
        }
        return tag;
    }
}
