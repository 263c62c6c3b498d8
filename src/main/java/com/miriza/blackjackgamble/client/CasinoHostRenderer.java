/*
 * Draws the host with a villager model whose head keeps the caller's colour while body, arms and
 * legs are multiplied down to dark suit tones. A render layer, registered once in the constructor,
 * then draws a shirt, bow, lapels and buttons in the body's transform using a separate white
 * texture.
 */
package com.miriza.blackjackgamble.client;

import com.miriza.blackjackgamble.entity.CasinoHost;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Villager-based host in a slim casino-operator suit. The model keeps the villager
 * skin and parent transforms; the suit details are added as a render layer.
 */
public final class CasinoHostRenderer extends MobRenderer<CasinoHost, VillagerModel<CasinoHost>> {
    /**
     * Texture for the villager model parts; the suit pieces use FABRIC instead and take their
     * colour from tint alone.
     */
    private static final ResourceLocation SKIN =
            new ResourceLocation("minecraft", "textures/entity/villager/villager.png");
    private static final ResourceLocation FABRIC =
            new ResourceLocation("minecraft", "textures/block/white_concrete.png");

    public CasinoHostRenderer(EntityRendererProvider.Context context) {
        // The model is built from the part tree the context returns for the villager layer, with
        // 0.5 as the shadow radius; the layer takes this renderer to reach the model's body part.
        super(context, new HostModel(context.m_174023_(ModelLayers.f_171210_)), 0.5F);
        m_115326_(new SuitDetails(this));
    }

    @Override
    public ResourceLocation m_5478_(CasinoHost entity) {
        return SKIN;
    }

    /**
     * Draws the head with the normal colour and darkens the body, arms and legs
     * into a suit and trousers.
     */
    private static final class HostModel extends VillagerModel<CasinoHost> {
        HostModel(ModelPart root) {
            super(root);
            // Hide the villager's jacket and hat overlay parts.
            root.m_171324_("body").m_171324_("jacket").f_104207_ = false;
            root.m_171324_("head").m_171324_("hat").f_104207_ = false;
        }

        @Override
        public void m_7695_(PoseStack poses, VertexConsumer buffer, int light, int overlay,
                            float red, float green, float blue, float alpha) {
            // The head keeps the incoming colour unscaled, so it shows the skin as the caller
            // tints it.
            m_5585_().m_104306_(poses, buffer, light, overlay, red, green, blue, alpha);
            // These scale the caller's colour: white input gives 0.15, 0.19, 0.22 for body and
            // arms, and the slightly darker 0.12, 0.15, 0.18 for the legs.
            m_142109_().m_171324_("body").m_104306_(poses, buffer, light, overlay,
                    red * 0.15F, green * 0.19F, blue * 0.22F, alpha);
            m_142109_().m_171324_("arms").m_104306_(poses, buffer, light, overlay,
                    red * 0.15F, green * 0.19F, blue * 0.22F, alpha);
            m_142109_().m_171324_("right_leg").m_104306_(poses, buffer, light, overlay,
                    red * 0.12F, green * 0.15F, blue * 0.18F, alpha);
            m_142109_().m_171324_("left_leg").m_104306_(poses, buffer, light, overlay,
                    red * 0.12F, green * 0.15F, blue * 0.18F, alpha);
        }
    }

    /** White shirt, black bow, lapels and buttons drawn on the body. */
    private static final class SuitDetails extends RenderLayer<CasinoHost, VillagerModel<CasinoHost>> {
        /**
         * Uniform cubes built once at the zero pose with 16 by 16 dimensions, in body space.
         */
        private final ModelPart details;

        SuitDetails(CasinoHostRenderer parent) {
            super(parent);
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition root = mesh.m_171576_();
            // Depths layer the front pieces: shirt at -3.18, buttons at -3.22, lapels at -3.25 and
            // bow outermost at -3.46.
            root.m_171599_("shirt", CubeListBuilder.m_171558_().m_171514_(0, 0)
                            .m_171481_(-2.1F, .1F, -3.18F, 4.2F, 5F, .2F),
                    PartPose.f_171404_);
            root.m_171599_("bow", CubeListBuilder.m_171558_().m_171514_(0, 0)
                            .m_171481_(-1.6F, .7F, -3.46F, 3.2F, 1.3F, .3F),
                    PartPose.f_171404_);
            root.m_171599_("lapels", CubeListBuilder.m_171558_().m_171514_(0, 0)
                            .m_171481_(-3.5F, 0F, -3.25F, 1.5F, 4F, .3F)
                            .m_171481_(2F, 0F, -3.25F, 1.5F, 4F, .3F),
                    PartPose.f_171404_);
            root.m_171599_("buttons", CubeListBuilder.m_171558_().m_171514_(0, 0)
                            .m_171481_(-.35F, 7.8F, -3.22F, .7F, .7F, .25F)
                            .m_171481_(-.35F, 10F, -3.22F, .7F, .7F, .25F),
                    PartPose.f_171404_);
            this.details = LayerDefinition.m_171565_(mesh, 16, 16).m_171564_();
        }

        @Override
        public void m_6494_(PoseStack poses, MultiBufferSource buffers, int light, CasinoHost entity,
                             float swing, float speed, float partialTick, float age,
                             float headYaw, float headPitch) {
            // Returns before any pose call when entity.m_20145_() is true, so no suit is drawn and
            // the stack is untouched.
            if (entity.m_20145_()) return;
            poses.m_85836_();
            // Applying the model's body transform first makes the suit follow the body's pose.
            m_117386_().m_142109_().m_171324_("body").m_104299_(poses);
            // The layer asks for its own buffer keyed to FABRIC because it draws with a different
            // texture from the model's SKIN.
            VertexConsumer buffer = buffers.m_6299_(RenderType.m_110458_(FABRIC));
            // A layer receives no overlay argument, so a fixed overlay constant is used, and alpha
            // is always 1.
            int overlay = OverlayTexture.f_118083_;
            details.m_171324_("shirt")
                    .m_104306_(poses, buffer, light, overlay, 0.98F, 0.98F, 0.98F, 1F);
            details.m_171324_("bow")
                    .m_104306_(poses, buffer, light, overlay, 0.09F, 0.09F, 0.09F, 1F);
            details.m_171324_("lapels")
                    .m_104306_(poses, buffer, light, overlay, 0.12F, 0.16F, 0.17F, 1F);
            details.m_171324_("buttons")
                    .m_104306_(poses, buffer, light, overlay, 0.85F, 0.85F, 0.85F, 1F);
            poses.m_85849_();
        }
    }
}
