// Stand-in for Minecraft 1.16.5's TextFieldWidget: text typed while focused, kept only when the
// validator accepts it and it fits the maximum length.
package net.minecraft.client.gui.widget;

import java.util.function.Predicate;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.util.text.ITextComponent;

public class TextFieldWidget extends Widget {
    private String text = "";
    private int maxLength = 32;
    private Predicate<String> validator = s -> true;

    public TextFieldWidget(FontRenderer font, int x, int y, int width, int height, ITextComponent title) {
        super(x, y, width, height, title);
    }

    /** setValidator */
    public void func_200675_a(Predicate<String> validator) { this.validator = validator; }

    /** setMaxStringLength */
    public void func_146203_f(int length) {
        maxLength = length;
        if (text.length() > length) text = text.substring(0, length);
    }

    /** getText */
    public String func_146179_b() { return text; }

    /** setText */
    public void func_146180_a(String value) {
        if (!validator.test(value)) return;
        text = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    @Override
    public boolean func_231042_a_(char c, int modifiers) {
        if (!focused) return false;
        // Characters go only onto the end, with no cursor and no check for allowed characters,
        // unlike Minecraft, which inserts at the cursor and filters them.
        String typed = text + c;
        if (typed.length() <= maxLength) func_146180_a(typed);
        return true;
    }

    @Override
    public void func_230431_b_(MatrixStack ms, int mouseX, int mouseY, float partialTicks) {
        FRAME.add("field \"" + text + "\"" + (focused ? " focused" : "") + " at " + ms.at(field_230690_l_, field_230691_m_) + " size " + ms.size(field_230688_j_, field_230689_k_));
    }
}
