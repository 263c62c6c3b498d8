// Stand-in for Minecraft 1.20.1's LevelReader: only what this mod calls, not the real code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

public interface LevelReader extends CollisionGetter {
    boolean m_46855_(AABB box);

    default boolean m_46805_(BlockPos pos) {
        return pos.m_123342_() >= m_141937_() && pos.m_123342_() < m_151558_();
    }
}
