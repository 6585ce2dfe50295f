// Stand-in for the Minecraft client and server with Pixelmon, in one process: loads the mod as
// FML does, logs one player in, then plays each line read from standard input (see the README's
// table) and, after each, ticks the server once and draws the open screen as a printed frame.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.api.pokemon.species.Species;
import com.pixelmonmod.pixelmon.api.storage.PlayerPartyStorage;
import com.pixelmonmod.pixelmon.api.storage.StoragePosition;
import com.pixelmonmod.pixelmon.api.storage.StorageProxy;
import com.pixelmonmod.pixelmon.client.gui.pc.PCScreen;
import com.pixelmonmod.pixelmon.client.gui.pokechecker.PokeCheckerStatsScreen;
import com.pixelmonmod.pixelmon.client.storage.ClientStorageManager;
import com.pixelmonmod.pixelmon.entities.pixelmon.PixelmonEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class Game {
    private static final UUID PLAYER_ID = UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8));

    /** The server's player, the one client's own. */
    public static ServerPlayerEntity player;
    private static final ServerWorld world = new ServerWorld();
    private static final World clientWorld = new World();
    private static final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();
    private static final Minecraft mc = Minecraft.func_71410_x();
    private static int mouseX, mouseY;

    /** The screen that the PC line opens. */
    static class PlayerPCScreen extends PCScreen {
        PlayerPCScreen() { super(null); }
    }

    public static void main(String[] args) throws Exception {
        // This pokegive takes only a species and gives a level 50 Pokémon to the player who ran
        // it, while Pixelmon's /pokegive names a target player and takes a spec.
        dispatcher.register(Commands.func_197057_a("pokegive")
                .then(Commands.func_197056_a("species", StringArgumentType.word()).executes(ctx -> {
                    Species species = Species.get(StringArgumentType.getString(ctx, "species"));
                    if (species == null) throw new CommandSyntaxException("Unknown species " + StringArgumentType.getString(ctx, "species"));
                    ServerPlayerEntity p = ctx.getSource().func_197035_h();
                    Pokemon pokemon = new Pokemon(species, 50);
                    boolean placed = StorageProxy.getParty(p).add(pokemon) || StorageProxy.getPCForPlayer(p).add(pokemon);
                    ctx.getSource().func_197030_a(new StringTextComponent(placed ? "Gave " + species.getName() + " to Player" : "No room for " + species.getName()), false);
                    return placed ? 1 : 0;
                })));
        ModLoader.load(dispatcher);
        logIn(new CompoundNBT());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (line.trim().isEmpty()) continue;
            System.out.println("> " + line.trim());
            try {
                play(line.trim());
            } catch (CommandSyntaxException e) {
                System.out.println("[ERROR] " + e.getMessage());
            }
            // Each input line gets one START and one END player tick, while a running server ticks
            // every player twenty times a second.
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            // The open screen is drawn once per input line, after the tick, rather than every
            // frame as the real client renders it.
            if (mc.field_71462_r != null) drawFrame(mc.field_71462_r);
        }
        System.out.println("[GAME] Stopped");
    }

    private static void play(String line) throws CommandSyntaxException {
        String[] w = line.split(" +");
        int permission = player.permissionLevel;
        switch (w[0]) {
            case "server":
                dispatcher.execute(line.substring(line.indexOf('/') + 1), new CommandSource(null, 4));
                return;
            case "op":
                player.permissionLevel = 4;
                System.out.println("[GAME] Made Player a server operator");
                return;
            case "sendout":
                Pokemon p = StorageProxy.getParty(player).get(Integer.parseInt(w[1]) - 1);
                PixelmonEntity entity = new PixelmonEntity(world, p);
                entity.func_70107_b(player.func_226277_ct_() + 1, player.func_226278_cu_(), player.func_226281_cx_());
                world.func_217376_c(entity);
                System.out.println("[GAME] Sent out " + p.getSpecies().getName());
                return;
            case "pc":
                mc.func_147108_a(new PlayerPCScreen());
                return;
            case "checker":
                mc.func_147108_a(new PokeCheckerStatsScreen(StorageProxy.getParty(player), new StoragePosition(StoragePosition.PARTY, Integer.parseInt(w[1]) - 1)));
                return;
            case "move":
            case "click":
                mouseX = Integer.parseInt(w[1]);
                mouseY = Integer.parseInt(w[2]);
                if (w[0].equals("click") && mc.field_71462_r != null) mc.field_71462_r.func_231044_a_(mouseX, mouseY, 0);
                return;
            case "type":
                for (char c : line.substring(5).toCharArray()) {
                    if (mc.field_71462_r != null) mc.field_71462_r.func_231042_a_(c, 0);
                }
                return;
            case "esc":
                if (mc.field_71462_r != null) mc.field_71462_r.func_231046_a_(Screen.KEY_ESCAPE, 0, 0);
                return;
            case "die":
                ServerPlayerEntity dead = player;
                world.removeEntity(dead);
                player = newPlayer(permission);
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead, true));
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
                System.out.println("[GAME] Player died and respawned");
                return;
            case "relog":
                // No PlayerLoggedOutEvent is posted when the player leaves, unlike Forge, which
                // fires one on logout.
                CompoundNBT saved = player.writeCapabilities();
                world.removeEntity(player);
                mc.func_147108_a(null);
                System.out.println("[GAME] Player left the game");
                logIn(saved);
                player.permissionLevel = permission;
                return;
            case "dim":
                // Only the event is posted, and the player stays in the same world, while a real
                // dimension change first moves the player to the other world.
                MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
                System.out.println("[GAME] Player changed dimension");
                return;
            default:
                if (!line.startsWith("/")) throw new CommandSyntaxException("Unknown line: " + line);
                dispatcher.execute(line.substring(1), new CommandSource(player, player.permissionLevel));
        }
    }

    private static ServerPlayerEntity newPlayer(int permission) {
        ServerPlayerEntity p = new ServerPlayerEntity(world, PLAYER_ID, "Player");
        p.permissionLevel = permission;
        world.func_217376_c(p);
        return p;
    }

    /** A new client and server player, the saved capabilities loaded back, then the login. */
    private static void logIn(CompoundNBT savedCapabilities) {
        player = newPlayer(0);
        player.readCapabilities(savedCapabilities);
        mc.field_71439_g = new PlayerEntity(clientWorld, PLAYER_ID, "Player");
        ClientStorageManager.party = StorageProxy.getParty(player);
        System.out.println("[GAME] Player joined the game");
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private static void drawFrame(Screen screen) {
        AbstractGui.FRAME.clear();
        MatrixStack ms = new MatrixStack();
        screen.func_230430_a_(ms, mouseX, mouseY, 0);
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(screen, ms, mouseX, mouseY));
        System.out.println("[FRAME] " + screen.getClass().getSimpleName() + " mouse " + mouseX + "," + mouseY);
        for (String drawn : AbstractGui.FRAME) System.out.println("  " + drawn);
    }
}
