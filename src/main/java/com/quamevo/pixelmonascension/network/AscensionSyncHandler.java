/*
 * Pushes each Pokémon's stored ascension stars, spent tokens and progress to its owner's client as
 * PokemonAscensionSync packets. Login only queues the player's UUID in a waiting set. The
 * end-of-tick handler then polls until party storage exists and holds at least one Pokémon, syncs,
 * and removes the UUID. Respawn and dimension change sync at once, and syncPlayerAscension walks
 * the party and then every PC box, sending one packet per Pokémon found.
 */
package com.quamevo.pixelmonascension.network;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.storage.PCStorage;
import com.pixelmonmod.pixelmon.api.storage.PlayerPartyStorage;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.network.PacketDistributor;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AscensionSyncHandler {

    // Track which players logged in and still need a party sync.
    private static final Set<UUID> LOGIN_WAITING = new HashSet<>();

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        // Don't sync right away. Wait until party storage is ready.
        LOGIN_WAITING.add(player.func_110124_au());
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (!(event.player instanceof ServerPlayerEntity)) return;
        // Only the END phase runs, so the check happens once per player tick, not twice.
        if (event.phase != TickEvent.Phase.END) return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.player;
        UUID uuid = player.func_110124_au();
        // The set lookup comes first so players already synced skip the storage calls.
        if (!LOGIN_WAITING.contains(uuid)) return;

        // Wait until party exists and has at least one Pokémon.
        PlayerPartyStorage party = StorageProxy.getParty(player);
        if (party == null) return;

        boolean hasAnyPokemon = false;
        // The team may contain null slots; any single non-null Pokémon is enough to proceed.
        for (Pokemon p : party.getTeam()) {
            if (p != null) { hasAnyPokemon = true; break; }
        }
        if (!hasAnyPokemon) return;

        // Now do the initial sync.
        syncPlayerAscension(player);
        // Removed only after the sync call returns, so a sync that throws leaves the UUID queued
        // for the next tick.
        LOGIN_WAITING.remove(uuid);
    }

    /** Resync on respawn. */
    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getPlayer() instanceof ServerPlayerEntity) {
            syncPlayerAscension((ServerPlayerEntity) event.getPlayer());
        }
    }

    /** Resync on dimension change. */
    @SubscribeEvent
    public static void onDimChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getPlayer() instanceof ServerPlayerEntity) {
            syncPlayerAscension((ServerPlayerEntity) event.getPlayer());
        }
    }

    /** Sync the party and the PC, whichever are present. */
    public static void syncPlayerAscension(ServerPlayerEntity player) {
        // 1) Party
        PlayerPartyStorage party = StorageProxy.getParty(player);
        if (party != null) {
            for (Pokemon pokemon : party.getTeam()) {
                if (pokemon == null) continue;
                sendSyncPacket(player, pokemon);
            }
        }

        // 2) PC. Loop boxes/slots, skipping empty slots.
        PCStorage pc = StorageProxy.getPCForPlayer(player);
        if (pc != null) {
            int boxCount = pc.getBoxCount();
            for (int box = 0; box < boxCount; box++) {
                // The slot bound is fixed at 30 per box, whatever the box returned by getBox
                // holds.
                for (int slot = 0; slot < 30; slot++) { // 30 per standard PC box
                    Pokemon pokemon = pc.getBox(box).get(slot);
                    if (pokemon != null) {
                        sendSyncPacket(player, pokemon);
                    }
                }
            }
        }
    }

    /** Sends the packet describing current ascension state for a single Pokémon. */
    private static void sendSyncPacket(ServerPlayerEntity player, Pokemon pokemon) {
        UUID uuid = pokemon.getUUID();
        // These persistent-data keys are the ones PokemonAscensionSync writes on the client, and
        // the tag keys below are the ones its handle reads.
        int stars = pokemon.getPersistentData().func_74762_e("ascension_stars");
        int spent = pokemon.getPersistentData().func_74762_e("ascension_spent_tokens");
        int progress = pokemon.getPersistentData().func_74762_e("ascension_progress");

        CompoundNBT tag = new CompoundNBT();
        tag.func_186854_a("uuid", uuid);
        tag.func_74768_a("stars", stars);
        tag.func_74768_a("spent", spent);
        tag.func_74768_a("progress", progress);

        // Each packet goes only to this player, unlike AscensionApplyPacket, which sends to every
        // client tracking the entity.
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new PokemonAscensionSync(tag));
    }
}
