// Stand-in for Minecraft 1.20.1's DismountHelper: only what this mod calls, not the real code.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class DismountHelper {
    /**
     * The bottom centre of pos when its floor (the block below) has a sturdy top and the blocks the entity type
     * would fill, from pos up to its height, have no collision shape; else null.
     */
    public static Vec3 m_38441_(EntityType<?> type, Level level, BlockPos pos, boolean checkDangerous) {
        BlockPos floor = pos.m_7495_();
        if (!level.m_8055_(floor).m_60783_(level, floor, Direction.UP)) return null;
        int blocks = Math.max(1, (int) Math.ceil(type.m_20679_()));
        for (int i = 0; i < blocks; i++) {
            BlockPos p = pos.m_6630_(i);
            if (!level.m_8055_(p).m_60812_(level, p).m_83281_()) return null;
        }
        return new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
    }

    private DismountHelper() {}
}
