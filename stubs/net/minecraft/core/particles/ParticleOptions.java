// Stand-in for Minecraft 1.20.1's ParticleOptions: only what this mod calls, not the real code.
package net.minecraft.core.particles;

/** What a particle call passes; particles are never drawn here. */
public interface ParticleOptions {
}
