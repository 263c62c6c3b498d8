// Stand-in for Minecraft 1.20.1's ItemCooldowns: only what this mod calls, not the real code.
// (Written by the entity helper for Player; it belongs to the items package.)
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

/** Per-player item cooldowns, counted in the player's ticks. */
public class ItemCooldowns {
    private final Map<Item, int[]> cooldowns = new LinkedHashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) { return m_41521_(item, 0.0F) > 0.0F; }

    /** Fraction of the cooldown still to run. */
    public float m_41521_(Item item, float partialTick) {
        int[] c = cooldowns.get(item);
        if (c == null) return 0.0F;
        float total = c[1] - c[0];
        float left = c[1] - (tickCount + partialTick);
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }

    public void m_41524_(Item item, int ticks) { cooldowns.put(item, new int[]{tickCount, tickCount + ticks}); }

    /** Stand-in helper: ticks left for an item (0 when none). */
    public int remaining(Item item) { int[] c = cooldowns.get(item); return c == null ? 0 : Math.max(0, c[1] - tickCount); }
    /** Stand-in helper: every item still cooling, with ticks left. */
    public Map<Item, Integer> active() {
        Map<Item, Integer> map = new LinkedHashMap<>();
        cooldowns.keySet().forEach(item -> map.put(item, remaining(item)));
        return map;
    }

    public void m_41518_() {
        tickCount++;
        cooldowns.values().removeIf(c -> c[1] <= tickCount);
    }
}
