// Stand-in for Minecraft 1.20.1's LookControl: only what this mod calls, not the real code.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Turns the mob's head toward what it was told to look at. */
public class LookControl {
    private final Mob mob;
    private double wx, wy, wz;
    private boolean hasWanted;

    public LookControl(Mob mob) { this.mob = mob; }

    public void m_24960_(Entity entity, float maxYaw, float maxPitch) { m_24950_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_(), maxYaw, maxPitch); }
    public void m_24946_(double x, double y, double z) { m_24950_(x, y, z, 10.0F, 40.0F); }
    public void m_24950_(double x, double y, double z, float maxYaw, float maxPitch) { wx = x; wy = y; wz = z; hasWanted = true; }

    public void tick() {
        if (!hasWanted) return;
        hasWanted = false;
        double dx = wx - mob.m_20185_(), dy = wy - mob.m_20188_(), dz = wz - mob.m_20189_();
        mob.m_5616_((float) Math.toDegrees(Math.atan2(-dx, dz)));
        mob.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
