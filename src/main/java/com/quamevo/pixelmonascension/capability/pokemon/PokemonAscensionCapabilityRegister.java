/*
 * Registers IAscensionCapability with Forge's capability manager. It pairs the capability with an
 * NBT storage and a factory that builds a PokemonAscensionCapability starting at one star and zero
 * tokens. The storage writes three int keys and reads them back through the setters, so loaded
 * values go through their clamps.
 */
package com.quamevo.pixelmonascension.capability.pokemon;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.INBT;
import net.minecraft.util.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;

/**
 * Helper to register the Pokémon ascension capability with Forge.
 */
public final class PokemonAscensionCapabilityRegister {

    /**
     * Holds only static registration code and is never instantiated.
     */
    private PokemonAscensionCapabilityRegister() {}

    public static void register() {
        CapabilityManager.INSTANCE.register(
                IAscensionCapability.class,
                new CapabilityStorage(),
                PokemonAscensionCapability::new
        );
    }

    /**
     * NBT storage for IAscensionCapability.
     */
    private static class CapabilityStorage implements Capability.IStorage<IAscensionCapability> {

        @Override
        public INBT writeNBT(Capability<IAscensionCapability> capability, IAscensionCapability instance, Direction side) {
            CompoundNBT tag = new CompoundNBT();
            // A null instance yields an empty compound.
            if (instance != null) {
                tag.func_74768_a("Stars", instance.getStars());
                tag.func_74768_a("TokensSpentLifetime", instance.getTokensSpentLifetime());
                tag.func_74768_a("ProgressTokens", instance.getProgressTokens());
            }
            return tag;
        }

        @Override
        public void readNBT(Capability<IAscensionCapability> capability, IAscensionCapability instance, Direction side, INBT nbt) {
            if (!(nbt instanceof CompoundNBT) || instance == null) return;
            CompoundNBT tag = (CompoundNBT) nbt;

            // Each key is optional; an absent key leaves the current value. setStars clamps to
            // 1..5, so a stored 7 loads as 5.
            if (tag.func_74764_b("Stars")) {
                instance.setStars(tag.func_74762_e("Stars"));
            }
            if (tag.func_74764_b("TokensSpentLifetime")) {
                instance.setTokensSpentLifetime(tag.func_74762_e("TokensSpentLifetime"));
            }
            if (tag.func_74764_b("ProgressTokens")) {
                // setProgressTokens only floors at 0 and does not run the auto-upgrade, so
                // progress above the next cost stays as stored.
                instance.setProgressTokens(tag.func_74762_e("ProgressTokens"));
            }
        }
    }
}
