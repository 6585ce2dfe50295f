package com.quamevo.pixelmonascension.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.quamevo.pixelmonascension.network.DespawnPokemonRequestPacket;
import com.quamevo.pixelmonascension.network.NetworkHandler;
import com.quamevo.pixelmonascension.network.SpawnPokemonRequestPacket;

import host.Game;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.server.ServerWorld;

/** Job 9: the server spawns and despawns the player's own Pokémon on request, and no other. */
class ServerRequestsTest {
    @Test
    void onlyThePlayersOwnPokemonIsSpawnedAndDespawned() {
        ServerWorld world = new ServerWorld();
        Game.player = new ServerPlayerEntity(world, UUID.randomUUID(), "Player");
        world.func_217376_c(Game.player);
        NetworkHandler.init();
        Pokemon own = new Pokemon(Species.get("bulbasaur"), 5);
        StorageProxy.getPCForPlayer(Game.player).add(own);
        PixelmonEntity wild = new PixelmonEntity(world, new Pokemon(Species.get("mew"), 5));
        world.func_217376_c(wild);

        NetworkHandler.sendToServer(new SpawnPokemonRequestPacket(wild.getPokemon().getUUID()));
        assertEquals(1, near(world).size());
        NetworkHandler.sendToServer(new SpawnPokemonRequestPacket(own.getUUID()));
        assertSame(own, near(world).get(1).getPokemon());
        NetworkHandler.sendToServer(new DespawnPokemonRequestPacket(wild.getPokemon().getUUID()));
        assertEquals(2, near(world).size());
        NetworkHandler.sendToServer(new DespawnPokemonRequestPacket(own.getUUID()));
        assertEquals(1, near(world).size());
        assertSame(wild, near(world).get(0));
    }

    private static List<PixelmonEntity> near(ServerWorld world) {
        return world.func_217357_a(PixelmonEntity.class, Game.player.func_174813_aQ().func_186662_g(4));
    }
}
