// Stand-in for Pixelmon's main class: holds Pixelmon's own event bus, apart from Forge's.
package com.pixelmonmod.pixelmon;

import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class Pixelmon {
    public static final IEventBus EVENT_BUS = new EventBus();
}
