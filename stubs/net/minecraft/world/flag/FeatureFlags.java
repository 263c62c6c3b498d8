// Stand-in for Minecraft 1.20.1's FeatureFlags: only what this mod calls, not the real code.
package net.minecraft.world.flag;

public final class FeatureFlags {
    /** The vanilla feature set. */
    public static final FeatureFlagSet f_244332_ = new FeatureFlagSet();

    private FeatureFlags() {}
}
