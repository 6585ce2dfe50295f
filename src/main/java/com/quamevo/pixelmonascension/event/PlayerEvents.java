/*
 * Static Forge listeners attach an AscensionTokensProvider to each player under the
 * pixelmonascension:ascension_tokens key, copy tokens from the dead player to the respawned one,
 * and send the token NBT to the client on login. Both the death copy and the login sync go only
 * through AscensionTokensImpl's serializeToNbt and deserializeFromNbt, with no manual map fallback
 * for other implementations.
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
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public final class PlayerEvents {

    /** Aggancia la capability ai PlayerEntity appena vengono creati in memoria. */
    @SubscribeEvent
    public static void attachCaps(AttachCapabilitiesEvent<Entity> event) {
        // Each new player entity gets its own provider, and therefore its own backend store.
        if (event.getObject() instanceof PlayerEntity) {
            event.addCapability(
                    new ResourceLocation("pixelmonascension", "ascension_tokens"),
                    new AscensionTokensProvider()
            );
        }
    }

    /** Clona la capability se il player respawna dopo la morte. */
    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        // Only death respawns copy data; other clones return here.
        if (!event.isWasDeath()) return;
        event.getOriginal().getCapability(AscensionTokensCapability.CAPABILITY)
                .ifPresent(oldCap ->
                        event.getPlayer().getCapability(AscensionTokensCapability.CAPABILITY)
                                .ifPresent(newCap -> {
                                    // Data is copied only when the old capability is an
                                    // AscensionTokensImpl, and the new capability is then cast to
                                    // the same type; for any other type nothing moves.
                                    CompoundNBT data = new CompoundNBT();
                                    if (oldCap instanceof AscensionTokensImpl) {
                                        // Copia tutti i token dal vecchio al nuovo
                                        data = ((AscensionTokensImpl) oldCap).serializeToNbt();
                                        ((AscensionTokensImpl) newCap).deserializeFromNbt(data);
                                    }
                                }));
    }

    /**
     * Quando il giocatore effettua il login (o logga di nuovo in server-side),
     * inviamo i dati delle capability al client.
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Guards the cast below, so a player that is not a ServerPlayerEntity is skipped.
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;

        ServerPlayerEntity sp = (ServerPlayerEntity) event.getPlayer();
        sp.getCapability(AscensionTokensCapability.CAPABILITY).ifPresent(cap -> {
            // If the capability is not an AscensionTokensImpl, this empty compound is sent as is,
            // so the client receives no tokens tag.
            CompoundNBT nbt = new CompoundNBT();
            if (cap instanceof AscensionTokensImpl) {
                nbt = ((AscensionTokensImpl) cap).serializeToNbt();
            }
            // Invia al client le sue Capability
            PlayerAscensionSync.sendToClient(sp, nbt);
        });
    }
}
