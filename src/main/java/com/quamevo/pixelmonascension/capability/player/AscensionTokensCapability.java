/*
 * Registers the per-player token capability with Forge's capability manager, supplying an NBT
 * storage and a factory for AscensionTokensImpl. It also supplies the Provider that attaches one
 * instance to an object and saves it. Every path writes the same layout: a root compound holding a
 * "tokens" compound with one int per family id. The storage hands AscensionTokensImpl instances to
 * that class's own helpers and walks the interface for any other implementation. CAPABILITY is
 * filled in by Forge's injection once register has run.
 */
package com.quamevo.pixelmonascension.capability.player;

import com.quamevo.pixelmonascension.capability.IAscensionTokens;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class AscensionTokensCapability {

    public static final ResourceLocation KEY = new ResourceLocation("pixelmonascension", "tokens");

    /**
     * Stays null until Forge injects it after registration; Provider compares against this
     * reference.
     */
    @CapabilityInject(IAscensionTokens.class)
    public static Capability<IAscensionTokens> CAPABILITY = null;

    public static void register() {
        CapabilityManager.INSTANCE.register(
                IAscensionTokens.class,
                new Capability.IStorage<IAscensionTokens>() {
                    @Nullable
                    @Override
                    public INBT writeNBT(Capability<IAscensionTokens> capability, IAscensionTokens instance, Direction side) {
                        // Delegating keeps the storage format identical to what
                        // Provider.serializeNBT writes.
                        if (instance instanceof AscensionTokensImpl) {
                            return ((AscensionTokensImpl) instance).serializeToNbt();
                        }
                        // fallback générique
                        CompoundNBT root = new CompoundNBT();
                        CompoundNBT mapTag = new CompoundNBT();
                        for (Map.Entry<String, Integer> e : instance.getTokensByFamily().entrySet()) {
                            // Each family id becomes an int entry under its own key.
                            mapTag.func_74768_a(e.getKey(), e.getValue());
                        }
                        // Nested under "tokens", the same layout serializeToNbt produces, so
                        // either path can read what the other wrote.
                        root.func_218657_a("tokens", mapTag);
                        return root;
                    }

                    @Override
                    public void readNBT(Capability<IAscensionTokens> capability, IAscensionTokens instance, Direction side, INBT nbt) {
                        // Input that is not a compound is ignored and leaves the instance
                        // unchanged.
                        if (!(nbt instanceof CompoundNBT)) return;
                        CompoundNBT root = (CompoundNBT) nbt;
                        // The impl path clears the map before loading, so families absent from the
                        // tag are dropped.
                        if (instance instanceof AscensionTokensImpl) {
                            ((AscensionTokensImpl) instance).deserializeFromNbt(root);
                            return;
                        }
                        // fallback générique
                        CompoundNBT mapTag = root.func_74775_l("tokens");
                        for (String key : mapTag.func_150296_c()) {
                            instance.setTokens(key, mapTag.func_74762_e(key));
                        }
                    }
                },
                () -> new AscensionTokensImpl()
        );
    }

    /**
     * Each Provider owns its own token map, one per object it is attached to.
     */
    public static class Provider implements ICapabilitySerializable<CompoundNBT> {
        private final AscensionTokensImpl impl = new AscensionTokensImpl();
        /**
         * The LazyOptional always hands out the same impl, so every lookup sees the same map.
         */
        private final LazyOptional<IAscensionTokens> opt = LazyOptional.of(() -> impl);

        @Nonnull
        @Override
        public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
            // Matched by reference against the injected capability; any other capability gets an
            // empty optional.
            if (cap == CAPABILITY) return opt.cast();
            return LazyOptional.empty();
        }

        @Override
        public CompoundNBT serializeNBT() {
            // Provider save and load call the impl helpers directly instead of going through the
            // registered storage.
            return impl.serializeToNbt();
        }

        @Override
        public void deserializeNBT(CompoundNBT nbt) {
            impl.deserializeFromNbt(nbt);
        }
    }
}
