/*
 * Rewards a player with tokens when one of their Pokémon is deleted by a PC or release-type
 * action. The handler derives the family from the form's base evolution, the stage from the
 * pre-evolution chain and a legendary-or-mythical flag. It asks PayoutResolver for the base
 * payout, adds half of any tokens recorded as spent on that Pokémon, credits the sum to the family
 * and syncs the map to the client. Its method is an instance listener, so it runs only after an
 * instance is registered on the bus.
 */
package com.quamevo.pixelmonascension.event;

import com.quamevo.pixelmonascension.PixelmonAscension;
import com.quamevo.pixelmonascension.capability.player.AscensionTokensCapability;
import com.quamevo.pixelmonascension.capability.player.AscensionTokensImpl;
import com.quamevo.pixelmonascension.config.PayoutResolver;
import com.quamevo.pixelmonascension.network.PlayerAscensionSync;
import com.pixelmonmod.pixelmon.api.events.PixelmonDeletedEvent;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.pokemon.species.Stats;

import java.util.List;
import java.util.Locale;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Handler di produzione: riceve il release/delete di PixelmonDeletedEvent
 * e assegna token all’allenatore in base al Pokémon rilasciato.
 */
public final class ReleaseHandlerProd {

    private static final int STAGE1    = 5;   // evo 1
    private static final int STAGE2    = 15;  // evo 2
    private static final int STAGE3    = 50;  // evo 3
    private static final int LEGENDARY = 100;
    public ReleaseHandlerProd() {
        PixelmonAscension.LOGGER.info("[PA][ReleaseHandlerProd] Listener instance created");
    }


    @SubscribeEvent
    public void onDelete(PixelmonDeletedEvent e) {
        // The type name is lowercased before matching: a type named PC becomes pc and passes, any
        // name containing releas passes, and all other types return with no payout.
        if (e == null || e.deleteType == null) return;
        // accetta solo "pc" o tipi che contengono "releas"
        String deleteType = e.deleteType.name().toLowerCase(Locale.ROOT);
        if (!deleteType.equals("pc") && !deleteType.contains("releas")) return;
        ServerPlayerEntity player = e.player;
        if (player == null) return;
        Pokemon pokemon = e.pokemon;
        if (pokemon == null || pokemon.getSpecies() == null) {
            PixelmonAscension.LOGGER.warn("[PA][DELETE] Pokémon nullo o senza specie, skip.");
            return;
        }
        int ndex = pokemon.getSpecies().getDex();
        Stats formStats = pokemon.getForm();

        // The family is keyed by the base evolution's lowercase name, so stages that share a base
        // evolution add to one token count.
        Species baseSpecies = formStats.getBaseEvolution();
        // family = nome della base evolution
        String family = baseSpecies.getName().toLowerCase(Locale.ROOT);
        boolean legendary = pokemon.getSpecies().isLegendary() || pokemon.getSpecies().isMythical();

        // stage = numero di pre-evoluzioni risalendo la catena
        int tempStage = 0;
        // The stage counts pre-evolution steps, following only the first pre-evolution at each
        // step and moving to its default form until a form has none. A Pokémon two steps above its
        // base runs the loop twice, giving stage 2; a base form gives 0.
        try {
            Stats stats = pokemon.getForm();                 // per override di forma
            while (true) {
                List<Species> pre = stats.getPreEvolutions();    // può essere null/empty
                if (pre == null || pre.isEmpty()) {
                    break;
                }
                tempStage++;
                Species prev = pre.get(0);
                stats = prev.getDefaultForm();               // usa default del pre-evo
            }
        } catch (Exception ex) {
            // On any exception the count reached so far is kept and the payout still goes ahead
            // with that partial stage.
            PixelmonAscension.LOGGER.warn("[PA][DELETE] impossibile determinare stage per {}",
                    pokemon.getSpecies().getName());
        }
        // Copied into an effectively final variable so the lambda below can capture it, because
        // tempStage changes inside the loop.
        int stage = tempStage;

        String speciesName = pokemon.getSpecies().getName().toLowerCase(Locale.ROOT);
        // The base payout depends on the lowercase species name, the family, the stage and the
        // legendary flag.
        int payout = PayoutResolver.resolve(speciesName, family, stage, legendary);

        // rimborso di metà dei token spesi sul Pokémon
        int refund = 0;
        CompoundNBT pd = pokemon.getPersistentData();
        if (pd.func_74764_b("ascension_spent_tokens")) {
            int spentLifetime = pd.func_74762_e("ascension_spent_tokens");
            // Integer division rounds odd amounts down: 7 spent tokens refund 3 and 1 refunds 0.
            // Without the key the refund stays 0.
            refund = spentLifetime / 2;
        }
        // Final so the lambda can capture it.
        final int totalPayout  = payout + refund;
        player.getCapability(AscensionTokensCapability.CAPABILITY).ifPresent(cap -> {
            // AscensionTokensImpl adds in place. Other implementations do a read-modify-write that
            // starts from 0 for a family they don't hold yet.
            if (cap instanceof AscensionTokensImpl) {
                ((AscensionTokensImpl) cap).addTokens(family, totalPayout);
            } else {
                int old = cap.getTokensByFamily().getOrDefault(family, 0);
                cap.setTokens(family, old + totalPayout);
            }

            // nel log usa totalPayout
            PixelmonAscension.LOGGER.info(
                    "[PA][DELETE] family={} stage={} legendary={} +{} (base={} (ndex={})",
                    family, stage, legendary, totalPayout, payout, ndex
            );

            // sync al client
            CompoundNBT nbt;
            // The synced NBT uses the same tokens layout as the login sync, so the client reads it
            // the same way.
            if (cap instanceof AscensionTokensImpl) {
                nbt = ((AscensionTokensImpl) cap).serializeToNbt();
            } else {
                nbt = new CompoundNBT();
                CompoundNBT map = new CompoundNBT();
                cap.getTokensByFamily().forEach(map::func_74768_a);
                nbt.func_218657_a("tokens", map);
            }
            PlayerAscensionSync.sendToClient(player, nbt);
        });
    }
}
