// Stand-in for Minecraft 1.20.1's VillagerModel: only what this mod calls, not the real code.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.Entity;

/** Parts: head (hat (hat_rim), nose), body (jacket), arms, right_leg, left_leg. */
public class VillagerModel<T extends Entity> extends HierarchicalModel<T> {
    private final ModelPart root, head, rightLeg, leftLeg;

    public VillagerModel(ModelPart root) {
        this.root = root;
        this.head = root.m_171324_("head");
        this.rightLeg = root.m_171324_("right_leg");
        this.leftLeg = root.m_171324_("left_leg");
    }

    /** A plain villager mesh (own dimensions, 64x64 sheet). */
    public static MeshDefinition createBodyModel() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_().m_171481_(-4, -10, -4, 8, 10, 8), PartPose.f_171404_);
        PartDefinition hat = head.m_171599_("hat", CubeListBuilder.m_171558_().m_171488_(-4, -10, -4, 8, 10, 8, new CubeDeformation(0.5F)), PartPose.f_171404_);
        hat.m_171599_("hat_rim", CubeListBuilder.m_171558_().m_171481_(-8, -8, -6, 16, 16, 1), PartPose.offsetAndRotation(0, 0, 0, (float) -Math.PI / 2, 0, 0));
        head.m_171599_("nose", CubeListBuilder.m_171558_().m_171481_(-1, -1, -6, 2, 4, 2), PartPose.m_171419_(0, -2, 0));
        PartDefinition body = root.m_171599_("body", CubeListBuilder.m_171558_().m_171481_(-4, 0, -3, 8, 12, 6), PartPose.f_171404_);
        body.m_171599_("jacket", CubeListBuilder.m_171558_().m_171488_(-4, 0, -3, 8, 18, 6, new CubeDeformation(0.5F)), PartPose.f_171404_);
        root.m_171599_("arms", CubeListBuilder.m_171558_().m_171481_(-8, -2, -2, 4, 8, 4).m_171481_(4, -2, -2, 4, 8, 4).m_171481_(-4, 2, -2, 8, 4, 4),
                PartPose.offsetAndRotation(0, 3, -1, -0.75F, 0, 0));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171481_(-2, 0, -2, 4, 12, 4), PartPose.m_171419_(-2, 12, 0));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171481_(-2, 0, -2, 4, 12, 4), PartPose.m_171419_(2, 12, 0));
        return mesh;
    }

    @Override public ModelPart m_142109_() { return root; }

    public ModelPart m_5585_() { return head; }

    /**
     * No head shake for an unhappy villager; the real class rolls and tilts the head while the
     * unhappy counter runs, and zeroes roll otherwise.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.f_104204_ = netHeadYaw * (float) Math.PI / 180F;
        head.f_104203_ = headPitch * (float) Math.PI / 180F;
        rightLeg.f_104203_ = (float) Math.cos(limbSwing * 0.6662F) * 0.7F * limbSwingAmount;
        leftLeg.f_104203_ = -rightLeg.f_104203_;
    }
}
