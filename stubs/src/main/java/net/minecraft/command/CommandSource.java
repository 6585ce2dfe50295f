// Stand-in for Minecraft 1.16.5's CommandSource: who runs a command (a player or the server
// console), with a permission level; feedback and errors are printed as chat.
package net.minecraft.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.ITextComponent;

public class CommandSource {
    private final Entity entity;
    private final int permissionLevel;

    public CommandSource(Entity entity, int permissionLevel) {
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    /** hasPermissionLevel */
    public boolean func_197034_c(int level) { return permissionLevel >= level; }

    /** asPlayer */
    public ServerPlayerEntity func_197035_h() throws CommandSyntaxException {
        if (!(entity instanceof ServerPlayerEntity)) throw new CommandSyntaxException("A player is required to run this command here");
        return (ServerPlayerEntity) entity;
    }

    /** sendFeedback */
    public void func_197030_a(ITextComponent message, boolean allowLogging) { System.out.println("[CHAT] " + message.getString()); }

    /** sendErrorMessage */
    public void func_197021_a(ITextComponent message) { System.out.println("[ERROR] " + message.getString()); }
}
