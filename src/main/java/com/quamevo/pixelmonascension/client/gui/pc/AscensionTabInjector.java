/*
 * Adds the ascension tab button to each PC screen after it initializes, placing it relative to the
 * PC area's right and bottom edges read by reflection. Pressing it opens an AscensionTabScreen
 * that wraps the current PC screen.
 */
package com.quamevo.pixelmonascension.client.gui.pc;

import com.quamevo.pixelmonascension.PixelmonAscension;
import com.pixelmonmod.pixelmon.client.gui.pc.PCScreen;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "pixelmonascension", value = Dist.CLIENT)
public class AscensionTabInjector {

    @SubscribeEvent
    public static void onInit(GuiScreenEvent.InitGuiEvent.Post event) {
        // AscensionTabScreen extends PCScreen, so it is excluded here; otherwise the tab screen
        // would receive its own tab button.
        if (!(event.getGui() instanceof PCScreen) || event.getGui() instanceof AscensionTabScreen) {
            return;
        }

        PCScreen pc = (PCScreen) event.getGui();

        // Coordinate della GUI PC
        getField(pc, "pcLeft");
        int right = getField(pc, "pcRight");
        getField(pc, "pcTop");
        int bottom = getField(pc, "pcBottom");

        // Offset del pulsante rispetto al PC
        final int offsetX = 22;
        final int offsetY = 50;

        // With pcRight 300 and pcBottom 200 the button lands at 322,150; if both reads fail it
        // lands at 22,-50.
        int x = right + offsetX;
        int y = bottom - offsetY;

        PixelmonAscension.LOGGER.info("[PA][PC] Add Ascension Btn at {},{}", x, y);

        Button btn = new AscensionTabButton(pc, x, y, b -> {
            Minecraft.func_71410_x().func_147108_a(new AscensionTabScreen(pc));
        });

        event.addWidget(btn);
    }

    // Reflection per leggere i campi pcLeft/pcRight/...
    private static int getField(Object target, String name) {
        try {
            // Searches only the direct superclass of the runtime class; errors are logged and read
            // as 0.
            Field f = target.getClass().getSuperclass().getDeclaredField(name);
            f.setAccessible(true);
            return f.getInt(target);
        } catch (Exception e) {
            PixelmonAscension.LOGGER.error("[PA][PC] Failed reading {}: {}", name, e.getMessage());
            return 0;
        }
    }
}
