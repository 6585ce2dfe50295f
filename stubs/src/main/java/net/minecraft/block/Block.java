// Stand-in for Minecraft 1.16.5's Block (only named by the mod's block register).
package net.minecraft.block;

public class Block {}
