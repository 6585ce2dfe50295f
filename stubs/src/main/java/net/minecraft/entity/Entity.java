// Stand-in for Minecraft 1.16.5's Entity: an id, a UUID, a position and box in a world, and the
// capabilities that the Forge bus attaches when it is made, asked in the order they were attached.
package net.minecraft.entity;

import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public class Entity implements ICapabilityProvider {
    private static int nextId = 1;

    public World field_70170_p;
    private final int id = nextId++;
    private final UUID uuid;
    private double x, y, z;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;

    public Entity(World world, UUID uuid) {
        this.field_70170_p = world;
        this.uuid = uuid;
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities = event.getCapabilities();
    }

    /**
     * Capabilities keep answering after the entity is removed, because removal here never
     * invalidates them; in Forge, a removed entity's invalidated capabilities give empty.
     */
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** The serializable capabilities' data under their keys, as saved with the entity. */
    public CompoundNBT writeCapabilities() {
        CompoundNBT tag = new CompoundNBT();
        capabilities.forEach((key, p) -> {
            if (p instanceof ICapabilitySerializable) tag.func_218657_a(key.toString(), ((ICapabilitySerializable<?>) p).serializeNBT());
        });
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void readCapabilities(CompoundNBT tag) {
        capabilities.forEach((key, p) -> {
            if (p instanceof ICapabilitySerializable && tag.func_74764_b(key.toString())) {
                ((ICapabilitySerializable<CompoundNBT>) p).deserializeNBT(tag.func_74775_l(key.toString()));
            }
        });
    }

    /** getUniqueID */
    public UUID func_110124_au() { return uuid; }

    /** getEntityId */
    public int func_145782_y() { return id; }

    /** remove */
    public void func_70106_y() { field_70170_p.removeEntity(this); }

    /** setPosition */
    public void func_70107_b(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    /** getPositionVec */
    public Vector3d func_213303_ch() { return new Vector3d(x, y, z); }

    /** getPosX */
    public double func_226277_ct_() { return x; }

    /** getPosY */
    public double func_226278_cu_() { return y; }

    /** getPosZ */
    public double func_226281_cx_() { return z; }

    /** getDistanceSq */
    public double func_70068_e(Entity other) { return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z); }

    /** getBoundingBox */
    public AxisAlignedBB func_174813_aQ() { return new AxisAlignedBB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }

    /** getName */
    public ITextComponent func_200200_C_() { return new StringTextComponent("entity"); }

    /** sendMessage: only players read chat. */
    public void func_145747_a(ITextComponent message, UUID sender) {}
}
