// Stand-in for Minecraft 1.20.1's IronGolemModel: only what this mod calls, not the real code.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.animal.IronGolem;

/** Parts: head, body, right_arm, left_arm, right_leg, left_leg. */
public class IronGolemModel<T extends IronGolem> extends HierarchicalModel<T> {
    private final ModelPart root, head, rightArm, leftArm, rightLeg, leftLeg;

    public IronGolemModel(ModelPart root) {
        this.root = root;
        head = root.m_171324_("head");
        rightArm = root.m_171324_("right_arm");
        leftArm = root.m_171324_("left_arm");
        rightLeg = root.m_171324_("right_leg");
        leftLeg = root.m_171324_("left_leg");
    }

    /** A plain golem mesh (own dimensions, 128x128 sheet). */
    public static LayerDefinition m_170698_() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171481_(-4, -12, -5.5F, 8, 10, 8).m_171481_(-1, -5, -7.5F, 2, 4, 2), PartPose.m_171419_(0, -7, -2));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171481_(-9, -2, -6, 18, 12, 11)
                .m_171488_(-4.5F, 10, -3, 9, 5, 6, new CubeDeformation(0.5F)), PartPose.m_171419_(0, -7, 0));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171481_(-13, -2.5F, -3, 4, 30, 6), PartPose.m_171419_(0, -7, 0));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171481_(9, -2.5F, -3, 4, 30, 6), PartPose.m_171419_(0, -7, 0));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171481_(-3.5F, -3, -3, 6, 16, 5), PartPose.m_171419_(-4, 11, 0));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171481_(-3.5F, -3, -3, 6, 16, 5), PartPose.m_171419_(5, 11, 0));
        return LayerDefinition.m_171565_(mesh, 128, 128);
    }

    @Override public ModelPart m_142109_() { return root; }

    /**
     * Arms swing here on every call; the real model sets them earlier, in prepareMobModel, and
     * replaces them with attack or flower-holding poses.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.f_104204_ = netHeadYaw * (float) Math.PI / 180F;
        head.f_104203_ = headPitch * (float) Math.PI / 180F;
        // Stiff walk: legs and arms follow a triangle wave of period 13.
        float wave = (Math.abs(limbSwing % 13F - 6.5F) - 3.25F) / 3.25F;
        // The real class also zeroes leg yaw here.
        rightLeg.f_104203_ = -1.5F * wave * limbSwingAmount;
        leftLeg.f_104203_ = 1.5F * wave * limbSwingAmount;
        rightArm.f_104203_ = (-0.2F + 1.5F * wave) * limbSwingAmount;
        leftArm.f_104203_ = (-0.2F - 1.5F * wave) * limbSwingAmount;
    }
}
