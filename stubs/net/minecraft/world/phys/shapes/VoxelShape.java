// Stand-in for Minecraft 1.20.1's VoxelShape: only what this mod calls, not the real code.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

/** A block shape as a list of boxes in block units (0..1 is one block). */
public class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public boolean m_83281_() { return boxes.isEmpty(); }
    public List<AABB> m_83299_() { return boxes; }

    /** Highest coordinate along the axis; 0 for an empty shape. */
    public double m_83297_(Direction.Axis axis) {
        double max = Double.NEGATIVE_INFINITY;
        for (AABB b : boxes) max = Math.max(max, axis.choose(b.f_82291_, b.f_82292_, b.f_82293_));
        return boxes.isEmpty() ? 0.0 : max;
    }

    /** True when one box alone covers the whole unit face on that side (what isFaceSturdy needs). */
    public boolean coversFace(Direction side) {
        for (AABB b : boxes) {
            boolean x = b.f_82288_ <= 0 && b.f_82291_ >= 1, y = b.f_82289_ <= 0 && b.f_82292_ >= 1, z = b.f_82290_ <= 0 && b.f_82293_ >= 1;
            boolean covers = switch (side) {
                case DOWN -> b.f_82289_ <= 0 && x && z; case UP -> b.f_82292_ >= 1 && x && z;
                case NORTH -> b.f_82290_ <= 0 && x && y; case SOUTH -> b.f_82293_ >= 1 && x && y;
                case WEST -> b.f_82288_ <= 0 && y && z; case EAST -> b.f_82291_ >= 1 && y && z;
            };
            if (covers) return true;
        }
        return false;
    }

    @Override public String toString() { return "VoxelShape" + boxes; }
}
