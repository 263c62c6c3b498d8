// Stand-in for Minecraft 1.20.1's SimpleParticleType: only what this mod calls, not the real code.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

/** A particle type without parameters: it is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType(ResourceLocation id) { super(id); }
}
