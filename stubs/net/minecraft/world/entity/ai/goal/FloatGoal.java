// Stand-in for Minecraft 1.20.1's FloatGoal: only what this mod calls, not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

/** Swimming up in water; there are no fluids here, so it never runs. */
public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) { m_7021_(EnumSet.of(Flag.JUMP)); }

    @Override public boolean m_8036_() { return false; }
}
