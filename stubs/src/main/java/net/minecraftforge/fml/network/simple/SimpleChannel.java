// Stand-in for Forge's SimpleChannel: each message is encoded into a PacketBuffer of real bytes,
// decoded with its registered decoder and handled on the other side of this one-process game.
package net.minecraftforge.fml.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import host.Game;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.network.NetworkEvent;
import net.minecraftforge.fml.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Integer> ids = new HashMap<>();
    private final Map<Integer, Message<?>> messages = new HashMap<>();

    private static class Message<M> {
        BiConsumer<M, PacketBuffer> encoder;
        Function<PacketBuffer, M> decoder;
        BiConsumer<M, Supplier<NetworkEvent.Context>> handler;
    }

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, PacketBuffer> encoder,
            Function<PacketBuffer, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (messages.containsKey(id)) throw new IllegalStateException("Duplicate packet id " + id + " on " + name);
        Message<M> m = new Message<>();
        m.encoder = encoder;
        m.decoder = decoder;
        m.handler = handler;
        ids.put(type, id);
        messages.put(id, m);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M msg, ServerPlayerEntity sender) {
        Integer id = ids.get(msg.getClass());
        if (id == null) throw new IllegalArgumentException("Unregistered message " + msg.getClass().getName());
        PacketBuffer out = new PacketBuffer();
        out.writeInt(id);
        ((Message<M>) messages.get(id)).encoder.accept(msg, out);
        PacketBuffer in = new PacketBuffer(out.toByteArray());
        Message<Object> m = (Message<Object>) messages.get(in.readInt());
        Object decoded = m.decoder.apply(in);
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        m.handler.accept(decoded, () -> ctx);
    }

    /** From the client to the server, where the sender is the client's player. */
    public <M> void sendToServer(M msg) { deliver(msg, Game.player); }

    /** From the server to the client, when the target reaches it. */
    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        if (Game.player != null && target.reachesClientOf.test(Game.player)) deliver(msg, null);
    }
}
