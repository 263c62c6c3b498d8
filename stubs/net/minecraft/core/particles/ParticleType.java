// Stand-in for Minecraft 1.20.1's ParticleType: only what this mod calls, not the real code.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleType<T extends ParticleOptions> {
    private final ResourceLocation id;

    public ParticleType(ResourceLocation id) { this.id = id; }

    @Override public String toString() { return id.toString(); }
}
