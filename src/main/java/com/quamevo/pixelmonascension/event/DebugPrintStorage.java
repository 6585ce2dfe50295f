/*
 * Writes one info log line for each Pixelmon ChangeStorageEvent seen on the Forge bus, without
 * reading any data from the event.
 */
package com.quamevo.pixelmonascension.event;

import com.quamevo.pixelmonascension.PixelmonAscension;
import com.pixelmonmod.pixelmon.api.events.storage.ChangeStorageEvent;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DebugPrintStorage {

    /** Logga ogni ChangeStorageEvent di Pixelmon */
    @SubscribeEvent
    public static void on(ChangeStorageEvent e) {
        PixelmonAscension.LOGGER.info("[PA][DEBUG] ChangeStorageEvent fired");
    }
}
