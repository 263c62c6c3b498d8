// Stand-in for Minecraft 1.20.1's HumanoidModel: only what this mod calls, not the real code.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

/** Parts: head, hat, body, right_arm, left_arm, right_leg, left_leg. */
public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_; // head
    public final ModelPart f_102809_; // hat
    public final ModelPart f_102810_; // body
    public final ModelPart f_102811_; // right arm
    public final ModelPart f_102812_; // left arm
    public final ModelPart f_102813_; // right leg
    public final ModelPart f_102814_; // left leg

    public HumanoidModel(ModelPart root) {
        f_102808_ = root.m_171324_("head");
        f_102809_ = root.m_171324_("hat");
        f_102810_ = root.m_171324_("body");
        f_102811_ = root.m_171324_("right_arm");
        f_102812_ = root.m_171324_("left_arm");
        f_102813_ = root.m_171324_("right_leg");
        f_102814_ = root.m_171324_("left_leg");
    }

    /** The humanoid mesh (64-wide skin layout), every cube grown by the deformation, shifted down by yOffset. */
    public static MeshDefinition m_170681_(CubeDeformation def, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171488_(-4, -8, -4, 8, 8, 8, def), PartPose.m_171419_(0, yOffset, 0));
        root.m_171599_("hat", CubeListBuilder.m_171558_().m_171488_(-4, -8, -4, 8, 8, 8, def.extend(0.5F)), PartPose.m_171419_(0, yOffset, 0));
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171488_(-4, 0, -2, 8, 12, 4, def), PartPose.m_171419_(0, yOffset, 0));
        root.m_171599_("right_arm", CubeListBuilder.m_171558_().m_171488_(-3, -2, -2, 4, 12, 4, def), PartPose.m_171419_(-5, 2 + yOffset, 0));
        root.m_171599_("left_arm", CubeListBuilder.m_171558_().m_171488_(-1, -2, -2, 4, 12, 4, def), PartPose.m_171419_(5, 2 + yOffset, 0));
        root.m_171599_("right_leg", CubeListBuilder.m_171558_().m_171488_(-2, 0, -2, 4, 12, 4, def), PartPose.m_171419_(-1.9F, 12 + yOffset, 0));
        root.m_171599_("left_leg", CubeListBuilder.m_171558_().m_171488_(-2, 0, -2, 4, 12, 4, def), PartPose.m_171419_(1.9F, 12 + yOffset, 0));
        return mesh;
    }

    private List<ModelPart> parts() { return List.of(f_102808_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_, f_102809_); }

    /**
     * Poses only head turn, limb swing and riding; the real class also handles crouching, arm
     * poses, attack swing and swimming.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        f_102808_.f_104204_ = netHeadYaw * (float) Math.PI / 180F;
        f_102808_.f_104203_ = headPitch * (float) Math.PI / 180F;
        float swing = (float) Math.cos(limbSwing * 0.6662F) * limbSwingAmount;
        f_102811_.f_104203_ = -swing; // arms swing against the legs
        f_102812_.f_104203_ = swing;
        f_102813_.f_104203_ = swing * 1.4F;
        f_102814_.f_104203_ = -swing * 1.4F;
        // Sets the arm pitch outright and leaves leg yaw and roll alone; the real class adds -PI/5
        // to the swing and also splays the legs.
        if (f_102609_) { // sitting: legs forward, arms slightly raised
            f_102811_.f_104203_ = f_102812_.f_104203_ = -(float) Math.PI / 5F;
            f_102813_.f_104203_ = f_102814_.f_104203_ = -1.4137F;
        }
        f_102809_.copyFrom(f_102808_);
    }

    /** Hands this model's animation state and part poses to an armour model. */
    public void copyPropertiesTo(HumanoidModel<?> other) {
        // The real method also copies crouching and both arm poses.
        other.f_102608_ = f_102608_;
        other.f_102609_ = f_102609_;
        other.f_102610_ = f_102610_;
        List<ModelPart> mine = parts(), theirs = other.parts();
        for (int i = 0; i < mine.size(); i++) theirs.get(i).copyFrom(mine.get(i));
    }

    /** Shows no part, or every part. */
    public void setAllVisible(boolean visible) { parts().forEach(p -> p.f_104207_ = visible); }

    /**
     * Always draws at full size; the real class shrinks parts of a young model.
     */
    @Override
    public void m_7695_(PoseStack poses, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) {
        for (ModelPart part : parts()) part.m_104306_(poses, buffer, light, overlay, r, g, b, a);
    }
}
