/*
 * Exposes one AscensionTokensImpl per attached entity through the Forge capability system and
 * passes NBT saving and loading straight to it. The backend is created with the provider and
 * wrapped once in a LazyOptional, so every lookup of the tokens capability on that entity reaches
 * the same store.
 */
package com.quamevo.pixelmonascension.event;

import com.quamevo.pixelmonascension.capability.player.AscensionTokensCapability;
import com.quamevo.pixelmonascension.capability.player.AscensionTokensImpl;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Fornisce la Capability IAscensionTokens (backend: AscensionTokensImpl) all'Entity a cui viene agganciato.
 * Serializza/deserializza l'NBT del backend.
 */
public class AscensionTokensProvider implements ICapabilityProvider {

    private final AscensionTokensImpl backend = new AscensionTokensImpl();
    /**
     * Built once and reused, so repeated capability lookups share the same backend instead of
     * creating new ones.
     */
    private final LazyOptional<AscensionTokensImpl> optional = LazyOptional.of(() -> backend);

    @Nonnull
    @Override
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // Only the tokens capability gets the backend; any other capability, from any side, gets
        // an empty optional.
        return cap == AscensionTokensCapability.CAPABILITY ?
                optional.cast() : LazyOptional.empty();
    }

    public CompoundNBT serializeNBT() {
        return backend.serializeToNbt();
    }

    public void deserializeNBT(CompoundNBT nbt) {
        backend.deserializeFromNbt(nbt);
    }
}
