// Stand-in for Minecraft 1.20.1's BlockGetter: only what this mod calls, not the real code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter {
    BlockState m_8055_(BlockPos pos);

    BlockEntity m_7702_(BlockPos pos);

    FluidState m_6425_(BlockPos pos);

    int m_141937_();

    int m_151558_();

    /** getBlockFloorHeight: top of the collision shape here, or of the block below minus one; -infinity when nothing to stand on. */
    default double m_45573_(BlockPos pos) {
        VoxelShape here = m_8055_(pos).m_60812_(this, pos);
        if (!here.m_83281_()) return here.m_83297_(Direction.Axis.Y);
        BlockPos below = pos.m_7495_();
        VoxelShape under = m_8055_(below).m_60812_(this, below);
        double top = under.m_83281_() ? 0 : under.m_83297_(Direction.Axis.Y);
        return top >= 1.0 ? top - 1.0 : Double.NEGATIVE_INFINITY;
    }
}
