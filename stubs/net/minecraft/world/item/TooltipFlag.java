// Stand-in for Minecraft 1.20.1's TooltipFlag: only what this mod calls, not the real code.
package net.minecraft.world.item;

public interface TooltipFlag {
    /** Normal tooltips. */
    TooltipFlag f_256752_ = () -> false;

    boolean isAdvanced();
}
