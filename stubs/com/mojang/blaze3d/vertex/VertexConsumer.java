// Stand-in for Minecraft 1.20.1's VertexConsumer: only what this mod calls, not the real code.
package com.mojang.blaze3d.vertex;

/** Where geometry would go; nothing is drawn here, so implementations only count what they receive. */
public interface VertexConsumer {
}
