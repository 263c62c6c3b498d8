// Stand-in for Minecraft 1.20.1's HitResult: only what this mod calls, not the real code.
package net.minecraft.world.phys;

public abstract class HitResult {
    /** Where the hit happened. */
    protected final Vec3 f_82445_;

    protected HitResult(Vec3 location) { f_82445_ = location; }

    public abstract Type m_6662_();

    public enum Type { MISS, BLOCK, ENTITY }
}
