/*
 * Carries the sampled SST grid, its center and the sea level to a client, and opens the map screen
 * there. The server builds it with create, which enforces the 128 by 128 size. The codec sends the
 * bytes as an array of unsigned var-ints, and the client handler passes the decoded fields to a
 * screen class found by name.
 */
package dev.dornerix.elnine.network;

import dev.dornerix.elnine.ElNine;
import dev.dornerix.elnine.map.SSTMapSampler;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Abre o ecrã com o mapa SST a partir de dados amostrados no servidor.
 */
public record OpenSSTMapPacket(int centerX, int centerZ, int seaLevel, byte[] cells) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<OpenSSTMapPacket> TYPE = new CustomPacketPayload.Type<>(ElNine.rl("open_sst_map"));
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenSSTMapPacket> STREAM_CODEC = StreamCodec.of(
        OpenSSTMapPacket::encode,
        OpenSSTMapPacket::decode
    );

    private static void encode(RegistryFriendlyByteBuf buf, OpenSSTMapPacket pkt) {
        buf.writeInt(pkt.centerX);
        buf.writeInt(pkt.centerZ);
        buf.writeInt(pkt.seaLevel);
        // Each byte goes out as a var-int, so cells of 128 and above take two bytes on the wire.
        buf.writeVarIntArray(toIntArray(pkt.cells));
    }

    private static OpenSSTMapPacket decode(RegistryFriendlyByteBuf buf) {
        int cx = buf.readInt();
        int cz = buf.readInt();
        int sea = buf.readInt();
        int[] raw = buf.readVarIntArray();
        byte[] cells = new byte[raw.length];
        for (int i = 0; i < raw.length; i++) {
            // Narrowing back to a byte turns 255 into -1; readers mask with 0xFF to get 255 again.
            cells[i] = (byte) raw[i];
        }
        return new OpenSSTMapPacket(cx, cz, sea, cells);
    }

    private static int[] toIntArray(byte[] cells) {
        int[] raw = new int[cells.length];
        for (int i = 0; i < cells.length; i++) {
            // Masking keeps the value unsigned; a negative int would cost five var-int bytes.
            raw[i] = cells[i] & 0xFF;
        }
        return raw;
    }

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handleOnClient(OpenSSTMapPacket pkt, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            try {
                // The screen is resolved by name at runtime, so this class has no compile-time
                // link to it; any lookup or invoke failure is logged rather than thrown.
                Class<?> screenClass = Class.forName("dev.dornerix.elnine.client.screen.SSTMapScreen");
                screenClass.getMethod("open", int.class, int.class, int.class, byte[].class)
                    .invoke(null, pkt.centerX, pkt.centerZ, pkt.seaLevel, pkt.cells);
            } catch (Exception e) {
                ElNine.LOGGER.error("[El Nine] Failed to open SST map screen", e);
            }
        });
    }

    /** Factory usada no servidor após amostragem. */
    public static OpenSSTMapPacket create(int centerX, int centerZ, int seaLevel, byte[] cells) {
        // decode applies no such check, so only packets built here are guaranteed to hold 16384
        // cells.
        if (cells.length != SSTMapSampler.GRID * SSTMapSampler.GRID) {
            throw new IllegalArgumentException("SST grid must be 128x128");
        }
        return new OpenSSTMapPacket(centerX, centerZ, seaLevel, cells);
    }
}
