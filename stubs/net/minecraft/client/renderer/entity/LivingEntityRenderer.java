// Stand-in for Minecraft 1.20.1's LivingEntityRenderer: only what this mod calls, not the real code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

/** Poses and draws the model, then every layer. No walk animation is kept, so limb swing is 0. */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    @Override public M getModel() { return model; }

    /** addLayer */
    public final boolean m_115326_(RenderLayer<T, M> layer) { return layers.add(layer); }

    /** Extra scaling of the model (scale hook), after the flip into model space. */
    protected void m_7546_(T entity, PoseStack poses, float partialTick) {}

    @Override
    public void render(T entity, float yaw, float partialTick, PoseStack poses, MultiBufferSource buffers, int light) {
        poses.m_85836_();
        model.f_102608_ = 0.0F;
        model.f_102609_ = entity.m_20159_();
        float age = entity.f_19797_ + partialTick;
        poses.m_252781_(Axis.f_252436_.m_252977_(180.0F - yaw));
        poses.m_85841_(-1.0F, -1.0F, 1.0F);
        m_7546_(entity, poses, partialTick);
        poses.m_252880_(0.0F, -1.501F, 0.0F);
        model.m_6973_(entity, 0.0F, 0.0F, age, 0.0F, 0.0F);
        if (!entity.m_20145_()) // invisible entities skip the model; layers decide for themselves
            model.m_7695_(poses, buffers.m_6299_(model.renderType(m_5478_(entity))), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        if (!entity.m_5833_()) for (RenderLayer<T, M> layer : layers)
            layer.m_6494_(poses, buffers, light, entity, 0.0F, 0.0F, partialTick, age, 0.0F, 0.0F);
        poses.m_85849_();
    }
}
