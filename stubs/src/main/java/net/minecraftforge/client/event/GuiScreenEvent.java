// Stand-in for Forge's GuiScreenEvent: a screen was initialised (widgets may be added) or drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraftforge.eventbus.api.Event;

public class GuiScreenEvent extends Event {
    private final Screen gui;

    public GuiScreenEvent(Screen gui) { this.gui = gui; }

    public Screen getGui() { return gui; }

    public static class InitGuiEvent extends GuiScreenEvent {
        public InitGuiEvent(Screen gui) { super(gui); }

        public static class Post extends InitGuiEvent {
            public Post(Screen gui) { super(gui); }

            public void addWidget(Widget widget) { getGui().func_230480_a_(widget); }
        }
    }

    public static class DrawScreenEvent extends GuiScreenEvent {
        private final MatrixStack matrixStack;
        private final int mouseX, mouseY;

        /**
         * Unlike Forge, which also passes the partial tick, this event carries none.
         */
        public DrawScreenEvent(Screen gui, MatrixStack matrixStack, int mouseX, int mouseY) {
            super(gui);
            this.matrixStack = matrixStack;
            this.mouseX = mouseX;
            this.mouseY = mouseY;
        }

        public MatrixStack getMatrixStack() { return matrixStack; }

        public int getMouseX() { return mouseX; }

        public int getMouseY() { return mouseY; }

        public static class Post extends DrawScreenEvent {
            public Post(Screen gui, MatrixStack matrixStack, int mouseX, int mouseY) { super(gui, matrixStack, mouseX, mouseY); }
        }
    }
}
