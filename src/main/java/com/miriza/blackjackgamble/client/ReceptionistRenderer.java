/*
 * Draws the Receptionist by reusing the villager model with SKIN: its robe, hat and nose are
 * hidden, and the body, arms and legs are darkened. SuitDetails then adds coloured boxes on top.
 * The constructor bakes the villager layer into a ReceptionModel and registers the SuitDetails
 * layer. Each frame, the model's m_7695_ draws the tinted parts. The layer then draws the body
 * details under the body's transform, and the face and hair under the head's transform. Every
 * detail box samples the same plain white texture, so its vertex tint alone sets its colour.
 */
package com.miriza.blackjackgamble.client;

import com.miriza.blackjackgamble.entity.Receptionist;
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
 * The reception host: a vanilla villager model with a darkened body and an
 * extra layer of tinted boxes for the suit, hair and face.
 */
public final class ReceptionistRenderer extends MobRenderer<Receptionist, VillagerModel<Receptionist>> {
    /**
     * Returned for every receptionist, so the base model always draws with the vanilla villager
     * skin.
     */
    private static final ResourceLocation SKIN = new ResourceLocation("minecraft", "textures/entity/villager/villager.png");
    /**
     * A plain white texture, so a tint such as 0.09, 0.09, 0.09 gives a near-black bow.
     */
    private static final ResourceLocation FABRIC = new ResourceLocation("minecraft", "textures/block/white_concrete.png");

    public ReceptionistRenderer(EntityRendererProvider.Context context) {
        // The third argument is the shadow radius.
        super(context, new ReceptionModel(context.m_174023_(ModelLayers.f_171210_)), 0.5F);
        // Layers draw after the main model, so the details sit over the darkened body.
        m_115326_(new SuitDetails(this));
    }

    @Override
    public ResourceLocation m_5478_(Receptionist entity) {
        return SKIN;
    }

    private static final class ReceptionModel extends VillagerModel<Receptionist> {
        ReceptionModel(ModelPart root) {
            super(root);
            // Hide the villager robe, hat and nose; the detail layer draws its own.
            root.m_171324_("body").m_171324_("jacket").f_104207_ = false;
            root.m_171324_("head").m_171324_("hat").f_104207_ = false;
            root.m_171324_("head").m_171324_("nose").f_104207_ = false;
        }

        // Body, arms and legs are tinted dark so they read as the suit.
        @Override
        public void m_7695_(PoseStack stack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
            // The head keeps the incoming colour unchanged. For a white input, body and arms
            // become 0.15, 0.19, 0.22 and the legs the slightly darker 0.12, 0.15, 0.18. This
            // method draws only these five parts.
            m_5585_().m_104306_(stack, consumer, light, overlay, red, green, blue, alpha);
            m_142109_().m_171324_("body").m_104306_(stack, consumer, light, overlay, red * 0.15F, green * 0.19F, blue * 0.22F, alpha);
            m_142109_().m_171324_("arms").m_104306_(stack, consumer, light, overlay, red * 0.15F, green * 0.19F, blue * 0.22F, alpha);
            m_142109_().m_171324_("right_leg").m_104306_(stack, consumer, light, overlay, red * 0.12F, green * 0.15F, blue * 0.18F, alpha);
            m_142109_().m_171324_("left_leg").m_104306_(stack, consumer, light, overlay, red * 0.12F, green * 0.15F, blue * 0.18F, alpha);
        }
    }

    /**
     * Draws the suit details on the body and the hair and face on the head,
     * each part tinted over a plain white texture.
     */
    public static final class SuitDetails extends RenderLayer<Receptionist, VillagerModel<Receptionist>> {
        private final ModelPart details;

        SuitDetails(ReceptionistRenderer renderer) {
            super(renderer);
            // The detail mesh is baked once per layer instance and reused every frame.
            details = detailLayer().m_171564_();
        }

        /**
         * Each box uses texture offset 0, 0 and the f_171404_ pose. Its coordinates are therefore
         * in the space of whichever part's transform is applied when it is drawn. Small z steps
         * order the front boxes: face at -4.16, eyes at -4.34, pupils at -4.47 and lashes at
         * -4.48, each drawn slightly in front of the last.
         */
        public static LayerDefinition detailLayer() {
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition root = mesh.m_171576_();
            root.m_171599_("shirt", CubeListBuilder.m_171558_().m_171514_(0, 0)
                            .m_171481_(-2.1F, 0.1F, -3.18F, 4.2F, 5.0F, 0.2F),
                    PartPose.f_171404_);
            root.m_171599_("bow", CubeListBuilder.m_171558_().m_171514_(0, 0)
                            .m_171481_(-1.6F, 0.7F, -3.46F, 3.2F, 1.3F, 0.3F),
                    PartPose.f_171404_);
            root.m_171599_("lapels", CubeListBuilder.m_171558_().m_171514_(0, 0)
                            .m_171481_(-3.5F, 0.0F, -3.25F, 1.5F, 4.0F, 0.3F)
                            .m_171481_(2.0F, 0.0F, -3.25F, 1.5F, 4.0F, 0.3F),
                    PartPose.f_171404_);
            root.m_171599_("buttons", CubeListBuilder.m_171558_().m_171514_(0, 0)
                            .m_171481_(-0.35F, 7.8F, -3.22F, 0.7F, 0.7F, 0.25F)
                            .m_171481_(-0.35F, 10.0F, -3.22F, 0.7F, 0.7F, 0.25F),
                    PartPose.f_171404_);
            // Hair: a cap over the head, two side panels, a long back panel and a fringe.
            root.m_171599_("hair", CubeListBuilder.m_171558_().m_171514_(0, 0)
                            .m_171481_(-4.4F, -10.6F, -4.4F, 8.8F, 2.0F, 8.8F)
                            .m_171481_(-4.5F, -9.0F, -3.8F, 1.2F, 17.0F, 8.4F)
                            .m_171481_(3.3F, -9.0F, -3.8F, 1.2F, 17.0F, 8.4F)
                            .m_171481_(-4.1F, -9.0F, 3.6F, 8.2F, 19.0F, 1.2F)
                            .m_171481_(-3.4F, -9.0F, -4.45F, 4.4F, 1.8F, 0.6F),
                    PartPose.f_171404_);
            root.m_171599_("highlights", CubeListBuilder.m_171558_().m_171514_(0, 0)
                            .m_171481_(-4.55F, -6.0F, -3.85F, 0.4F, 13.0F, 0.15F)
                            .m_171481_(3.6F, -7.0F, -3.85F, 0.4F, 14.0F, 0.15F)
                            .m_171481_(-3.0F, -10.65F, -4.5F, 1.2F, 1.6F, 0.15F),
                    PartPose.f_171404_);
            // A thin panel just in front of the head's front face; it carries the skin tint.
            root.m_171599_("face", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-3.3F, -7.1F, -4.16F, 6.6F, 7.1F, 0.12F), PartPose.f_171404_);
            root.m_171599_("nose", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-0.7F, -3.5F, -5.25F, 1.4F, 2.1F, 1.1F), PartPose.f_171404_);
            root.m_171599_("eyes", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-2.8F, -5.7F, -4.34F, 2.0F, 1.2F, 0.1F)
                    .m_171481_(0.8F, -5.7F, -4.34F, 2.0F, 1.2F, 0.1F), PartPose.f_171404_);
            root.m_171599_("lashes", CubeListBuilder.m_171558_().m_171514_(0, 0)
                            .m_171481_(-3.0F, -6.0F, -4.48F, 2.2F, 0.3F, 0.1F)
                            .m_171481_(0.8F, -6.0F, -4.48F, 2.2F, 0.3F, 0.1F),
                    PartPose.f_171404_);
            root.m_171599_("pupils", CubeListBuilder.m_171558_().m_171514_(0, 0)
                            .m_171481_(-1.8F, -5.7F, -4.47F, 0.7F, 1.2F, 0.1F)
                            .m_171481_(1.1F, -5.7F, -4.47F, 0.7F, 1.2F, 0.1F),
                    PartPose.f_171404_);
            root.m_171599_("lipstick", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-1.05F, -0.95F, -4.43F, 2.1F, 0.55F, 0.12F)
                    .m_171481_(-0.7F, -0.4F, -4.43F, 1.4F, 0.2F, 0.12F), PartPose.f_171404_);
            // The skirt is drawn with the body transform, from y 7 to 14, and wraps the lower
            // body.
            root.m_171599_("skirt", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-4.4F, 7.0F, -3.4F, 8.8F, 7.0F, 6.8F), PartPose.f_171404_);
            // A 16x16 texture size; every box maps to the same corner of the white texture.
            return LayerDefinition.m_171565_(mesh, 16, 16);
        }

        @Override
        public void m_6494_(PoseStack stack, MultiBufferSource buffers, int light, Receptionist entity, float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float yaw, float pitch) {
            // When entity.m_20145_() is true the whole layer is skipped, for the head as well as
            // the body.
            if (entity.m_20145_()) {
                return;
            }
            stack.m_85836_();
            // Follow the body's transform so the suit moves with the model.
            m_117386_().m_142109_().m_171324_("body").m_104299_(stack);
            // A single buffer on FABRIC serves both the body pass and the head pass.
            VertexConsumer buffer = buffers.m_6299_(RenderType.m_110458_(FABRIC));
            // Every part uses a fixed overlay rather than the overlay the base model receives.
            int overlay = OverlayTexture.f_118083_;
            details.m_171324_("shirt").m_104306_(stack, buffer, light, overlay, 0.98F, 0.98F, 0.98F, 1F);
            details.m_171324_("bow").m_104306_(stack, buffer, light, overlay, 0.09F, 0.09F, 0.09F, 1F);
            details.m_171324_("lapels").m_104306_(stack, buffer, light, overlay, 0.12F, 0.16F, 0.17F, 1F);
            details.m_171324_("buttons").m_104306_(stack, buffer, light, overlay, 0.85F, 0.85F, 0.85F, 1F);
            details.m_171324_("skirt").m_104306_(stack, buffer, light, overlay, 0.1F, 0.1F, 0.1F, 1F);
            // The body transform is popped before the head's is applied. Otherwise the two would
            // compound and misplace the face.
            stack.m_85849_();
            // Head details follow the head pose.
            stack.m_85836_();
            m_117386_().m_5585_().m_104299_(stack);
            // The head pass draws hair, highlights, face, nose, eyes, lashes, pupils and lipstick.
            renderFace(details, stack, buffer, light, overlay);
            stack.m_85849_();
        }

        /**
         * Static and given the baked part directly, so it needs nothing from a layer instance. The
         * caller must already have applied the head transform.
         */
        public static void renderFace(ModelPart details, PoseStack stack, VertexConsumer buffer, int light, int overlay) {
            details.m_171324_("hair").m_104306_(stack, buffer, light, overlay, 0.95F, 0.77F, 0.36F, 1F);
            details.m_171324_("highlights").m_104306_(stack, buffer, light, overlay, 1F, 0.93F, 0.62F, 1F);
            // Face and nose share one skin tint, which replaces the hidden villager nose.
            for (String skin : new String[]{"face", "nose"}) {
                details.m_171324_(skin).m_104306_(stack, buffer, light, overlay, 0.72F, 0.55F, 0.43F, 1F);
            }
            details.m_171324_("eyes").m_104306_(stack, buffer, light, overlay, 1F, 1F, 0.95F, 1F);
            details.m_171324_("lashes").m_104306_(stack, buffer, light, overlay, 0.16F, 0.1F, 0.06F, 1F);
            details.m_171324_("pupils").m_104306_(stack, buffer, light, overlay, 0.16F, 0.36F, 0.46F, 1F);
            details.m_171324_("lipstick").m_104306_(stack, buffer, light, overlay, 0.76F, 0.08F, 0.17F, 1F);
        }
    }
}
