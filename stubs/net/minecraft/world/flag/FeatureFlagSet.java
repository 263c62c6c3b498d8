// Stand-in for Minecraft 1.20.1's FeatureFlagSet: only what this mod calls, not the real code.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    public FeatureFlagSet() {}
}
