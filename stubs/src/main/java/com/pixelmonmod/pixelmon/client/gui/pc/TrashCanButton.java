// Stand-in for Pixelmon's TrashCanButton: the PC's release button.
package com.pixelmonmod.pixelmon.client.gui.pc;

import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.util.text.StringTextComponent;

public class TrashCanButton extends Button {
    public TrashCanButton(int x, int y, IPressable onPress) { super(x, y, 20, 20, new StringTextComponent("trash"), onPress); }
}
