// Stand-in for Forge's IForgeRegistry: a game registry such as blocks or items.
package net.minecraftforge.registries;

public interface IForgeRegistry<T> {}
