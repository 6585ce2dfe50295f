/*
 * Applies one Pokémon's ascension state on the client, as sent by AscensionApplyPacket or
 * AscensionSyncHandler. handle always updates AscensionClientCache by UUID. When the client party
 * is loaded, it also finds the matching party Pokémon and writes the stars, spent and progress
 * into its persistent data. It then rebuilds the stats from an NBT copy with the ascension values
 * and any IV/EV arrays overlaid. A Pokémon that sits only in the PC updates the cache alone.
 */
package com.quamevo.pixelmonascension.network;

import com.quamevo.pixelmonascension.client.AscensionClientCache;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.PlayerPartyStorage;
import com.pixelmonmod.pixelmon.client.storage.ClientStorageManager;

import java.util.Arrays;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.network.NetworkEvent;

public class PokemonAscensionSync {

    private final CompoundNBT payload;

    public PokemonAscensionSync(CompoundNBT payload) {
        this.payload = payload;
    }

    public static void encode(PokemonAscensionSync msg, PacketBuffer buf) {
        buf.func_150786_a(msg.payload);
    }

    public static PokemonAscensionSync decode(PacketBuffer buf) {
        return new PokemonAscensionSync(buf.func_150793_b());
    }

    public static void handle(PokemonAscensionSync msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        if (ctx.getSender() != null) return; // client-bound: a copy sent to the server is dropped

        ctx.enqueueWork(() -> {
            UUID uuid = msg.payload.func_186857_a("uuid");

            int stars = msg.payload.func_74762_e("stars");
            int spent = msg.payload.func_74762_e("spent");
            // Progress falls back to 0 when its key is absent; stars and spent are read without a
            // presence check.
            int progress = msg.payload.func_74764_b("progress") ? msg.payload.func_74762_e("progress") : 0;

            // 1) Update UI cache
            AscensionClientCache.INSTANCE.update(uuid, stars, spent, progress);
            System.out.println("[AscensionSyncPacket] Sync received for uuid=" + uuid);

            PlayerPartyStorage party = ClientStorageManager.party;
            if (party == null) {
                return;
            }

            for (int i = 0; i < 6; i++) { // every party slot: an empty one may come before the Pokémon
                Pokemon poke = party.get(i);
                if (poke == null || !poke.getUUID().equals(uuid)) {
                    continue;
                }

                System.out.println("[AscensionSyncPacket] Found pokemon in party: " + uuid);

                // Persist star/progress summary on the object
                poke.getPersistentData().func_74768_a("ascension_stars", stars);
                poke.getPersistentData().func_74768_a("ascension_spent_tokens", spent);
                poke.getPersistentData().func_74768_a("ascension_progress", progress);

                // Read IV/EV snapshot from packet
                int[] ivArr = msg.payload.func_74759_k("iv_array");
                int[] evArr = msg.payload.func_74759_k("ev_array");
                System.out.println("[AscensionSyncPacket] Snapshot IV=" + Arrays.toString(ivArr) +
                        " EV=" + Arrays.toString(evArr));

                // Start from current stats if available, then override IV/EV and ascension metadata
                CompoundNBT tmp = new CompoundNBT();
                // If writing the current stats throws, the tag is replaced by an empty one, so the
                // read below receives only the ascension values and any IV/EV entries.
                try {
                    poke.getStats().writeToNBT(tmp);
                } catch (Throwable t) {
                    tmp = new CompoundNBT();             // build from scratch if needed
                }

                // Write ascension summary
                tmp.func_74768_a("ascension_stars", stars);
                tmp.func_74768_a("ascension_spent_tokens", spent);
                tmp.func_74768_a("ascension_progress", progress);

                // Apply IV/EV snapshot into the tag Pixelmon will read, when the packet carries one
                if (ivArr.length >= 6 && evArr.length >= 6) {
                    for (int idx = 0; idx < 6; idx++) {
                        tmp.func_74774_a("IV" + idx, (byte) ivArr[idx]);
                        tmp.func_74777_a("EV" + idx, (short) evArr[idx]);
                    }
                }
                System.out.println("[AscensionSyncPacket] Reinjected IV/EV into tmp.");

                // Try to apply to the live object (no fallback)
                try {
                    // A failure here is printed and does not stop the recalculation below.
                    poke.getStats().readFromNBT(tmp);
                    System.out.println("[AscensionSyncPacket] readFromNBT(tmp) OK.");
                } catch (Throwable t) {
                    System.out.println("[AscensionSyncPacket] readFromNBT FAILED: " + t.getMessage());
                }

                // Recalculate stats; any failure is ignored.
                try {
                    poke.getStats().recalculateStats();
                } catch (Throwable ignore) {
                }

                // Stops at the first slot holding this UUID.
                break;
            }
        });

        ctx.setPacketHandled(true);
    }

}
