// Stand-in for Minecraft 1.16.5's PlayerEntity: a named player; the client's own player is one.
package net.minecraft.entity.player;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public class PlayerEntity extends Entity {
    private final String name;

    public PlayerEntity(World world, UUID uuid, String name) {
        super(world, uuid);
        this.name = name;
    }

    @Override
    public ITextComponent func_200200_C_() { return new StringTextComponent(name); }

    /** sendStatusMessage */
    public void func_146105_b(ITextComponent message, boolean actionBar) { func_145747_a(message, func_110124_au()); }
}
