// Stand-in for Minecraft 1.20.1's FluidState: only what this mod calls, not the real code.
package net.minecraft.world.level.material;

/** There are no fluids here: every fluid state is the empty one. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState();

    private FluidState() {
    }

    public boolean m_76178_() {
        return true;
    }
}
