/*
 * Removes a Pokémon entity that a client asks to despawn, the counterpart of
 * SpawnPokemonRequestPacket. The handler first requires the UUID to be in the sender's PC or
 * party. It then scans entities within 16 blocks of the sender and removes the first
 * PixelmonEntity whose Pokémon has that UUID, logging a warning when none matches.
 */
package com.quamevo.pixelmonascension.network;

import com.quamevo.pixelmonascension.PixelmonAscension;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.PCStorage;
import com.pixelmonmod.pixelmon.api.storage.PlayerPartyStorage;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkEvent;

public class DespawnPokemonRequestPacket {
    private final UUID pokemonUuid;

    public DespawnPokemonRequestPacket(UUID uuid) {
        this.pokemonUuid = uuid;
    }

    public DespawnPokemonRequestPacket(PacketBuffer buf) {
        // Reads only the UUID that encode writes.
        this.pokemonUuid = buf.func_179253_g();
    }

    public void encode(PacketBuffer buf) {
        buf.func_179252_a(pokemonUuid);
    }

    public static void handle(DespawnPokemonRequestPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayerEntity player = ctx.getSender();
            if (player == null) return;
            // Only a UUID found in the sender's own PC or party is acted on.
            if (!isInPlayerStorage(player, msg.pokemonUuid)) {
                PixelmonAscension.LOGGER.warn("[ASC] Despawn request: pokemon {} not found in PC/party", msg.pokemonUuid);
                return;
            }
            ServerWorld world = (ServerWorld) player.field_70170_p;
            // The search area is built with 16.0 around the player, smaller than the 20.0 used by
            // AscensionApplyPacket.
            for (Entity e : world.func_72839_b(player, player.func_174813_aQ().func_186662_g(16.0))) {
                if (e instanceof PixelmonEntity) {
                    PixelmonEntity pe = (PixelmonEntity) e;
                    Pokemon p = pe.getPokemon();
                    if (p != null && p.getUUID().equals(msg.pokemonUuid)) {
                        PixelmonAscension.LOGGER.info("[ASC] Despawning temporary entity {} ({})", pe.func_145782_y(), p.getSpecies().getName());
                        pe.func_70106_y(); // remove temp entity
                        // Returning here stops after the first match and skips the not-found
                        // warning.
                        return;
                    }
                }
            }
            PixelmonAscension.LOGGER.warn("[ASC] No entity found to despawn for {}", msg.pokemonUuid);
        });
        ctx.setPacketHandled(true);
    }

    /**
     * The PC is checked before the party; each lookup has its own try, so an exception from the PC
     * lookup still lets the party be checked, and any thrown error counts as not found.
     */
    private static boolean isInPlayerStorage(ServerPlayerEntity player, UUID uuid) {
        try {
            PCStorage pc = StorageProxy.getPCForPlayer(player);
            if (pc != null && pc.find(uuid) != null) return true;
        } catch (Throwable ignore) {}
        try {
            PlayerPartyStorage party = StorageProxy.getParty(player);
            if (party != null && party.find(uuid) != null) return true;
        } catch (Throwable ignore) {}
        return false;
    }
}
