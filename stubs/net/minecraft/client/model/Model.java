// Stand-in for Minecraft 1.20.1's Model: only what this mod calls, not the real code.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public abstract class Model {
    private final Function<ResourceLocation, RenderType> renderType;

    protected Model(Function<ResourceLocation, RenderType> renderType) { this.renderType = renderType; }

    public final RenderType renderType(ResourceLocation texture) { return renderType.apply(texture); }

    /** Draws the model into the buffer (renderToBuffer). */
    public abstract void m_7695_(PoseStack poses, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a);
}
