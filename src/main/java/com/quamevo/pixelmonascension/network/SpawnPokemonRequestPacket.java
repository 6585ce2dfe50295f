/*
 * Places an entity for a Pokémon from the sender's PC or party next to the sender, the counterpart
 * of DespawnPokemonRequestPacket. The handler looks up the UUID in the PC and then in the party.
 * It returns if neither holds it, or if an entity for that UUID already exists within 16 blocks.
 * Otherwise it builds a PixelmonEntity from the stored Pokémon, places it one block along +Z from
 * the player and adds it to the world.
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

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkEvent;

public class SpawnPokemonRequestPacket {
    private final UUID pokemonUuid;

    public SpawnPokemonRequestPacket(UUID uuid) {
        this.pokemonUuid = uuid;
    }

    public SpawnPokemonRequestPacket(PacketBuffer buf) {
        this.pokemonUuid = buf.func_179253_g();
    }

    public void encode(PacketBuffer buf) {
        buf.func_179252_a(pokemonUuid);
    }

    public static void handle(SpawnPokemonRequestPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayerEntity player = ctx.getSender();
            if (player == null) {
                PixelmonAscension.LOGGER.warn("[ASC] Spawn request from null player");
                return;
            }

            try {
                // Find pokemon in PC or party
                Pokemon pokemon = null;
                // Each storage lookup has its own try, so an error from the PC lookup falls
                // through to the party lookup instead of ending the handler.
                try {
                    PCStorage pc = StorageProxy.getPCForPlayer(player);
                    if (pc != null) pokemon = pc.find(msg.pokemonUuid);
                } catch (Throwable ignore) {}

                if (pokemon == null) {
                    try {
                        PlayerPartyStorage party = StorageProxy.getParty(player);
                        if (party != null) pokemon = party.find(msg.pokemonUuid);
                    } catch (Throwable ignore) {}
                }

                if (pokemon == null) {
                    PixelmonAscension.LOGGER.warn("[ASC] Spawn request: pokemon {} not found in PC/party", msg.pokemonUuid);
                    return;
                }

                // Spawn a visible PixelmonEntity near player
                ServerWorld world = (ServerWorld) player.field_70170_p;
                // Checking for an existing entity first keeps repeated requests from stacking
                // copies of the same Pokémon near the player.
                for (PixelmonEntity e : world.func_217357_a(PixelmonEntity.class, player.func_174813_aQ().func_186662_g(16.0D))) {
                    if (e.getPokemon() != null && e.getPokemon().getUUID().equals(msg.pokemonUuid)) {
                        PixelmonAscension.LOGGER.info("[ASC] Spawn request: pokemon {} already stands as entity id={}", msg.pokemonUuid, e.func_145782_y());
                        return;
                    }
                }
                // The entity is built from the Pokémon object held in storage, so
                // AscensionApplyPacket and the despawn request can later find it by that Pokémon's
                // UUID.
                PixelmonEntity entity = new PixelmonEntity(world, pokemon);

                // --- place next to the player ---
                double x = player.func_226277_ct_();
                double y = player.func_226278_cu_(); // use standing height directly
                // Only z is offset; x and y are the player's own, so the entity stands at the
                // player's feet height one block along +Z.
                double z = player.func_226281_cx_() + 1.0D; // 1 block along +Z

                // position and add to the world
                entity.func_70107_b(x, y, z);
                world.func_217376_c(entity);

                PixelmonAscension.LOGGER.info("[ASC] Spawned temporary PixelmonEntity id={} for pokemon {} at {}",
                        entity.func_145782_y(), pokemon.getSpecies().getName(), entity.func_213303_ch());
            } catch (Exception ex) {
                // Any Exception from the lookup, construction or spawning is logged with its stack
                // trace, and the request is dropped.
                PixelmonAscension.LOGGER.error("[ASC] Error handling SpawnPokemonRequestPacket", ex);
            }
        });
        // Marked handled at once; the spawn itself happens when the queued work runs.
        ctx.setPacketHandled(true);
    }
}
