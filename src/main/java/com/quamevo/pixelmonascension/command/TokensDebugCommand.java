/*
 * Registers a "tokens" command with two branches. "debug" messages the player one line per
 * family-to-count entry of their AscensionTokensCapability. "add <family> <amount>" is limited by
 * a requires predicate and changes one family's count. When the capability is an
 * AscensionTokensImpl, the add goes through it and the serialized NBT is pushed to the client with
 * PlayerAscensionSync; any other implementation is updated via getTokensByFamily and setTokens
 * with no sync. Both handlers return 1 in every case.
 */
package com.quamevo.pixelmonascension.command;

import com.quamevo.pixelmonascension.capability.player.AscensionTokensCapability;
import com.quamevo.pixelmonascension.capability.player.AscensionTokensImpl;
import com.quamevo.pixelmonascension.network.PlayerAscensionSync;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Map;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.StringTextComponent;

/**
 * Holds only the static register method and keeps no state of its own.
 */
public final class TokensDebugCommand {

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
                Commands.func_197057_a("tokens")
                        // /tokens debug  → stampa tutti i token
                        .then(Commands.func_197057_a("debug")
                                .executes(ctx -> {
                                    CommandSource src = ctx.getSource();
                                    // Any exception thrown in this block, including one from
                                    // inside the capability lambda, gets the same player-only
                                    // reply.
                                    try {
                                        ServerPlayerEntity p = src.func_197035_h();
                                        p.func_145747_a(new StringTextComponent("[PA] Token snapshot:"), p.func_110124_au());
                                        // If the capability is absent, ifPresent does nothing, so
                                        // the player sees only the header line.
                                        p.getCapability(AscensionTokensCapability.CAPABILITY).ifPresent(cap -> {
                                            // An empty map produces a single "no tokens" line
                                            // instead of an empty listing.
                                            if (cap.getTokensByFamily().isEmpty()) {
                                                p.func_145747_a(new StringTextComponent("Nessun token disponibile."), p.func_110124_au());
                                            } else {
                                                for (Map.Entry<String, Integer> e : cap.getTokensByFamily().entrySet()) {
                                                    p.func_145747_a(new StringTextComponent(e.getKey() + ": " + e.getValue()), p.func_110124_au());
                                                }
                                            }
                                        });
                                    } catch (Exception ex) {
                                        src.func_197021_a(new StringTextComponent("Questo comando deve essere eseguito da un giocatore."));
                                    }
                                    // The command reports 1 even after the catch, so callers
                                    // cannot tell a failure from a success.
                                    return 1;
                                })
                        )
                        // /tokens add <family> <amount>
                        .then(Commands.func_197057_a("add")
                                .requires(src -> src.func_197034_c(2)) // OP-only
                                .then(Commands.func_197056_a("family", StringArgumentType.word())
                                        .then(Commands.func_197056_a("amount", IntegerArgumentType.integer())
                                                .executes(ctx -> {
                                                    CommandSource src = ctx.getSource();
                                                    try {
                                                        ServerPlayerEntity p = src.func_197035_h();
                                                        // toLowerCase() uses the default locale, so "Eevee"
                                                        // and "EEVEE" both end up under the same key,
                                                        // "eevee".
                                                        String family = StringArgumentType.getString(ctx, "family").toLowerCase();
                                                        // integer() has no bounds, so amt may be zero or
                                                        // negative. In the setTokens path, curr 5 and amt -3
                                                        // stores 2. The sum is plain int addition and wraps
                                                        // past Integer.MAX_VALUE.
                                                        int amt = IntegerArgumentType.getInteger(ctx, "amount");
                                                        p.getCapability(AscensionTokensCapability.CAPABILITY)
                                                                .ifPresent(cap -> {
                                                                    // Only the Impl branch sends a sync. The other
                                                                    // branch changes server state alone, and the client
                                                                    // learns of it only through some other update.
                                                                    if (cap instanceof AscensionTokensImpl) {
                                                                        // con la Impl si sincronizza anche il client
                                                                        AscensionTokensImpl impl = (AscensionTokensImpl) cap;
                                                                        impl.addTokens(family, amt);
                                                                        // The NBT is serialized after addTokens, so the
                                                                        // client receives the state that already includes
                                                                        // this addition.
                                                                        CompoundNBT nbt = impl.serializeToNbt();
                                                                        PlayerAscensionSync.sendToClient(p, nbt);
                                                                        p.func_145747_a(new StringTextComponent("[PA] Aggiunti " + amt + " token per " + family), p.func_110124_au());
                                                                    } else {
                                                                        // A family with no entry counts as 0. For example,
                                                                        // with no "eevee" key and amt 4, setTokens stores 4.
                                                                        int curr = cap.getTokensByFamily().containsKey(family)
                                                                                ? cap.getTokensByFamily().get(family) : 0;
                                                                        cap.setTokens(family, curr + amt);
                                                                        p.func_145747_a(new StringTextComponent("[PA] Aggiunti " + amt + " token per " + family), p.func_110124_au());
                                                                    }
                                                                });
                                                    } catch (Exception ex) {
                                                        // Same blanket catch as the debug branch: every
                                                        // exception here gets the player-only reply.
                                                        src.func_197021_a(new StringTextComponent("Questo comando deve essere eseguito da un giocatore."));
                                                    }
                                                    return 1;
                                                })
                                        )
                                )
                        )
        );
    }
}
