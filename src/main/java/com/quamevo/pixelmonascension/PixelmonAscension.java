/*
 * Wires the mod into Forge at load time. The constructor subscribes a player-capability handler on
 * Forge's event bus and two handlers on Pixelmon's own event bus, then attaches the block and item
 * deferred registers to the mod event bus and queues setup for the common-setup phase. Setup then
 * registers the per-player token capability and the per-Pokémon ascension capability, and only
 * after both are registered does it initialize networking.
 */
package com.quamevo.pixelmonascension;

import com.quamevo.pixelmonascension.capability.player.AscensionTokensCapability;
import com.quamevo.pixelmonascension.capability.pokemon.PokemonAscensionCapabilityRegister;
import com.quamevo.pixelmonascension.event.DebugPrintStorage;
import com.quamevo.pixelmonascension.event.PlayerCapabilityAttach;
import com.quamevo.pixelmonascension.event.ReleaseHandlerProd;
import com.quamevo.pixelmonascension.network.NetworkHandler;
import com.pixelmonmod.pixelmon.Pixelmon;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(PixelmonAscension.MODID)
public class PixelmonAscension {

    public static final String MODID = "pixelmonascension";

    public static final Logger LOGGER = LogManager.getLogger("PixelmonAscension");

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    public PixelmonAscension() {
        // enregistre les listeners / registries
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // register event handlers
        MinecraftForge.EVENT_BUS.register(new PlayerCapabilityAttach());
        // Register Pixelmon-bus handlers (Pixelmon events are fired on Pixelmon.EVENT_BUS)
        Pixelmon.EVENT_BUS.register(new ReleaseHandlerProd());
        // Passing the class rather than an instance means the event bus subscribes only its static
        // handler methods.
        Pixelmon.EVENT_BUS.register(DebugPrintStorage.class);

        // register deferred registries
        BLOCKS.register(modBus);
        // Deferred registers have to be attached to the mod bus during construction, so their
        // entries are added when the registry events later fire.
        ITEMS.register(modBus);

        // setup
        modBus.addListener(this::setup);

        LOGGER.info("[PixelmonAscension] Mod initialized");
    }

    private void setup(final FMLCommonSetupEvent event) {
        LOGGER.info("[PixelmonAscension] Common setup starting");

        // register capabilities
        AscensionTokensCapability.register();
        // Both capability types are registered here, during common setup; the injected Capability
        // fields that refer to them stay null until this has run.
        PokemonAscensionCapabilityRegister.register();

        // network
        NetworkHandler.init();

        LOGGER.info("[PixelmonAscension] Common setup done");
    }
}
