/*
 * Registers and sends the two server-to-client payloads: the ENSO state snapshot and the sampled
 * SST map. State packets are built from an ENSOSystem's getters and sent to one player or to every
 * player, and the client handler copies them into its own ENSOSystem singleton on the main thread.
 * The map path samples the grid around a player, wraps it with OpenSSTMapPacket.create and sends
 * it to that player alone.
 */
package dev.dornerix.elnine.network;

import dev.dornerix.elnine.ElNine;
import dev.dornerix.elnine.enso.ENSOPhase;
import dev.dornerix.elnine.enso.ENSOSystem;
import dev.dornerix.elnine.map.SSTMapSampler;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ElNineNetworking {

    public static void register() { }

    public static void onRegisterPayloads(RegisterPayloadHandlersEvent e) {
        // Both payloads are registered under network version "1".
        PayloadRegistrar r = e.registrar("1");
        r.playToClient(ENSOStatePacket.TYPE, ENSOStatePacket.STREAM_CODEC, ElNineNetworking::handleENSOStateOnClient);
        // The map packet is handled by its own static method rather than by a handler in this
        // class.
        r.playToClient(OpenSSTMapPacket.TYPE, OpenSSTMapPacket.STREAM_CODEC, OpenSSTMapPacket::handleOnClient);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Packets
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Synchronizes the El Niño-Southern Oscillation state (server to client).
     *
     * @param phaseOrdinal        Ordinal of {@link ENSOPhase}.
     * @param strength            Current strength of the phase.
     * @param oni                 ONI index (°C).
     * @param phaseTicks          Phase tick counter.
     * @param phaseDuration       Total duration of the phase in ticks.
     * @param eventMaxStrength    Maximum strength of the event.
     */
    public record ENSOStatePacket(
        int phaseOrdinal,
        float strength,
        float oni,
        long phaseTicks,
        long phaseDuration,
        float eventMaxStrength
    ) implements CustomPacketPayload {

        /**
         * Identifies the payload on both sides under the mod's enso_state resource location.
         */
        public static final CustomPacketPayload.Type<ENSOStatePacket> TYPE =
            new CustomPacketPayload.Type<>(ElNine.rl("enso_state"));

        /**
         * encode and decode must keep the same field order and widths: int, float, float, long,
         * long, float.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, ENSOStatePacket> STREAM_CODEC =
            StreamCodec.of(ENSOStatePacket::encode, ENSOStatePacket::decode);

        private static void encode(RegistryFriendlyByteBuf buf, ENSOStatePacket pkt) {
            buf.writeInt(pkt.phaseOrdinal);
            buf.writeFloat(pkt.strength);
            buf.writeFloat(pkt.oni);
            buf.writeLong(pkt.phaseTicks);
            buf.writeLong(pkt.phaseDuration);
            buf.writeFloat(pkt.eventMaxStrength);
        }

        private static ENSOStatePacket decode(RegistryFriendlyByteBuf buf) {
            return new ENSOStatePacket(
                buf.readInt(),
                buf.readFloat(),
                buf.readFloat(),
                buf.readLong(),
                buf.readLong(),
                buf.readFloat()
            );
        }

        @Override
        public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Sending
    // ─────────────────────────────────────────────────────────────────────────
    public static void syncToPlayer(ServerPlayer player, ENSOSystem enso) {
        // Snapshot of the server-side ENSOSystem; the phase travels as its ordinal.
        ENSOStatePacket pkt = new ENSOStatePacket(
            enso.getPhase().ordinal(),
            enso.getStrength(),
            enso.getOni(),
            enso.getPhaseTicks(),
            enso.getPhaseDurationTicks(),
            enso.getEventMaxStrength()
        );
        PacketDistributor.sendToPlayer(player, pkt);
    }

    public static void syncToAll(ServerLevel level, ENSOSystem enso) {
        ENSOStatePacket pkt = new ENSOStatePacket(
            enso.getPhase().ordinal(),
            enso.getStrength(),
            enso.getOni(),
            enso.getPhaseTicks(),
            enso.getPhaseDurationTicks(),
            enso.getEventMaxStrength()
        );
        // Goes to every connected player on the server, not only to those in the given level.
        PacketDistributor.sendToAllPlayers(pkt);
    }

    public static void openSSTMap(ServerPlayer player) {
        BlockPos pos = player.blockPosition();
        ServerLevel level = player.serverLevel();
        // Sampling runs synchronously here: 16384 cells, each with a biome lookup, plus an SST
        // query for each water cell, all before the packet is built.
        byte[] cells = SSTMapSampler.sampleGrid(level, pos);
        OpenSSTMapPacket pkt = OpenSSTMapPacket.create(pos.getX(), pos.getZ(), level.getSeaLevel(), cells);
        PacketDistributor.sendToPlayer(player, pkt);
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Handlers
    // ─────────────────────────────────────────────────────────────────────────

    private static void handleENSOStateOnClient(ENSOStatePacket pkt, IPayloadContext ctx) {
        // Payload handling may run off the main thread, so enqueueWork defers touching the client
        // ENSOSystem to the main client thread.
        ctx.enqueueWork(() -> {
            try {
                ENSOSystem clientENSO = ENSOSystem.getInstance();
                ENSOPhase[] phases = ENSOPhase.values();
                // An ordinal outside the local ENSOPhase range falls back to NEUTRAL instead of
                // throwing.
                ENSOPhase phase = (pkt.phaseOrdinal >= 0 && pkt.phaseOrdinal < phases.length)
                    ? phases[pkt.phaseOrdinal] : ENSOPhase.NEUTRAL;
                // Reuses the save-restore entry point, so the client state is set through the same
                // path as loading a save.
                clientENSO.restoreFromSave(
                    phase, pkt.strength, pkt.oni,
                    pkt.phaseTicks, pkt.phaseDuration, 1,
                    pkt.eventMaxStrength,
                    0L
                );
                ElNine.LOGGER.debug("[ENSO-Client] Received state: {} | ONI: {}",
                    clientENSO.getFullDisplayName(), String.format("%.2f", pkt.oni));
            } catch (Exception e) {
                // Only the exception message is logged, without the stack trace.
                ElNine.LOGGER.error("[ENSO-Client] Failed to process state packet: {}", e.getMessage());
            }
        });
    }

}
