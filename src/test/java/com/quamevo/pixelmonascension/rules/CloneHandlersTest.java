/*
 * Checks three PlayerEvent.Clone handlers that carry per-family tokens from the old player to the
 * new one. PlayerCapabilityAttach copies on every clone and merges: the original's families
 * overwrite the clone's, and families that only the clone has are kept.
 * CapabilityEvents.onPlayerClone and PlayerEvents.clone act only on a death clone, and then the
 * clone ends up with exactly the original's map. register() runs once before any player is built.
 */
package com.quamevo.pixelmonascension.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quamevo.pixelmonascension.capability.IAscensionTokens;
import com.quamevo.pixelmonascension.capability.player.AscensionTokensCapability;
import com.quamevo.pixelmonascension.event.CapabilityEvents;
import com.quamevo.pixelmonascension.event.PlayerCapabilityAttach;
import com.quamevo.pixelmonascension.event.PlayerEvents;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CloneHandlersTest {

    @BeforeAll
    static void register() {
        CapabilityManager.INSTANCE.injectTargets.add(AscensionTokensCapability.class);
        AscensionTokensCapability.register();
        MinecraftForge.EVENT_BUS.register(new PlayerCapabilityAttach());
    }

    private static IAscensionTokens tokens(ServerPlayerEntity player) {
        // Gives null when the capability is absent, and callers dereference the result directly.
        return player.getCapability(AscensionTokensCapability.CAPABILITY).orElse(null);
    }

    private static ServerPlayerEntity player(String family, int amount) {
        ServerPlayerEntity p = new ServerPlayerEntity(new ServerWorld(), UUID.randomUUID(), "p");
        tokens(p).setTokens(family, amount);
        return p;
    }

    private static Map<String, Integer> map(Object... kv) {
        Map<String, Integer> m = new HashMap<>();
        // kv alternates keys and values, so map("a", 5, "b", 2) gives {a=5, b=2}. An odd count
        // throws ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], (Integer) kv[i + 1]);
        return m;
    }

    @Test
    void attachCopiesOnEveryCloneKeepingNewFamilies() {
        for (boolean death : new boolean[] {false, true}) {
            ServerPlayerEntity original = player("a", 5);
            ServerPlayerEntity clone = player("b", 2);
            // The clone's own "a"=1 is overwritten by the original's 5 and its "b"=2 is kept,
            // giving {a=5, b=2} for both death values.
            tokens(clone).setTokens("a", 1);
            new PlayerCapabilityAttach().onClonePlayer(new PlayerEvent.Clone(clone, original, death));
            assertEquals(map("a", 5, "b", 2), tokens(clone).getTokensByFamily());
        }
    }

    @Test
    void capabilityEventsAndPlayerEventsCopyOnlyOnDeath() {
        for (Consumer<PlayerEvent.Clone> handler : Arrays.<Consumer<PlayerEvent.Clone>>asList(
                CapabilityEvents::onPlayerClone, PlayerEvents::clone)) {
            ServerPlayerEntity original = player("a", 5);
            ServerPlayerEntity clone = player("b", 2);
            handler.accept(new PlayerEvent.Clone(clone, original, false));
            // Without death the clone keeps only its own {b=2}.
            assertEquals(map("b", 2), tokens(clone).getTokensByFamily());
            handler.accept(new PlayerEvent.Clone(clone, original, true));
            // After a death clone "b" is gone, so these two handlers replace the map instead of
            // merging.
            assertEquals(map("a", 5), tokens(clone).getTokensByFamily());
        }
    }
}
