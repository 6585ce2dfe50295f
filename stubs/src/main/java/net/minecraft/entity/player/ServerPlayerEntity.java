// Stand-in for Minecraft 1.16.5's ServerPlayerEntity: the player on the server, with a permission
// level; the chat it receives is printed.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class ServerPlayerEntity extends PlayerEntity {
    public int permissionLevel;

    public ServerPlayerEntity(World world, UUID uuid, String name) { super(world, uuid, name); }

    @Override
    public void func_145747_a(ITextComponent message, UUID sender) { System.out.println("[CHAT] " + message.getString()); }
}
