/*
 * Runs mod code in-process against a fresh ServerWorld and player for each test. Packets are sent
 * through NetworkHandler.sendToServer and the /ascension command is executed directly; the tests
 * then inspect entities, token maps and stored stars. register() sets up capability registration,
 * the player attach handler and the network channel once for the class, and logIn() then builds
 * the world each test uses. The tests check four things: spawn and despawn requests act only on
 * the player's own Pokémon, spending ignores a family other than the Pokémon's, addtokens picks
 * the nearest entity, and syncs sent to the server leave the client caches unchanged.
 */
package com.quamevo.pixelmonascension.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mojang.brigadier.CommandDispatcher;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;
import com.quamevo.pixelmonascension.capability.IAscensionTokens;
import com.quamevo.pixelmonascension.capability.player.AscensionTokensCapability;
import com.quamevo.pixelmonascension.client.AscensionClientCache;
import com.quamevo.pixelmonascension.client.LocalAscensionClientCache;
import com.quamevo.pixelmonascension.command.AscensionCommand;
import com.quamevo.pixelmonascension.event.PlayerCapabilityAttach;
import com.quamevo.pixelmonascension.network.AscensionApplyPacket;
import com.quamevo.pixelmonascension.network.DespawnPokemonRequestPacket;
import com.quamevo.pixelmonascension.network.NetworkHandler;
import com.quamevo.pixelmonascension.network.PlayerAscensionSync;
import com.quamevo.pixelmonascension.network.PokemonAscensionSync;
import com.quamevo.pixelmonascension.network.SpawnPokemonRequestPacket;
import com.quamevo.pixelmonascension.persistent.PokemonAscensionStore;

import host.Game;
import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;

/** Jobs 8, 9 and 15 on the server, and the packets' sides: the server acts on the Pokémon meant, the client alone takes the syncs. */
class ServerRequestsTest {
    /**
     * Replaced in logIn before every test, so entities never carry over between tests; near()
     * searches it.
     */
    private ServerWorld world;

    @BeforeAll
    static void register() {
        // The class must be an inject target before register() so that its CAPABILITY field is
        // filled; the spending test reads the player's tokens through that field.
        CapabilityManager.INSTANCE.injectTargets.add(AscensionTokensCapability.class);
        AscensionTokensCapability.register();
        MinecraftForge.EVENT_BUS.register(new PlayerCapabilityAttach());
        NetworkHandler.init();
    }

    @BeforeEach
    void logIn() {
        world = new ServerWorld();
        Game.player = new ServerPlayerEntity(world, UUID.randomUUID(), "Player");
        world.func_217376_c(Game.player);
    }

    @Test
    void onlyThePlayersOwnPokemonIsSpawnedAndDespawned() {
        Pokemon own = new Pokemon(Species.get("bulbasaur"), 5);
        StorageProxy.getPCForPlayer(Game.player).add(own);
        PixelmonEntity wild = new PixelmonEntity(world, new Pokemon(Species.get("mew"), 5));
        world.func_217376_c(wild);

        // The wild Mew belongs to no player, so the request for it adds nothing. The first request
        // for the PC Bulbasaur adds an entity wrapping that same Pokemon object, and a repeated
        // request must not add a second one.
        NetworkHandler.sendToServer(new SpawnPokemonRequestPacket(wild.getPokemon().getUUID()));
        assertEquals(1, near(world).size());
        NetworkHandler.sendToServer(new SpawnPokemonRequestPacket(own.getUUID()));
        assertSame(own, near(world).get(1).getPokemon());
        NetworkHandler.sendToServer(new SpawnPokemonRequestPacket(own.getUUID()));
        assertEquals(2, near(world).size());
        // Despawning follows the same rule: the request for the wild Mew leaves it in place, while
        // the request for the Bulbasaur removes only that entity.
        NetworkHandler.sendToServer(new DespawnPokemonRequestPacket(wild.getPokemon().getUUID()));
        assertEquals(2, near(world).size());
        NetworkHandler.sendToServer(new DespawnPokemonRequestPacket(own.getUUID()));
        assertEquals(1, near(world).size());
        assertSame(wild, near(world).get(0));
    }

    @Test
    void spendingTakesNoTokensOfAnotherFamily() {
        PixelmonEntity bulbasaur = new PixelmonEntity(world, new Pokemon(Species.get("bulbasaur"), 5));
        world.func_217376_c(bulbasaur);
        IAscensionTokens tokens = Game.player.getCapability(AscensionTokensCapability.CAPABILITY).orElse(null);
        tokens.setTokens("magikarp", 600);
        // The player holds 600 magikarp tokens and names that family for a Bulbasaur. The server
        // must take none of them and leave the Pokémon at star 1, whereas 600 tokens of its own
        // family would reach star 2.
        NetworkHandler.sendToServer(new AscensionApplyPacket(bulbasaur.getPokemon().getUUID(), "magikarp", 600));
        assertEquals(600, tokens.getTokensByFamily().get("magikarp"));
        assertEquals(1, PokemonAscensionStore.read(bulbasaur).stars);
    }

    @Test
    void addtokensGoesToTheNearestPokemon() throws Exception {
        PixelmonEntity far = new PixelmonEntity(world, new Pokemon(Species.get("magikarp"), 5));
        // The test expects pichu, given 0,0,1, to be the nearer entity and magikarp, given 5,0,0,
        // the farther one.
        far.func_70107_b(5, 0, 0);
        PixelmonEntity near = new PixelmonEntity(world, new Pokemon(Species.get("pichu"), 5));
        near.func_70107_b(0, 0, 1);
        world.func_217376_c(far);
        world.func_217376_c(near);
        CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();
        AscensionCommand.register(dispatcher);
        // This dispatcher holds only the ascension command, run for Game.player; 600 tokens put
        // pichu at star 2.
        dispatcher.execute("ascension addtokens 600", new CommandSource(Game.player, 2));
        assertEquals(2, PokemonAscensionStore.read(near).stars);
        assertEquals(1, PokemonAscensionStore.read(far).stars);
    }

    @Test
    void syncsSentToTheServerAreNotTakenAsTheClients() {
        // With a client player set up, a 0 for pichu and the default of 1 star show that neither
        // sync sent to the server reached the client caches.
        Minecraft.func_71410_x().field_71439_g = new PlayerEntity(new World(), Game.player.func_110124_au(), "Player");
        CompoundNBT tokens = new CompoundNBT();
        tokens.func_218657_a("tokens", new CompoundNBT());
        tokens.func_74775_l("tokens").func_74768_a("pichu", 7);
        NetworkHandler.sendToServer(new PlayerAscensionSync(tokens));
        assertEquals(0, LocalAscensionClientCache.getTokens("pichu"));

        CompoundNBT stars = new CompoundNBT();
        UUID pokemon = UUID.randomUUID();
        stars.func_186854_a("uuid", pokemon);
        stars.func_74768_a("stars", 4);
        NetworkHandler.sendToServer(new PokemonAscensionSync(stars));
        assertEquals(1, AscensionClientCache.INSTANCE.getStarsFor(pokemon));
    }

    /**
     * Lists Pixelmon entities in a box built from the player's box and the argument 4. The first
     * test depends on this list keeping the order in which entities were added, with the wild Mew
     * first.
     */
    private static List<PixelmonEntity> near(ServerWorld world) {
        return world.func_217357_a(PixelmonEntity.class, Game.player.func_174813_aQ().func_186662_g(4));
    }
}
