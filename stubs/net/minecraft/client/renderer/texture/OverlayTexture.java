// Stand-in for Minecraft 1.20.1's OverlayTexture: only what this mod calls, not the real code.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /** Packed overlay coordinates meaning "no hurt flash, no white flash". */
    public static final int f_118083_ = 10 << 16;

    private OverlayTexture() {}
}
