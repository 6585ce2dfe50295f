// Stand-in for Minecraft 1.16.5's Widget: a box with a label; drawing records it, a click inside
// presses it.
package net.minecraft.client.gui.widget;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.AbstractGui;
import net.minecraft.util.text.ITextComponent;

public class Widget extends AbstractGui {
    /** x, y, width, height */
    public int field_230690_l_, field_230691_m_, field_230688_j_, field_230689_k_;
    protected ITextComponent message;
    protected boolean focused;

    public Widget(int x, int y, int width, int height, ITextComponent message) {
        field_230690_l_ = x;
        field_230691_m_ = y;
        field_230688_j_ = width;
        field_230689_k_ = height;
        this.message = message;
    }

    /** getWidth */
    public int func_230998_h_() { return field_230688_j_; }

    /** getHeightRealms */
    public int func_238483_d_() { return field_230689_k_; }

    /** render */
    public void func_230430_a_(MatrixStack ms, int mouseX, int mouseY, float partialTicks) { func_230431_b_(ms, mouseX, mouseY, partialTicks); }

    /** renderButton */
    public void func_230431_b_(MatrixStack ms, int mouseX, int mouseY, float partialTicks) {
        FRAME.add("widget \"" + message.getString() + "\" at " + ms.at(field_230690_l_, field_230691_m_) + " size " + ms.size(field_230688_j_, field_230689_k_));
    }

    /** isMouseOver */
    public boolean func_231047_b_(double x, double y) {
        return x >= field_230690_l_ && y >= field_230691_m_ && x < field_230690_l_ + field_230688_j_ && y < field_230691_m_ + field_230689_k_;
    }

    /** mouseClicked: a click inside presses the widget. */
    public boolean func_231044_a_(double x, double y, int button) {
        // Any mouse button presses the widget, and it need not be active or visible; Minecraft
        // also requires the left button and an active, visible widget, and plays a click sound.
        if (!func_231047_b_(x, y)) return false;
        func_230982_a_(x, y);
        return true;
    }

    /** onClick */
    public void func_230982_a_(double x, double y) {}

    /** setFocused */
    public void func_230996_d_(boolean focused) { this.focused = focused; }

    /** charTyped */
    public boolean func_231042_a_(char c, int modifiers) { return false; }
}
