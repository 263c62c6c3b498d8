// Stand-in for Minecraft 1.20.1's BlockPlaceContext: only what this mod calls, not the real code.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

/** Placing a block: into the clicked block if that can be replaced, else next to the clicked face. */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private boolean replaceClicked = true;

    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        relativePos = context.m_8083_().m_121945_(context.getClickedFace());
        replaceClicked = m_43725_().m_8055_(context.m_8083_()).m_60629_(this);
    }

    @Override public BlockPos m_8083_() { return replaceClicked ? super.m_8083_() : relativePos; }

    /** The target position holds a block that this placement may replace. */
    public boolean canPlace() { return replaceClicked || m_43725_().m_8055_(m_8083_()).m_60629_(this); }
}
