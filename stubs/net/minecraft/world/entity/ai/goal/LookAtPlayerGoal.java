// Stand-in for Minecraft 1.20.1's LookAtPlayerGoal: only what this mod calls, not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

/** Now and then looks at the nearest entity of the class (its target when it has one) for a short while. */
public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_;
    protected Entity f_25513_;
    protected final float f_25514_;
    protected final Class<? extends LivingEntity> f_25516_;
    private final float probability;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance) { this(mob, type, distance, 0.02F); }

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> type, float distance, float probability) {
        f_25512_ = mob; f_25516_ = type; f_25514_ = distance; this.probability = probability;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override public boolean m_8036_() {
        if (f_25512_.m_217043_().m_188501_() >= probability) return false;
        if (f_25512_.m_5448_() != null) f_25513_ = f_25512_.m_5448_();
        else if (f_25516_ == Player.class) f_25513_ = f_25512_.m_9236_().m_45930_(f_25512_, f_25514_);
        else {
            f_25513_ = null;
            double best = Double.MAX_VALUE;
            // The search box grows by the distance on every axis; Minecraft's goal grows it by
            // only 3 blocks vertically for entity types other than players.
            for (LivingEntity e : f_25512_.m_9236_().m_6443_(f_25516_, f_25512_.m_20191_().m_82400_(f_25514_), e -> e != f_25512_)) {
                double d = f_25512_.m_20280_(e);
                if (d < best) { best = d; f_25513_ = e; }
            }
        }
        return f_25513_ != null;
    }

    @Override public boolean m_8045_() {
        return f_25513_ != null && f_25513_.m_6084_() && f_25512_.m_20280_(f_25513_) <= f_25514_ * f_25514_ && lookTime > 0;
    }

    @Override public void m_8056_() { lookTime = 40 + f_25512_.m_217043_().m_188503_(40); }
    @Override public void m_8041_() { f_25513_ = null; }

    @Override public void m_8037_() {
        if (f_25513_ == null || !f_25513_.m_6084_()) return;
        f_25512_.m_21563_().m_24960_(f_25513_, 10.0F, 40.0F);
        lookTime--;
    }
}
