/*
 * Keeps per-player ascension token data on the Forge bus by attaching the capability to player
 * entities, copying tokens to the new player object after a death respawn, and sending the current
 * tokens to the client at login. The copy and login paths both build an NBT compound with a tokens
 * sub-tag. They use the implementation's own serializer when the capability is an
 * AscensionTokensImpl and a manual map copy otherwise, so either side of a copy can be a different
 * implementation.
 */
package com.quamevo.pixelmonascension.event;

import com.quamevo.pixelmonascension.capability.IAscensionTokens;
import com.quamevo.pixelmonascension.capability.player.AscensionTokensCapability;
import com.quamevo.pixelmonascension.capability.player.AscensionTokensImpl;
import com.quamevo.pixelmonascension.network.PlayerAscensionSync;

import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CapabilityEvents {

    /* ---------- 1. Attach capability a qualunque Entity che sia PlayerEntity ---------- */

    @SubscribeEvent
    public static void onAttachCapabilities(final AttachCapabilitiesEvent<Entity> event) {
        // Non-player entities return before any provider is built.
        if (!(event.getObject() instanceof PlayerEntity)) return;

        ResourceLocation key = AscensionTokensCapability.KEY;
        AscensionTokensCapability.Provider provider = new AscensionTokensCapability.Provider();

        // Skips the add when a provider is already registered under this key, so the same key is
        // never added twice; the provider built above is then simply dropped.
        if (event.getCapabilities().containsKey(key)) return;     // evita doppioni

        event.addCapability(key, provider);
    }

    /* ---------- 2. Clona la capability al respawn (morte) ---------- */

    /**
     * Viene invocato lato server in vari casi (dimension-change, death…).
     * Con il parametro {@code isWasDeath()} copiamo i dati quando il player muore.
     */
    @SubscribeEvent
    public static void onPlayerClone(final PlayerEvent.Clone event) {

        // copia solo per respawn da morte
        if (!event.isWasDeath()) return;

        PlayerEntity original = event.getOriginal();
        PlayerEntity clone    = event.getPlayer();

        // Runs only if both the dead player and the new player carry the capability; if either
        // lacks it, nothing is copied.
        original.getCapability(AscensionTokensCapability.CAPABILITY).ifPresent(origCap ->
                clone.getCapability(AscensionTokensCapability.CAPABILITY).ifPresent(cloneCap -> {

                    // 1. prendi l'NBT dall'originale
                    CompoundNBT nbt;
                    if (origCap instanceof AscensionTokensImpl) {
                        nbt = ((AscensionTokensImpl) origCap).serializeToNbt();
                    } else {
                        // Fallback for other IAscensionTokens implementations: rebuilds the same
                        // layout by hand, each family name with its count inside a tokens sub-tag,
                        // so step 2 can read it whichever branch produced it.
                        nbt = new CompoundNBT();
                        CompoundNBT mapTag = new CompoundNBT();
                        for (Map.Entry<String, Integer> e : origCap.getTokensByFamily().entrySet()) {
                            mapTag.func_74768_a(e.getKey(), e.getValue());
                        }
                        nbt.func_218657_a("tokens", mapTag);
                    }

                    // 2. deserializza nel nuovo player
                    if (cloneCap instanceof AscensionTokensImpl) {
                        ((AscensionTokensImpl) cloneCap).deserializeFromNbt(nbt);
                    } else {
                        // Reads back the tokens sub-tag and sets each family on the new capability
                        // one key at a time.
                        CompoundNBT mapTag = nbt.func_74775_l("tokens");
                        for (String k : mapTag.func_150296_c()) {
                            cloneCap.setTokens(k, mapTag.func_74762_e(k));
                        }
                    }
                })
        );
    }

    @SubscribeEvent
    public static void onPlayerLogin(final PlayerEvent.PlayerLoggedInEvent event) {
        // The cast relies on the login event carrying a server-side player.
        ServerPlayerEntity sp = (ServerPlayerEntity) event.getPlayer();

        sp.getCapability(AscensionTokensCapability.CAPABILITY).ifPresent(cap -> {
            CompoundNBT nbt;

            if (cap instanceof AscensionTokensImpl) {
                nbt = ((AscensionTokensImpl) cap).serializeToNbt();
            } else {
                nbt = new CompoundNBT();
                CompoundNBT map = new CompoundNBT();
                for (Map.Entry<String, Integer> e : cap.getTokensByFamily().entrySet()) {
                    map.func_74768_a(e.getKey(), e.getValue());
                }
                nbt.func_218657_a("tokens", map);
            }

            // Sends the whole token map at login so the client starts with the server's values.
            PlayerAscensionSync.sendToClient(sp, nbt);
        });
    }

    @SuppressWarnings("unused")
    private static CompoundNBT makeFallbackNbt(IAscensionTokens cap) {
        CompoundNBT root = new CompoundNBT();
        CompoundNBT mapTag = new CompoundNBT();
        for (Map.Entry<String, Integer> e : cap.getTokensByFamily().entrySet()) {
            mapTag.func_74768_a(e.getKey(), e.getValue());
        }
        root.func_218657_a("tokens", mapTag);
        return root;
    }
}
