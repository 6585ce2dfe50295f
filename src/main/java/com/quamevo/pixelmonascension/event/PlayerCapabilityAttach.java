/*
 * Instance-based listeners attach the token capability to players, copy tokens on player clones
 * and push the tokens to the client on login. The class carries no bus annotation, so these
 * methods run only after an instance is registered on an event bus.
 */
package com.quamevo.pixelmonascension.event;

import com.quamevo.pixelmonascension.capability.player.AscensionTokensCapability;
import com.quamevo.pixelmonascension.capability.player.AscensionTokensImpl;
import com.quamevo.pixelmonascension.network.PlayerAscensionSync;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class PlayerCapabilityAttach {

    @SubscribeEvent
    public void onAttachPlayerCaps(AttachCapabilitiesEvent<Entity> ev) {
        // Only player entities get the provider, keyed by AscensionTokensCapability.KEY.
        if (!(ev.getObject() instanceof PlayerEntity)) return;
        ResourceLocation loc = AscensionTokensCapability.KEY;
        AscensionTokensCapability.Provider provider = new AscensionTokensCapability.Provider();
        ev.addCapability(loc, provider);
    }

    /* Copia i token sul nuovo player a ogni clone */
    @SubscribeEvent
    public void onClonePlayer(PlayerEvent.Clone event) {
        // No isWasDeath check here, so tokens are copied on every clone, not just death respawns.
        // Each family in the old map is set on the new capability; families the new one already
        // holds that the old lacks are left untouched.
        event.getOriginal().getCapability(AscensionTokensCapability.CAPABILITY)
                .ifPresent(oldCap ->
                        event.getPlayer().getCapability(AscensionTokensCapability.CAPABILITY)
                                .ifPresent(newCap ->
                                        oldCap.getTokensByFamily().forEach(newCap::setTokens)));
    }

    /**
     * Quando il giocatore effettua il login (o logga di nuovo in server-side),
     * inviamo i dati delle capability al client.
     */
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        event.getPlayer().getCapability(AscensionTokensCapability.CAPABILITY)
                .ifPresent(cap -> {
                    // Casts to AscensionTokensImpl to serialize, and casts the event player to
                    // ServerPlayerEntity for sending.
                    CompoundNBT tag = ((AscensionTokensImpl) cap).serializeToNbt();
                    PlayerAscensionSync.sendToClient((ServerPlayerEntity) event.getPlayer(), tag);
                });
    }
}
