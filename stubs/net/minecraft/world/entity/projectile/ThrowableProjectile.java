// Stand-in for Minecraft 1.20.1's ThrowableProjectile: only what this mod calls, not the real code.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Each tick: finds the first thing on the way to the next position (a full block, or an entity m_5603_ accepts,
 * its box grown by 0.3), calls m_6532_ with it, then moves by the velocity, slows by 1% and falls by m_7139_.
 */
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }

    protected float m_7139_() { return 0.03F; }

    @Override protected void m_8097_() {}

    @Override public void m_8119_() {
        super.m_8119_();
        Vec3 from = m_20182_(), v = m_20184_();
        Vec3 to = from.m_82520_(v.f_82479_, v.f_82480_, v.f_82481_);
        HitResult hit = firstHit(from, to);
        if (hit != null && !m_213877_()) m_6532_(hit);
        if (m_213877_()) return;
        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        // Drag is always 0.99 here, unlike the game, which uses 0.8 in water.
        m_20334_(v.f_82479_ * 0.99, v.f_82480_ * 0.99 - m_7139_(), v.f_82481_ * 0.99);
    }

    private HitResult firstHit(Vec3 from, Vec3 to) {
        double dx = to.f_82479_ - from.f_82479_, dy = to.f_82480_ - from.f_82480_, dz = to.f_82481_ - from.f_82481_;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double blockT = Double.MAX_VALUE;
        BlockHitResult blockHit = null;
        int steps = Math.max(1, (int) Math.ceil(length / 0.05));
        for (int i = 1; i <= steps && blockHit == null; i++) {
            double t = (double) i / steps;
            // Only full cubes stop the projectile here, found by sampling every 0.05 blocks along
            // the move; the game ray-traces block collision shapes, so slabs, fences and the like
            // stop it too.
            BlockPos pos = new BlockPos((int) Math.floor(from.f_82479_ + dx * t), (int) Math.floor(from.f_82480_ + dy * t), (int) Math.floor(from.f_82481_ + dz * t));
            if (m_9236_().m_8055_(pos).isFullCube(m_9236_(), pos)) {
                blockT = t;
                // The face is always UP in this stub; the game reports the face actually hit.
                blockHit = new BlockHitResult(new Vec3(from.f_82479_ + dx * t, from.f_82480_ + dy * t, from.f_82481_ + dz * t), Direction.UP, pos, false);
            }
        }
        AABB swept = new AABB(Math.min(from.f_82479_, to.f_82479_), Math.min(from.f_82480_, to.f_82480_), Math.min(from.f_82481_, to.f_82481_),
                Math.max(from.f_82479_, to.f_82479_), Math.max(from.f_82480_, to.f_82480_), Math.max(from.f_82481_, to.f_82481_)).m_82400_(1.0);
        Entity best = null;
        double bestT = blockT;
        for (Entity e : m_9236_().m_6249_(this, swept, this::m_5603_)) {
            double t = enterTime(from, dx, dy, dz, e.m_20191_().m_82400_(0.3));
            if (t >= 0 && t <= 1 && t < bestT) { bestT = t; best = e; }
        }
        if (best != null) return new EntityHitResult(best, new Vec3(from.f_82479_ + dx * bestT, from.f_82480_ + dy * bestT, from.f_82481_ + dz * bestT));
        return blockHit;
    }

    /** When (0..1 along the move) the segment enters the box, or -1; 0 when it starts inside. */
    private static double enterTime(Vec3 from, double dx, double dy, double dz, AABB box) {
        double[] o = {from.f_82479_, from.f_82480_, from.f_82481_}, d = {dx, dy, dz};
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_}, max = {box.f_82291_, box.f_82292_, box.f_82293_};
        double enter = 0, exit = 1;
        for (int a = 0; a < 3; a++) {
            if (Math.abs(d[a]) < 1.0E-9) { if (o[a] < min[a] || o[a] > max[a]) return -1; continue; }
            double t1 = (min[a] - o[a]) / d[a], t2 = (max[a] - o[a]) / d[a];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
            if (enter > exit) return -1;
        }
        return enter;
    }
}
