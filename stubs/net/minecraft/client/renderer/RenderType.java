// Stand-in for Minecraft 1.20.1's RenderType: only what this mod calls, not the real code.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** A plain label: which kind of drawing and which texture. Equal labels share one buffer. */
public final class RenderType {
    private final String kind;
    private final ResourceLocation texture;

    private RenderType(String kind, ResourceLocation texture) { this.kind = kind; this.texture = texture; }

    /** The entity render type the mod asks for its tinted detail layers. */
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity", texture); }

    /** Default for entity models. */
    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return new RenderType("entity", texture); }

    public static RenderType armorCutoutNoCull(ResourceLocation texture) { return new RenderType("armor", texture); }

    @Override public boolean equals(Object o) { return o instanceof RenderType t && toString().equals(t.toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
    @Override public String toString() { return kind + " " + texture; }
}
