// Stand-in for Minecraft 1.20.1's Axis: only what this mod calls, not the real code.
package com.mojang.math;

import org.joml.Quaternionf;

/** A rotation axis giving JOML quaternions. */
@FunctionalInterface
public interface Axis {
    Axis f_252436_ = r -> new Quaternionf().rotationY(r);
    Axis f_252403_ = r -> new Quaternionf().rotationZ(r);

    /** Rotation by radians. */
    Quaternionf m_252961_(float radians);

    default Quaternionf m_252977_(float degrees) { return m_252961_((float) Math.toRadians(degrees)); }
}
