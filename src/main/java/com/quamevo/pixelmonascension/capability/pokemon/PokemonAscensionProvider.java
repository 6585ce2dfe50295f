/*
 * Attaches one PokemonAscensionCapability per provider and saves it under the same three keys the
 * registered storage uses: "Stars", "TokensSpentLifetime" and "ProgressTokens". Data written by
 * either path can therefore be read by the other. Loading goes through the backend setters, so
 * stars are clamped and token counts floored at 0.
 */
package com.quamevo.pixelmonascension.capability.pokemon;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Provider that exposes and serializes IAscensionCapability.
 */
public class PokemonAscensionProvider implements ICapabilitySerializable<CompoundNBT> {

    /**
     * Filled in by Forge once the capability has been registered.
     */
    @CapabilityInject(IAscensionCapability.class)
    public static Capability<IAscensionCapability> ASCENSION_CAPABILITY = null;

    private final IAscensionCapability backend = new PokemonAscensionCapability();
    private final LazyOptional<IAscensionCapability> optional = LazyOptional.of(() -> backend);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // Matched by reference; any other capability yields an empty optional.
        return (cap == ASCENSION_CAPABILITY) ? optional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundNBT serializeNBT() {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74768_a("Stars", backend.getStars());
        tag.func_74768_a("TokensSpentLifetime", backend.getTokensSpentLifetime());
        tag.func_74768_a("ProgressTokens", backend.getProgressTokens());
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundNBT nbt) {
        // A null tag keeps the backend's defaults or current values.
        if (nbt == null) return;
        if (nbt.func_74764_b("Stars")) backend.setStars(nbt.func_74762_e("Stars"));
        if (nbt.func_74764_b("TokensSpentLifetime")) backend.setTokensSpentLifetime(nbt.func_74762_e("TokensSpentLifetime"));
        // Set directly rather than added, so loading never triggers a star upgrade.
        if (nbt.func_74764_b("ProgressTokens")) backend.setProgressTokens(nbt.func_74762_e("ProgressTokens"));
    }
}
