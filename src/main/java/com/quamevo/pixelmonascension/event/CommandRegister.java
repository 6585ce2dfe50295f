/*
 * Registers the mod's command trees whenever the server fires RegisterCommandsEvent on the Forge
 * bus, passing the same dispatcher first to the tokens debug command and then to the ascension
 * commands.
 */
package com.quamevo.pixelmonascension.event;

import com.quamevo.pixelmonascension.command.AscensionCommand;
import com.quamevo.pixelmonascension.command.TokensDebugCommand;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CommandRegister {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Comandi debug
        TokensDebugCommand.register(event.getDispatcher());

        // ------------ comandi ascension ---------------------------------
        AscensionCommand.register(event.getDispatcher());
    }
}
