// Stand-in for Forge 47's MinecraftForge: only what this mod calls, not the real code.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game bus: ticks, entity events, missing mappings. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
