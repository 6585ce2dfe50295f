// Stand-in for Minecraft 1.16.5's Screen: shown by Minecraft (widgets cleared, init, then
// InitGuiEvent.Post), draws its widgets, presses the widget under a click and focuses it, passes
// typed characters to the focused one, and closes on Escape.
package net.minecraft.client.gui.screen;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.AbstractGui;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Screen extends AbstractGui {
    public static final int KEY_ESCAPE = 256;

    protected final List<Widget> buttons = new ArrayList<>();
    private Widget focused;
    /** width, height */
    public int field_230708_k_, field_230709_l_;
    /** font */
    protected FontRenderer field_230712_o_;

    protected Screen(ITextComponent title) {}

    /** init(Minecraft, width, height) */
    public void func_231158_b_(Minecraft mc, int width, int height) {
        field_230708_k_ = width;
        field_230709_l_ = height;
        field_230712_o_ = mc.field_71466_p;
        buttons.clear();
        focused = null;
        func_231160_c_();
        // Only the Post event is posted and init always runs, whereas Forge first posts a
        // cancellable InitGuiEvent.Pre that can skip init.
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.InitGuiEvent.Post(this));
    }

    /** init */
    protected void func_231160_c_() {}

    /** addButton */
    public <T extends Widget> T func_230480_a_(T widget) {
        buttons.add(widget);
        return widget;
    }

    /** render */
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTicks) {
        for (Widget w : buttons) w.func_230430_a_(ms, mouseX, mouseY, partialTicks);
    }

    /** mouseClicked */
    public boolean func_231044_a_(double x, double y, int button) {
        for (Widget w : new ArrayList<>(buttons)) {
            if (w.func_231047_b_(x, y)) {
                if (focused != null) focused.func_230996_d_(false);
                focused = w;
                w.func_230996_d_(true);
                return w.func_231044_a_(x, y, button);
            }
        }
        return false;
    }

    /** charTyped */
    public boolean func_231042_a_(char c, int modifiers) { return focused != null && focused.func_231042_a_(c, modifiers); }

    /** keyPressed */
    public boolean func_231046_a_(int keyCode, int scanCode, int modifiers) {
        // Keys other than Escape return false here without reaching the focused widget, whereas
        // Minecraft passes them on to it.
        if (keyCode != KEY_ESCAPE) return false;
        func_231175_as__();
        return true;
    }

    /** onClose */
    public void func_231175_as__() { Minecraft.func_71410_x().func_147108_a(null); }
}
