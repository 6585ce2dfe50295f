/*
 * A 20x20 button that draws the ascension icon texture; the caller supplies the press action, and
 * AscensionTabInjector passes one that opens AscensionTabScreen.
 */
package com.quamevo.pixelmonascension.client.gui.pc;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.pixelmonmod.pixelmon.client.gui.pc.PCScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.StringTextComponent;

public class AscensionTabButton extends Button {

    private final PCScreen pc;

    public AscensionTabButton(PCScreen pc, int x, int y, IPressable onPress) {
        super(x, y, 20, 20, new StringTextComponent("A"), onPress);
        this.pc = pc;
    }

    @Override
    public void func_230431_b_(MatrixStack stack, int mouseX, int mouseY, float partialTicks) {
        // Binds the icon texture, then blits its top-left 20x20 region at the button's position;
        // super is not called, so this override does not draw the "A" label.
        Minecraft.func_71410_x().func_110434_K().func_110577_a(
                new ResourceLocation("pixelmonascension", "textures/gui/ascension_icon.png"));
        this.func_238463_a_(stack, this.field_230690_l_, this.field_230691_m_, 0, 0, this.field_230688_j_,
                this.field_230689_k_, 20, 20);
    }
}
