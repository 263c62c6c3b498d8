// Stand-in for Minecraft 1.20.1's PathNavigation: only what this mod calls, not the real code.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** No pathfinding: the mob walks straight at its goal (an entity or a point) until close or blocked. */
public class PathNavigation {
    private final Mob mob;
    private Entity targetEntity;
    private double tx, ty, tz;
    private double speedModifier;
    private boolean active;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_5624_(Entity entity, double speed) {
        targetEntity = entity; speedModifier = speed; active = true;
        return true;
    }

    public void m_26573_() { active = false; targetEntity = null; }
    public boolean m_26571_() { return !active; }

    /** One step: about 1.6 * (speed attribute * modifier)^2 blocks a tick, roughly a walking mob's pace. */
    public void tick() {
        if (!active) return;
        if (targetEntity != null) {
            if (targetEntity.m_213877_()) { m_26573_(); return; }
            tx = targetEntity.m_20185_(); ty = targetEntity.m_20186_(); tz = targetEntity.m_20189_();
        }
        double dx = tx - mob.m_20185_(), dz = tz - mob.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double stopAt = targetEntity == null ? 0.5 : (mob.m_20205_() + targetEntity.m_20205_()) / 2.0 + 0.3;
        if (dist <= stopAt) { if (targetEntity == null) m_26573_(); return; }
        mob.m_146922_((float) Math.toDegrees(Math.atan2(-dx, dz)));
        mob.f_20883_ = mob.m_146908_();
        double speed = mob.m_21133_(Attributes.f_22279_) * speedModifier;
        double step = Math.min(dist - stopAt, 1.6 * speed * speed);
        if (step <= 0 || !mob.moveHorizontally(dx / dist * step, dz / dist * step)) {
            if (targetEntity == null) m_26573_();
        }
    }
}
