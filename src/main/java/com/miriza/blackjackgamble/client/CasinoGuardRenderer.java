/*
 * Draws a golem-shaped guard in flat tints. The constructor builds the golem model plus a second
 * part tree of thin uniform cubes. The render override paints the golem parts in fixed colours,
 * then draws each group of uniform cubes after applying the transform of the golem part it belongs
 * to, so the cubes follow that part's pose. Names used to build the uniform tree must match those
 * looked up when drawing, and all colour comes from tints because every cube samples the same
 * white texture.
 */
package com.miriza.blackjackgamble.client;

import com.miriza.blackjackgamble.entity.CasinoGuard;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the vanilla Iron Golem rig wearing a colour-flattened casino-security
 * uniform. The uniform pieces are attached to the golem's own parts so they follow
 * its animations; everything uses a white texture so the tint colours define the look.
 */
public final class CasinoGuardRenderer extends MobRenderer<CasinoGuard, IronGolemModel<CasinoGuard>> {
    /**
     * Golem and uniform pieces alike sample this one texture, so the per-part tint values in the
     * render override are the only source of colour.
     */
    private static final ResourceLocation FABRIC = new ResourceLocation("minecraft", "textures/block/white_concrete.png");

    public CasinoGuardRenderer(EntityRendererProvider.Context context) {
        // The golem parts come from the golem model's own layer definition; 0.7 is the shadow
        // radius passed to MobRenderer.
        super(context, new GuardModel(IronGolemModel.m_170698_().m_171564_()), 0.7F);
    }

    @Override
    public ResourceLocation m_5478_(CasinoGuard entity) {
        return FABRIC;
    }

    /** Iron-golem mesh plus a separate uniform mesh riding the golem's parts. */
    public static final class GuardModel extends IronGolemModel<CasinoGuard> {
        /**
         * Separate part tree holding the uniform cubes; it has no transforms of its own, so it is
         * drawn only after the matching golem part's transform is applied.
         */
        private final ModelPart details;

        public GuardModel(ModelPart root) {
            super(root);
            // All cubes sit at the zero pose, so their coordinates are in the space of the golem
            // part they are drawn with: body for shirt to buckle, head for the face pieces, arms
            // for cuffs and pins.
            MeshDefinition mesh = new MeshDefinition();
            PartDefinition meshRoot = mesh.m_171576_();
            meshRoot.m_171599_("shirt", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-4F, -1F, -6.2F, 8F, 9F, 0.15F), PartPose.f_171404_);
            // The tie's depth of -6.45 lies beyond the shirt's -6.2, and lapels at -6.4 and badge
            // at -6.8 go further still, so each overlapping layer sits outside the one beneath.
            meshRoot.m_171599_("tie", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-0.8F, 0F, -6.45F, 1.6F, 8F, 0.15F), PartPose.f_171404_);
            meshRoot.m_171599_("eyes", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-3.25F, -8.5F, -5.72F, 2.4F, 1.5F, 0.12F)
                    .m_171481_(0.85F, -8.5F, -5.72F, 2.4F, 1.5F, 0.12F), PartPose.f_171404_);
            // Face layers are stacked by depth too: eyes at -5.72, brows and mouth at -5.82,
            // pupils at -5.87, glasses at -6.05 and the glint at -6.4.
            meshRoot.m_171599_("pupils", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-1.75F, -8.4F, -5.87F, 0.8F, 1.3F, 0.12F)
                    .m_171481_(0.95F, -8.4F, -5.87F, 0.8F, 1.3F, 0.12F), PartPose.f_171404_);
            meshRoot.m_171599_("brows", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-3.4F, -9.2F, -5.82F, 2.7F, 0.55F, 0.12F)
                    .m_171481_(0.7F, -9.2F, -5.82F, 2.7F, 0.55F, 0.12F), PartPose.f_171404_);
            meshRoot.m_171599_("mouth", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-2.3F, -2.9F, -5.82F, 4.6F, 0.45F, 0.12F), PartPose.f_171404_);
            meshRoot.m_171599_("hair", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-4.1F, -12.15F, -5.6F, 8.2F, 1.6F, 8.2F)
                    .m_171481_(-4.15F, -10.6F, -5.6F, 0.4F, 3.5F, 8.2F)
                    .m_171481_(3.75F, -10.6F, -5.6F, 0.4F, 3.5F, 8.2F), PartPose.f_171404_);
            meshRoot.m_171599_("lapels", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-6F, -1F, -6.4F, 2F, 10F, 0.3F)
                    .m_171481_(4F, -1F, -6.4F, 2F, 10F, 0.3F), PartPose.f_171404_);
            meshRoot.m_171599_("badge", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(4.3F, 2F, -6.8F, 1.4F, 2F, 0.25F), PartPose.f_171404_);
            meshRoot.m_171599_("belt", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-8F, 10F, -6.1F, 16F, 1.5F, 12.2F), PartPose.f_171404_);
            meshRoot.m_171599_("buckle", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-1.4F, 9.8F, -6.5F, 2.8F, 2F, 0.35F), PartPose.f_171404_);
            meshRoot.m_171599_("glasses", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-3.7F, -8.8F, -6.05F, 3.1F, 1.8F, 0.3F)
                    .m_171481_(0.6F, -8.8F, -6.05F, 3.1F, 1.8F, 0.3F)
                    .m_171481_(-0.6F, -8.3F, -6.05F, 1.2F, .35F, 0.3F), PartPose.f_171404_);
            meshRoot.m_171599_("lens_glint", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-3.3F, -8.55F, -6.4F, 1.2F, 0.28F, 0.1F)
                    .m_171481_(1F, -8.55F, -6.4F, 1.2F, 0.28F, 0.1F), PartPose.f_171404_);
            meshRoot.m_171599_("earpiece", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(3.9F, -8F, -2.3F, 0.6F, 2.2F, 1.8F)
                    .m_171481_(3.9F, -6F, -3F, .35F, 3.5F, 0.4F)
                    .m_171481_(2.3F, -3.3F, -6.1F, 1.9F, 0.4F, 0.4F), PartPose.f_171404_);
            meshRoot.m_171599_("scar", CubeListBuilder.m_171558_().m_171514_(0, 0)
                    .m_171481_(-2.9F, -6.4F, -5.98F, 0.24F, 2.4F, 0.1F), PartPose.f_171404_);
            // The arm name picks the x position, -13.1 for right_arm and 8.9 for left_arm, and the
            // cuff_ and pin_ prefixes must match the lookups in the render loop.
            for (String arm : new String[] { "right_arm", "left_arm" }) {
                meshRoot.m_171599_("cuff_" + arm, CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(arm.equals("right_arm") ? -13.1F : 8.9F, 23F, -3.1F, 4.2F, 1.2F, 6.2F), PartPose.f_171404_);
                meshRoot.m_171599_("pin_" + arm, CubeListBuilder.m_171558_().m_171514_(0, 0)
                        .m_171481_(arm.equals("right_arm") ? -12.4F : 9.6F, 23.1F, -3.4F, 1F, 1F, 0.3F), PartPose.f_171404_);
            }
            // Builds the part tree from the mesh with 16 by 16 texture dimensions; every cube was
            // given the same (0, 0) offset.
            this.details = LayerDefinition.m_171565_(mesh, 16, 16).m_171564_();
        }

        @Override
        public void m_7695_(PoseStack poses, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
            // The caller's r, g and b are ignored throughout; only alpha passes through, so the
            // guard keeps its fixed colours.
            m_142109_().m_171324_("head").m_104306_(poses, buffer, light, overlay, 0.70F, 0.65F, 0.55F, a);
            for (String limb : new String[] { "body", "right_arm", "left_arm", "right_leg", "left_leg" }) {
                // Body, arms and legs are drawn near-black at 0.12 per channel, forming the dark
                // suit the uniform details are laid over.
                m_142109_().m_171324_(limb).m_104306_(poses, buffer, light, overlay, 0.12F, 0.12F, 0.12F, a);
            }
            // Cuffs and pins are drawn in each arm's animated pose.
            for (String arm : new String[] { "right_arm", "left_arm" }) {
                // Each arm group is bracketed by the paired pose calls so one arm's transform does
                // not carry into the next arm or the body group.
                poses.m_85836_();
                // Applying the golem arm's transform first makes the cuff and pin swing with that
                // arm.
                m_142109_().m_171324_(arm).m_104299_(poses);
                details.m_171324_("cuff_" + arm).m_104306_(poses, buffer, light, overlay, 0.93F, 0.93F, 0.90F, a);
                details.m_171324_("pin_" + arm).m_104306_(poses, buffer, light, overlay, 0.60F, 0.70F, 0.80F, a);
                poses.m_85849_();
            }
            poses.m_85836_();
            // Body transform for the torso pieces, popped before the head group so it is not
            // stacked under the head's transform.
            m_142109_().m_171324_("body").m_104299_(poses);
            details.m_171324_("shirt").m_104306_(poses, buffer, light, overlay, 0.96F, 0.96F, 0.96F, a);
            details.m_171324_("tie").m_104306_(poses, buffer, light, overlay, 0.40F, 0.04F, 0.09F, a);
            details.m_171324_("lapels").m_104306_(poses, buffer, light, overlay, 0.25F, 0.28F, 0.32F, a);
            details.m_171324_("belt").m_104306_(poses, buffer, light, overlay, 0.045F, 0.045F, 0.05F, a);
            for (String detail : new String[] { "badge", "buckle" }) {
                details.m_171324_(detail).m_104306_(poses, buffer, light, overlay, 0.65F, 0.72F, 0.78F, a);
            }
            poses.m_85849_();
            poses.m_85836_();
            // Head transform for every face piece; the lens glint is drawn last and sits furthest
            // out, at -6.4.
            m_142109_().m_171324_("head").m_104299_(poses);
            details.m_171324_("eyes").m_104306_(poses, buffer, light, overlay, 1.0F, 1.0F, 0.95F, a);
            for (String face : new String[] { "pupils", "brows", "mouth", "hair" }) {
                details.m_171324_(face).m_104306_(poses, buffer, light, overlay, 0.10F, 0.075F, 0.055F, a);
            }
            details.m_171324_("glasses").m_104306_(poses, buffer, light, overlay, 0.035F, 0.04F, 0.055F, a);
            details.m_171324_("earpiece").m_104306_(poses, buffer, light, overlay, 0.16F, 0.18F, 0.21F, a);
            details.m_171324_("lens_glint").m_104306_(poses, buffer, light, overlay, 0.60F, 0.72F, 0.80F, a);
            details.m_171324_("scar").m_104306_(poses, buffer, light, overlay, 0.46F, 0.26F, 0.21F, a);
            poses.m_85849_();
        }
    }
}
