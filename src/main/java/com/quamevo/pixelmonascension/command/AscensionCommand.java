/*
 * Registers an "ascension" command whose "addtokens <amount>" branch applies tokens to the
 * Pixelmon entity closest to the executing player. The handler finds the target with
 * getNearestPokemon and passes it with the amount to PokemonAscensionStore.applyTokensAndSave. It
 * then round-trips the Pokémon's stats through a temporary CompoundNBT and logs the returned
 * state. Finally it sends that state in a PokemonAscensionSync packet to clients tracking the
 * entity and replies to the source with stars, progress and spent.
 */
package com.quamevo.pixelmonascension.command;

import com.quamevo.pixelmonascension.PixelmonAscension;
import com.quamevo.pixelmonascension.network.NetworkHandler;
import com.quamevo.pixelmonascension.network.PokemonAscensionSync;
import com.quamevo.pixelmonascension.persistent.PokemonAscensionStore;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.util.Comparator;
import java.util.UUID;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.network.PacketDistributor;

public class AscensionCommand {

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("ascension")
                .requires(src -> src.func_197034_c(2)) // OP-only
                .then(Commands.func_197057_a("addtokens")
                        .then(Commands.func_197056_a("amount", IntegerArgumentType.integer(1))
                                .executes(ctx -> {
                                    CommandSource src = ctx.getSource();
                                    ServerPlayerEntity player = src.func_197035_h();
                                    // The argument is declared with integer(1), so brigadier
                                    // rejects zero or negative amounts before this handler runs.
                                    int amount = IntegerArgumentType.getInteger(ctx, "amount");

                                    PixelmonEntity target = getNearestPokemon(player);
                                    // Returning 0 reports failure to brigadier, and in this case
                                    // nothing is stored or sent.
                                    if (target == null) {
                                        src.func_197021_a(new StringTextComponent("Nessun Pokémon trovato nelle vicinanze."));
                                        return 0;
                                    }

                                    // Applica token + ricalcola (server-side)
                                    PokemonAscensionStore.Data newState = PokemonAscensionStore.applyTokensAndSave(target, amount);

                                    // Stats are written into tmp and immediately read back from
                                    // it, so the stats object reloads from its own serialized
                                    // form. The following println shows the "ascension_stars" int
                                    // from the Pokémon's persistent data.
                                    CompoundNBT tmp = new CompoundNBT();
                                    target.getPokemon().getStats().writeToNBT(tmp);
                                    System.out.println("INSERIAMO TMP" + tmp);
                                    target.getPokemon().getStats().readFromNBT(tmp);
                                    System.out.println("Leggiamo TMP " + target.getPokemon().getPersistentData().func_74762_e("ascension_stars"));

                                    PixelmonAscension.LOGGER.info("[PA][CMD] After token apply + recalc → stars={}, progress={}, spent={}",
                                            newState.stars, newState.progress, newState.spentLifetime);

                                    // Notifica sync ai client che tracciano l'entità
                                    CompoundNBT tag = new CompoundNBT();
                                    // The packet identifies the Pokémon by its UUID rather than by
                                    // entity id. The receiver reads the keys "uuid", "stars",
                                    // "spent" and "progress", all filled from the Data returned by
                                    // applyTokensAndSave.
                                    UUID pokemonUUID = target.getPokemon().getUUID();
                                    tag.func_186854_a("uuid", pokemonUUID);
                                    tag.func_74768_a("stars", newState.stars);
                                    tag.func_74768_a("spent", newState.spentLifetime);
                                    tag.func_74768_a("progress", newState.progress);

                                    // TRACKING_ENTITY with a supplier of target addresses only
                                    // clients that are tracking that entity.
                                    NetworkHandler.CHANNEL.send(
                                            PacketDistributor.TRACKING_ENTITY.with(() -> target),
                                            new PokemonAscensionSync(tag)
                                    );

                                    src.func_197030_a(new StringTextComponent(
                                            "Aggiunti " + amount + " token a " + target.func_200200_C_().getString() +
                                                    " → Stars: " + newState.stars +
                                                    " Progress: " + newState.progress +
                                                    " Spent: " + newState.spentLifetime
                                    ), false);

                                    // Returning 1 reports success once the store, sync and reply
                                    // have all been done.
                                    return 1;
                                })
                        )
                )
        );
    }

    /**
     * Builds a box 16 units wide on each axis by subtracting and adding 8 to the player's three
     * values. It collects the PixelmonEntity instances inside the box and keeps the one with the
     * smallest func_70068_e(player) value.
     */
    private static PixelmonEntity getNearestPokemon(ServerPlayerEntity player) {
        AxisAlignedBB box = new AxisAlignedBB(
                player.func_226277_ct_() - 8, player.func_226278_cu_() - 8, player.func_226281_cx_() - 8,
                player.func_226277_ct_() + 8, player.func_226278_cu_() + 8, player.func_226281_cx_() + 8
        );
        // An empty list makes min return an empty Optional, and orElse turns that into null, which
        // the caller checks before doing anything else.
        return player.field_70170_p.func_217357_a(PixelmonEntity.class, box)
                .stream().min(Comparator.comparingDouble(e -> e.func_70068_e(player))).orElse(null);
    }
}
