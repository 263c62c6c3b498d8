// Stand-in for Minecraft 1.20.1's ParticleTypes: only what this mod calls, not the real code.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

/** Particles are never drawn here; the type only names itself. */
public final class ParticleTypes {
    public static final SimpleParticleType f_123810_ = new SimpleParticleType(new ResourceLocation("minecraft", "end_rod"));

    private ParticleTypes() {}
}
