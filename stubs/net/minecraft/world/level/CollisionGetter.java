// Stand-in for Minecraft 1.20.1's CollisionGetter: only what this mod calls, not the real code.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.phys.AABB;

/** Block collisions only: entities never block each other here. */
public interface CollisionGetter extends BlockGetter {
    WorldBorder m_6857_();

    boolean m_45756_(Entity entity, AABB box);

    default boolean m_45786_(Entity entity) {
        return m_45756_(entity, entity.m_20191_());
    }
}
