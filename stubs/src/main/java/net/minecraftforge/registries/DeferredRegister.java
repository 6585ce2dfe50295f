// Stand-in for Forge's DeferredRegister: entries for a registry, bound to the mod bus. The mod
// declares none, so binding is all there is.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>();
    }

    public void register(IEventBus bus) {}
}
