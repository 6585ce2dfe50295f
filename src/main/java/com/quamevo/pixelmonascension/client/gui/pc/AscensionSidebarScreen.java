/*
 * Side panel opened for one Pokémon from the ascension tab, where the player picks how many of its
 * family's tokens to spend. The panel anchors to the right of the PC area read by reflection, the
 * +/- buttons step the amount within 0..availableTokens, and CONFIRM sends an
 * AscensionApplyPacket. CONFIRM, CANCEL and the func_231175_as__ override each send a
 * DespawnPokemonRequestPacket for the Pokémon, and CONFIRM and CANCEL then pass parent to
 * func_147108_a.
 */
package com.quamevo.pixelmonascension.client.gui.pc;

import com.quamevo.pixelmonascension.PixelmonAscension;
import com.quamevo.pixelmonascension.network.AscensionApplyPacket;
import com.quamevo.pixelmonascension.network.DespawnPokemonRequestPacket;
import com.quamevo.pixelmonascension.network.NetworkHandler;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.api.pokemon.Pokemon;
import com.pixelmonmod.pixelmon.client.gui.pc.PCScreen;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.TextFieldWidget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;

public class AscensionSidebarScreen extends Screen {

    private final AscensionTabScreen parent;
    private final Pokemon pokemon;
    private final String family;
    /**
     * Token count captured when the panel was built; it bounds adjust and is the number shown, and
     * it is not refreshed while the panel stays open.
     */
    private final int availableTokens;

    private TextFieldWidget input;

    private int xStart;
    private int yStart;
    /**
     * Widget offsets below fit inside this size: the input ends at x+90, the +/- buttons span x+95
     * to x+115 within the 130 width, and CANCEL spans yStart+135 to yStart+155 within the 160
     * height.
     */
    private int panelWidth = 130;
    private int panelHeight = 160;

    public AscensionSidebarScreen(AscensionTabScreen parent,
            Pokemon pokemon,
            String family,
            int availableTokens) {
        super(new StringTextComponent("Ascension"));
        this.parent = parent;
        this.pokemon = pokemon;
        this.family = family;
        this.availableTokens = availableTokens;
    }

    @Override
    protected void func_231160_c_() {
        // Sets xStart/yStart first, because the input and all four buttons are placed at fixed
        // offsets from that anchor.
        Minecraft mc = Minecraft.func_71410_x();
        FontRenderer fr = mc.field_71466_p;

        // Se il parent e' un PCScreen, ricaviamo pcRight/pcTop via reflection;
        // altrimenti usa coordinate di fallback
        if (parent instanceof PCScreen) {
            // getField returns 0 on any failure, so a field that cannot be read puts the panel at
            // xStart 12, yStart 0 instead of throwing.
            int right = getField(parent, "pcRight"); // campo pcRight
            int top = getField(parent, "pcTop"); // campo pcTop
            xStart = right + 12;
            yStart = top;
        } else {
            // fallback: ancoraggio a destra dello schermo
            xStart = this.field_230708_k_ - panelWidth - 10;
            // Fallback anchor: the right edge sits 10 left of field_230708_k_, with the top at 20.
            yStart = 20;
        }

        // input: quantita' di token da spendere (max 5 cifre)
        input = new TextFieldWidget(fr, xStart + 10, yStart + 50, 80, 20, new StringTextComponent(""));
        // With only digits and at most 5 characters, the text is empty or a number from 0 to
        // 99999, so Integer.parseInt in adjust and confirm cannot overflow.
        input.func_200675_a(s -> s.matches("\\d*")); // accetta vuoto o cifre
        input.func_146203_f(5); // max 5 chars
        this.func_230480_a_(input);

        // +
        this.func_230480_a_(new Button(xStart + 95, yStart + 50, 20, 20, new StringTextComponent("+"), b -> {
            adjust(1);
        }));

        // -
        this.func_230480_a_(new Button(xStart + 95, yStart + 75, 20, 20, new StringTextComponent("-"), b -> {
            adjust(-1);
        }));

        // CONFIRM: invia la spesa
        this.func_230480_a_(new Button(xStart + 10, yStart + 110, 105, 20,
                new StringTextComponent("CONFIRM"), b -> {
                    confirm();
                }));

        // CANCEL: richiede il despawn e chiude
        this.func_230480_a_(new Button(xStart + 10, yStart + 135, 105, 20,
                new StringTextComponent("CANCEL"), b -> {
                    // Richiedi despawn e chiudi
                    NetworkHandler.sendToServer(new DespawnPokemonRequestPacket(pokemon.getUUID()));
                    Minecraft.func_71410_x().func_147108_a(parent);
                }));
    }

    private void adjust(int delta) {
        // Empty text counts as 0 and the result is clamped to 0..availableTokens: with 3
        // available, '5' plus 1 gives 6, stored as 3. Any exception leaves the text unchanged.
        try {
            int val = input.func_146179_b().isEmpty() ? 0 : Integer.parseInt(input.func_146179_b());
            val += delta;
            if (val < 0)
                val = 0;
            if (val > availableTokens)
                val = availableTokens;
            input.func_146180_a(Integer.toString(val));
        } catch (Exception ignored) {
        }
    }

    private void confirm() {
        // conferma spesa: invia pacchetto di spesa
        if (input.func_146179_b().isEmpty())
            return;

        // Empty or zero input sends nothing. Only adjust clamps to availableTokens, so a typed
        // amount reaches the packet unchanged.
        int amount = Integer.parseInt(input.func_146179_b());
        if (amount <= 0)
            return;

        // The apply packet goes out ahead of the despawn request, and both are sent before parent
        // is passed to func_147108_a.
        PixelmonAscension.LOGGER.info("[PA][ASC] Spending {} tokens for {}", amount, pokemon.getSpecies().getName());

        // Invia la richiesta al server per applicare la spesa
        NetworkHandler.sendToServer(new AscensionApplyPacket(
                pokemon.getUUID(),
                family,
                amount));

        // richiedi despawn
        NetworkHandler.sendToServer(new DespawnPokemonRequestPacket(pokemon.getUUID()));

        // chiudi la sidebar
        Minecraft.func_71410_x().func_147108_a(parent);
    }

    @Override
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTicks) {
        // Panel semplice: background + titolo + stat
        func_238467_a_(ms, xStart, yStart,
                xStart + panelWidth, yStart + panelHeight, 0xAA000000);

        // The background rectangle is drawn first, so the title, labels, super's drawing and the
        // input that follow appear over it.
        func_238471_a_(ms, this.field_230712_o_, "ASCENSION",
                xStart + panelWidth / 2, yStart + 5, 0xFFFFCC00);

        func_238476_c_(ms, this.field_230712_o_, "Pokémon:", xStart + 10, yStart + 25, 0xFFFFFF);
        func_238476_c_(ms, this.field_230712_o_,
                pokemon.getSpecies().getName(), xStart + 10, yStart + 35, 0xFFAAAAFF);

        func_238476_c_(ms, this.field_230712_o_, "Family Tokens:", xStart + 10, yStart + 75, 0xFFFFFF);
        func_238476_c_(ms, this.field_230712_o_,
                Integer.toString(availableTokens), xStart + 10, yStart + 85, 0xFF00FF00);

        super.func_230430_a_(ms, mouseX, mouseY, partialTicks);
        input.func_230430_a_(ms, mouseX, mouseY, partialTicks);
    }

    // util to read int field by name (reflection)
    private int getField(Object pc, String name) {
        try {
            // Looks only in the superclass of the object's runtime class, which is PCScreen for an
            // AscensionTabScreen parent; any failure yields 0.
            Field f = pc.getClass().getSuperclass().getDeclaredField(name); // PCScreen most likely has fields on super
            f.setAccessible(true);
            return f.getInt(pc);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void func_231175_as__() {
        // Chiamato quando la sidebar viene chiusa
        super.func_231175_as__();
        // Sends another despawn request for the same UUID that CONFIRM and CANCEL also send one
        // for.
        NetworkHandler.sendToServer(new DespawnPokemonRequestPacket(pokemon.getUUID()));
    }
}
