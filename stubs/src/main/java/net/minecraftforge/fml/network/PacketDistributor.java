// Stand-in for Forge's PacketDistributor: who a server packet goes to. In this one-client game a
// player target reaches the client when it is the client's own player, and a tracked entity
// reaches the client when it stands in the client player's world.
package net.minecraftforge.fml.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayerEntity> PLAYER =
            new PacketDistributor<>((player, client) -> player.func_110124_au().equals(client.func_110124_au()));
    public static final PacketDistributor<Entity> TRACKING_ENTITY =
            new PacketDistributor<>((entity, client) -> entity.field_70170_p == client.field_70170_p);

    public interface Reach<T> { boolean reaches(T target, ServerPlayerEntity client); }

    private final Reach<T> reach;

    private PacketDistributor(Reach<T> reach) { this.reach = reach; }

    public PacketTarget with(Supplier<T> target) {
        return new PacketTarget(client -> reach.reaches(target.get(), client));
    }

    public static class PacketTarget {
        public final Predicate<ServerPlayerEntity> reachesClientOf;

        PacketTarget(Predicate<ServerPlayerEntity> reachesClientOf) { this.reachesClientOf = reachesClientOf; }
    }
}
