// Stand-in for Minecraft 1.20.1's WorldBorder: only what this mod calls, not the real code.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/** A fixed square border around 0,0, as wide as the real game's. */
public class WorldBorder {
    private final double centerX = 0;
    private final double centerZ = 0;
    private final double size = 59999968;

    public boolean m_61937_(BlockPos pos) {
        return isWithinBounds(pos.m_123341_(), pos.m_123343_()) && isWithinBounds(pos.m_123341_() + 1, pos.m_123343_() + 1);
    }

    public boolean isWithinBounds(double x, double z) {
        return Math.abs(x - centerX) <= size / 2 && Math.abs(z - centerZ) <= size / 2;
    }
}
