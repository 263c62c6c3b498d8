// Stand-in for Minecraft 1.20.1's BossEvent: only what this mod calls, not the real code.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

/** A boss bar: name and progress (0..1); colour and overlay are not drawn here. */
public abstract class BossEvent {
    private Component name;
    private float progress = 1.0f;

    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { this.name = name; }

    public Component m_18861_() { return name; }
    public void m_6456_(Component name) { this.name = name; }
    public float m_142717_() { return progress; }
    public void m_142711_(float progress) { this.progress = progress; }

    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }

    public enum BossBarOverlay { PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20 }
}
