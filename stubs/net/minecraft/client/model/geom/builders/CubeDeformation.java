// Stand-in for Minecraft 1.20.1's CubeDeformation: only what this mod calls, not the real code.
package net.minecraft.client.model.geom.builders;

/** How far a cube grows on each side, in sixteenths. */
public final class CubeDeformation {
    public static final CubeDeformation NONE = new CubeDeformation(0.0F);
    final float grow;

    public CubeDeformation(float grow) { this.grow = grow; }

    public CubeDeformation extend(float more) { return new CubeDeformation(grow + more); }
}
