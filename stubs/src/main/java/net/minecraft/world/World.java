// Stand-in for Minecraft 1.16.5's World: the entities in it, found by box.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;

public class World {
    private final List<Entity> entities = new ArrayList<>();

    /** addEntity */
    public boolean func_217376_c(Entity entity) { return entities.add(entity); }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    /** getEntitiesWithinAABB */
    public <T extends Entity> List<T> func_217357_a(Class<? extends T> type, AxisAlignedBB box) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            // Spectators are kept here, unlike Minecraft, whose lookup leaves them out.
            if (type.isInstance(e) && e.func_174813_aQ().func_72326_a(box)) found.add(type.cast(e));
        }
        return found;
    }

    /** getEntitiesWithinAABBExcludingEntity */
    public List<Entity> func_72839_b(Entity except, AxisAlignedBB box) {
        List<Entity> found = func_217357_a(Entity.class, box);
        found.remove(except);
        return found;
    }
}
