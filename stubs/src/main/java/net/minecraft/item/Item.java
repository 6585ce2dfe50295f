// Stand-in for Minecraft 1.16.5's Item (only named by the mod's item register).
package net.minecraft.item;

public class Item {}
