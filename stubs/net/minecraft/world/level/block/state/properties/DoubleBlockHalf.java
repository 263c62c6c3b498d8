// Stand-in for Minecraft 1.20.1's DoubleBlockHalf: only what this mod calls, not the real code.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
    UPPER, LOWER
}
