/*
 * Creates the mod's single SimpleChannel and registers its five message types; init must run
 * before any code uses CHANNEL, which is null until then. Client and server accept each other only
 * when their protocol strings equal PROTOCOL.
 */
package com.quamevo.pixelmonascension.network;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkRegistry;
import net.minecraftforge.fml.network.simple.SimpleChannel;

/**
 * Central SimpleChannel registrar.
 * Keep all packet IDs, encoders, decoders, and handlers in one place.
 */
public final class NetworkHandler {

    /**
     * Clients and servers holding different values of this string reject each other.
     */
    private static final String PROTOCOL = "1";
    public static SimpleChannel CHANNEL;         // Use NetworkHandler.CHANNEL elsewhere

    /** Creates the channel and registers all packets. */
    public static void init() {
        CHANNEL = NetworkRegistry.newSimpleChannel(
                new ResourceLocation("pixelmonascension", "main"),
                () -> PROTOCOL,
                clientVersion -> PROTOCOL.equals(clientVersion),
                serverVersion -> PROTOCOL.equals(serverVersion)
        );

        // Message IDs follow registration order: 0 PlayerAscensionSync, 1 AscensionApplyPacket, 2
        // PokemonAscensionSync, 3 SpawnPokemonRequestPacket, 4 DespawnPokemonRequestPacket. Both
        // sides must register in this same order, and inserting a registration shifts every later
        // ID.
        int id = 0;
        CHANNEL.registerMessage(
                id++,
                PlayerAscensionSync.class,
                PlayerAscensionSync::encode,
                PlayerAscensionSync::decode,
                PlayerAscensionSync::handle
        );

        CHANNEL.registerMessage(
                id++,
                AscensionApplyPacket.class,
                AscensionApplyPacket::encode,
                AscensionApplyPacket::new,       // uses the (PacketBuffer) constructor
                AscensionApplyPacket::handle
        );

        CHANNEL.registerMessage(
                id++,
                PokemonAscensionSync.class,
                PokemonAscensionSync::encode,
                PokemonAscensionSync::decode,
                PokemonAscensionSync::handle
        );

        CHANNEL.registerMessage(
                id++,
                SpawnPokemonRequestPacket.class,
                SpawnPokemonRequestPacket::encode,
                SpawnPokemonRequestPacket::new,
                SpawnPokemonRequestPacket::handle
        );
        CHANNEL.registerMessage(
                id++,
                DespawnPokemonRequestPacket.class,
                DespawnPokemonRequestPacket::encode,
                DespawnPokemonRequestPacket::new,
                DespawnPokemonRequestPacket::handle
        );
    }

    // Sends a message from the client to the server.
    public static void sendToServer(Object msg) {
        // Throws a NullPointerException if called before init, since CHANNEL is assigned only
        // there.
        CHANNEL.sendToServer(msg);
    }

}
