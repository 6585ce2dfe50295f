/*
 * Handles a client request, on the server, to spend ascension tokens from one family on a Pokémon
 * entity near the sender. The buffer constructor and encode read and write the UUID, family and
 * amount in the same order, and NetworkHandler registers them with handle. handle checks the
 * sender's token capability and finds the entity by UUID within 20 blocks. It then checks that the
 * family is the entity's lowercase base evolution name and caps the amount at what reaching five
 * stars still costs. Finally it saves the new state, deducts the tokens, and sends a token sync to
 * the sender and a star sync to clients tracking the entity.
 */
package com.quamevo.pixelmonascension.network;

import com.quamevo.pixelmonascension.PixelmonAscension;
import com.quamevo.pixelmonascension.ascension.AscensionStars;
import com.quamevo.pixelmonascension.capability.IAscensionTokens;
import com.quamevo.pixelmonascension.capability.player.AscensionTokensCapability;
import com.quamevo.pixelmonascension.persistent.PokemonAscensionStore;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class AscensionApplyPacket {

    private final UUID pokemonUUID;
    private final String family;
    private final int amount;

    public AscensionApplyPacket(UUID pokemonUUID, String family, int amount) {
        this.pokemonUUID = pokemonUUID;
        this.family = family;
        this.amount = amount;
    }

    /**
     * Fields must be read in the order encode writes them: UUID, then family with 32 passed as its
     * read bound, then the int amount.
     */
    public AscensionApplyPacket(PacketBuffer buf) {
        this.pokemonUUID = buf.func_179253_g();
        this.family = buf.func_150789_c(32);
        this.amount = buf.readInt();
    }

    public void encode(PacketBuffer buf) {
        buf.func_179252_a(pokemonUUID);
        buf.func_180714_a(family);
        buf.writeInt(amount);
    }

    public static void handle(AscensionApplyPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            ServerPlayerEntity player = ctx.getSender();
            // getSender is null when the packet did not come from a server-side player, and
            // nothing runs then.
            if (player == null) return;

            ServerWorld world = (ServerWorld) player.field_70170_p;

            IAscensionTokens cap = player.getCapability(AscensionTokensCapability.CAPABILITY).orElse(null);
            if (cap == null) {
                PixelmonAscension.LOGGER.error("[ASC] Missing Capability For {}",
                        player.func_200200_C_().getString());
                return;
            }

            // The lookup uses the family string exactly as sent; a family with no entry counts as
            // 0 and ends here with a chat message.
            int available = cap.getTokensByFamily().getOrDefault(msg.family, 0);
            if (available <= 0) {
                player.func_146105_b(new StringTextComponent(
                        "❌ You have no tokens for this Pokémon family."), false);
                return;
            }

            // Find the nearby entity by the Pokémon's UUID
            AxisAlignedBB area = player.func_174813_aQ().func_186662_g(20.0D);
            PixelmonEntity found = null;

            // Only PixelmonEntity instances inside the area built from the player's box with 20.0
            // are checked, and the first whose Pokémon UUID matches is used; a Pokémon held only
            // in party or PC, with no entity nearby, is not found.
            for (PixelmonEntity e : world.func_217357_a(PixelmonEntity.class, area)) {
                if (e.getPokemon() != null && e.getPokemon().getUUID().equals(msg.pokemonUUID)) {
                    found = e;
                    break;
                }
            }

            if (found == null) {
                PixelmonAscension.LOGGER.warn("[ASC] ApplyPacket: entity NOT found for {}", msg.pokemonUUID);
                return;
            }

            PixelmonEntity entity = found;
            // Tokens are keyed by the lowercase base evolution name, so a packet naming another
            // family, or the same name in other letter case, is rejected here before anything is
            // spent.
            if (!msg.family.equals(entity.getPokemon().getForm().getBaseEvolution().getName().toLowerCase(Locale.ROOT))) {
                PixelmonAscension.LOGGER.warn("[ASC] ApplyPacket: family {} is not the family of {}", msg.family, msg.pokemonUUID);
                return;
            }

            // Read stored star/progress data from the entity
            PokemonAscensionStore.Data state = PokemonAscensionStore.read(entity);
            int stars = state.stars;
            int progress = state.progress;

            // Compute how many tokens can actually be used for leveling
            int neededToMax = 0;
            int tempProgress = progress;
            int tempStars = stars;

            // Compute the exact total cost needed to fully max the Pokémon
            while (tempStars < 5) {
                int cost = AscensionStars.fromInt(tempStars + 1).getCostFromPrevious();
                if (tempProgress >= cost) {
                    tempProgress -= cost;
                } else {
                    neededToMax += (cost - tempProgress);
                    tempProgress = 0;
                }
                tempStars++;
            }

            // Clamp how many tokens are usable
            int usable = Math.min(msg.amount, Math.min(available, neededToMax));
            if (usable <= 0) {
                player.func_146105_b(new StringTextComponent(
                        "❌ No tokens could be used (Pokémon already maxed or nothing usable)."), false);
                return;
            }

            // If player tried to use more tokens than are needed/available, warn them
            if (usable < msg.amount) {
                player.func_146105_b(
                        new StringTextComponent("⚠ Only " + usable + " tokens were needed/available. Excess ignored."),
                        false
                );
            }

            // Apply the token amount to the Pokémon
            PokemonAscensionStore.Data newState = PokemonAscensionStore.applyTokensAndSave(entity, usable);

            // Deduct the tokens from the player’s capability
            cap.addTokens(msg.family, -usable);

            // Build and send a full capability sync to the player
            CompoundNBT playerPayload = new CompoundNBT();
            // The layout matches what PlayerAscensionSync.handle reads: the player's UUID under
            // "player" and a "tokens" compound of family to count.
            playerPayload.func_186854_a("player", player.func_110124_au());

            CompoundNBT tokensTag = new CompoundNBT();
            for (Map.Entry<String, Integer> entry : cap.getTokensByFamily().entrySet()) {
                tokensTag.func_74768_a(entry.getKey(), entry.getValue());
            }
            playerPayload.func_218657_a("tokens", tokensTag);

            NetworkHandler.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> player),
                    new PlayerAscensionSync(playerPayload)
            );

            // Round-trip the Pokémon's stats through NBT
            CompoundNBT tmp = new CompoundNBT();
            // Writes the stats to a scratch tag and reads them straight back into the same stats
            // object.
            entity.getPokemon().getStats().writeToNBT(tmp);
            entity.getPokemon().getStats().readFromNBT(tmp);

            // Log the new state for confirmation
            PixelmonAscension.LOGGER.info(
                    "[ASC] {} token(s) applied to {} → stars={}, progress={}, spent={}",
                    usable,
                    entity.getPokemon().getSpecies().getName(),
                    newState.stars, newState.progress, newState.spentLifetime
            );

            // Build and send sync packet
            CompoundNBT tag = new CompoundNBT();
            // The keys uuid, stars, progress and spent are the ones PokemonAscensionSync.handle
            // reads.
            UUID pokemonUUID = entity.getPokemon().getUUID();
            tag.func_186854_a("uuid", pokemonUUID);
            tag.func_74768_a("stars", newState.stars);
            tag.func_74768_a("progress", newState.progress);
            tag.func_74768_a("spent", newState.spentLifetime);

            // TRACKING_ENTITY delivers to every client tracking the entity, so nearby players'
            // caches update too.
            NetworkHandler.CHANNEL.send(
                    PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                    new PokemonAscensionSync(tag)
            );
        });

        // Marked handled at once; the queued work runs later on the server thread.
        ctx.setPacketHandled(true);
    }

}
