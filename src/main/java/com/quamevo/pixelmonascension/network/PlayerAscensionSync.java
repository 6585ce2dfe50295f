/*
 * Carries a player's per-family token counts from server to client as one NBT compound.
 * AscensionApplyPacket builds the payload with a "player" UUID and a "tokens" compound. On the
 * client, handle turns "tokens" into a map, loads it into the player's token capability, and hands
 * the same map to LocalAscensionClientCache.
 */
package com.quamevo.pixelmonascension.network;

import com.quamevo.pixelmonascension.capability.player.AscensionTokensCapability;
import com.quamevo.pixelmonascension.capability.player.AscensionTokensImpl;
import com.quamevo.pixelmonascension.client.LocalAscensionClientCache;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class PlayerAscensionSync {

    private final CompoundNBT payload;

    public PlayerAscensionSync(CompoundNBT payload) {
        this.payload = payload;
    }

    // ---- Encode/Decode ----
    public static void encode(PlayerAscensionSync msg, PacketBuffer buf) {
        buf.func_150786_a(msg.payload);        // write NBTCompound
    }

    public static PlayerAscensionSync decode(PacketBuffer buf) {
        CompoundNBT tag = buf.func_150793_b(); // read NBTCompound
        return new PlayerAscensionSync(tag);
    }

    // ---- Handle on client ----
    public static void handle(PlayerAscensionSync msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        if (ctx.getSender() != null) return; // client-bound: a copy sent to the server is dropped
        ctx.enqueueWork(() -> {
            Minecraft mc = Minecraft.func_71410_x();
            if (mc.field_71439_g == null) return;

            // Build a simple map of family->count from the payload
            Map<String, Integer> map = new HashMap<>();
            // Only the "tokens" compound goes into the map; the "player" entry is not read here.
            CompoundNBT tokenTag = msg.payload.func_74775_l("tokens");
            for (String key : tokenTag.func_150296_c()) {
                int value = tokenTag.func_74762_e(key);
                map.put(key, value);
            }


            // Update the real capability if available
            mc.field_71439_g.getCapability(AscensionTokensCapability.CAPABILITY).ifPresent(capability -> {
                // The AscensionTokensImpl path deserializes the whole payload; other
                // implementations get setTokens per key, which does not touch families absent from
                // the payload.
                if (capability instanceof AscensionTokensImpl) {
                    ((AscensionTokensImpl) capability).deserializeFromNbt(msg.payload);
                } else {
                    for (String k : map.keySet()) {
                        capability.setTokens(k, map.get(k));
                    }
                }
            });

            // Also update the local client cache
            LocalAscensionClientCache.updateFromNBT(map);
        });
        ctx.setPacketHandled(true);
    }

    // ---- Helper to send from server ----
    public static void sendToClient(ServerPlayerEntity serverPlayer, CompoundNBT nbt) {
        NetworkHandler.CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> serverPlayer),
                new PlayerAscensionSync(nbt)
        );
    }
}
