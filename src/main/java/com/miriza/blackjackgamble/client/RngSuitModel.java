/*
 * Builds a separate armor model for the chest, legs and feet slots out of coloured cubes, and
 * draws it in two passes: first the base geometry, heavily darkened, then each named detail child
 * again on its own with its own tint. layer(slot) defines the geometry, install hands out one
 * cached model per slot, and the constructor records which children get the second pass.
 */
package com.miriza.blackjackgamble.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class RngSuitModel extends HumanoidModel<LivingEntity> {
	private final List<Detail> details = new ArrayList<>();
	/**
	 * Collects children named white, silver, crimson or gem from six parts, each with a shade:
	 * white .94, silver .7, crimson -.55 and gem -.9. Children with other names, such as bow, are
	 * never collected and are drawn only in the darkened base pass.
	 */
	private RngSuitModel(ModelPart root) { super(root); for(ModelPart part : List.of(f_102808_, f_102810_, f_102811_, f_102812_, f_102813_, f_102814_)) for(String name : List.of("white", "silver", "crimson", "gem")) if(part.m_233562_(name)) details.add(new Detail(part, part.m_171324_(name), name.equals("white") ? .94f : name.equals("silver") ? .7f : name.equals("gem") ? -.9f : -.55f)); }
	/**
	 * Each slot's model is built from layer(slot) the first time it is asked for, then reused from
	 * the EnumMap. The entity, the stack and the default model passed in are not used.
	 */
	public static void install(Consumer<IClientItemExtensions> c) { c.accept(new IClientItemExtensions() { private final Map<EquipmentSlot, RngSuitModel> models = new EnumMap<>(EquipmentSlot.class); @Override public HumanoidModel<?> getHumanoidArmorModel(LivingEntity e, ItemStack s, EquipmentSlot slot, HumanoidModel<?> d) { return models.computeIfAbsent(slot, key -> new RngSuitModel(layer(key).m_171564_())); } }); }
	private static CubeListBuilder cube(float x, float y, float z, float sx, float sy, float sz, float inflate) { return CubeListBuilder.m_171558_().m_171514_(0,0).m_171488_(x,y,z,sx,sy,sz,new CubeDeformation(inflate)); }
	public static LayerDefinition layer(EquipmentSlot slot) {
		var mesh = HumanoidModel.m_170681_(new CubeDeformation(.26f), 0f);
		var root = mesh.m_171576_();
		// Head and hat get empty cube lists, so no slot's layer has cubes under those names.
		root.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.f_171404_); root.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
		if(slot == EquipmentSlot.CHEST) {
			var body = root.m_171597_("body"); body.m_171599_("white", CubeListBuilder.m_171558_().m_171514_(0,0).m_171481_(-2.2f,.1f,-2.4f,4.4f,5.4f,.1f).m_171481_(-.35f,7.1f,-2.42f,.7f,.7f,.1f).m_171481_(-.35f,9.3f,-2.42f,.7f,.7f,.1f), PartPose.f_171404_);
			body.m_171599_("bow", cube(-1.6f,.8f,-2.64f,3.2f,1.2f,.18f,0), PartPose.f_171404_); body.m_171599_("silver", CubeListBuilder.m_171558_().m_171514_(0,0).m_171481_(-3.5f,0,-2.5f,1.3f,4.5f,.15f).m_171481_(2.2f,0,-2.5f,1.3f,4.5f,.15f), PartPose.f_171404_);
			// The arms are replaced here, and the second CHEST block below attaches its silver and
			// crimson children to these new arms, so this block must run first.
			var right = root.m_171599_("right_arm", cube(-3,-2,-2,4,9.5f,4,.28f), PartPose.m_171419_(-5,2,0)); var left = root.m_171599_("left_arm", cube(-1,-2,-2,4,9.5f,4,.28f), PartPose.m_171419_(5,2,0));
			right.m_171599_("white", cube(-3,7,-2,4,1,4,.31f), PartPose.f_171404_); left.m_171599_("white", cube(-1,7,-2,4,1,4,.31f), PartPose.f_171404_);
		}
		// The body becomes a single belt cube spanning y 10 to 12, and the later LEGS block
		// attaches its gem to this cube.
		if(slot == EquipmentSlot.LEGS) root.m_171599_("body", cube(-4,10,-2,8,2,4,.2f), PartPose.f_171404_).m_171599_("silver", cube(-.8f,10.4f,-2.4f,1.6f,1,.15f,0), PartPose.f_171404_);
		// Boots cover y 8 to 12 of each leg, with pivots at x ±1.9 and y 12. The FEET block below
		// attaches its white and crimson children to these boots.
		if(slot == EquipmentSlot.FEET) for(String name : List.of("right_leg", "left_leg")) root.m_171599_(name, cube(-2,8,-2.3f,4,4,4.6f,.32f), PartPose.m_171419_(name.equals("right_leg") ? -1.9f : 1.9f,12,0)).m_171599_("silver", cube(-2,11.7f,-2.3f,4,.5f,4.6f,.35f), PartPose.f_171404_);
		// x sits 0.3 outside each arm cube's near edge (-3 and -1), so the 4.6-wide silver ring
		// reaches 0.3 past each side of the 4-wide arm.
		if(slot == EquipmentSlot.CHEST) { var body = root.m_171597_("body"); body.m_171599_("crimson", CubeListBuilder.m_171558_().m_171514_(0,0).m_171481_(-.55f,1,-2.9f,1.1f,5,.18f).m_171481_(-4.2f,7,-2.7f,.25f,5,.18f).m_171481_(3.95f,7,-2.7f,.25f,5,.18f), PartPose.f_171404_); body.m_171599_("gem", cube(2.6f,2,-2.9f,.8f,1.1f,.25f,0), PartPose.f_171404_); for(String name : List.of("right_arm", "left_arm")) { var arm = root.m_171597_(name); float x = name.equals("right_arm") ? -3.3f : -1.3f; arm.m_171599_("silver", CubeListBuilder.m_171558_().m_171514_(0,0).m_171481_(x,-2.3f,-2.3f,4.6f,.5f,4.6f).m_171481_(x+.25f,6.6f,-2.6f,4.1f,.35f,.2f), PartPose.f_171404_); arm.m_171599_("crimson", cube(x+.3f,-1.5f,-2.6f,.3f,7,.15f,0), PartPose.f_171404_); } }
		if(slot == EquipmentSlot.LEGS) { root.m_171597_("body").m_171599_("gem", cube(-.4f,10.6f,-2.75f,.8f,.65f,.2f,0), PartPose.f_171404_); for(String name : List.of("right_leg", "left_leg")) { var leg = root.m_171597_(name); leg.m_171599_("silver", CubeListBuilder.m_171558_().m_171514_(0,0).m_171481_(-1.5f,5,-2.4f,3,1.4f,.2f).m_171481_(-2.25f,0,-2.3f,.2f,10,.15f).m_171481_(2.05f,0,-2.3f,.2f,10,.15f), PartPose.f_171404_); leg.m_171599_("crimson", cube(-.2f,5.2f,-2.7f,.4f,1,.2f,0), PartPose.f_171404_); } }
		if(slot == EquipmentSlot.FEET) for(String name : List.of("right_leg", "left_leg")) { var leg = root.m_171597_(name); leg.m_171599_("white", CubeListBuilder.m_171558_().m_171514_(0,0).m_171481_(-1.5f,9,-2.7f,3,.25f,.15f).m_171481_(-1.5f,9.7f,-2.7f,3,.25f,.15f), PartPose.f_171404_); leg.m_171599_("crimson", cube(-2.4f,8,-2.6f,.3f,3.5f,4.8f,0), PartPose.f_171404_); }
		return LayerDefinition.m_171565_(mesh, 16, 16);
	}
	// Base parts render darkened; detail parts are drawn separately, tinted by shade (negative = red tint, below -0.8 = full brightness).
	@Override public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
		// Hiding every detail first means super draws only the base geometry, at 6.5%, 7.5% and 9%
		// of the red, green and blue passed in.
		details.forEach(d -> d.part.f_104207_ = false); super.m_7695_(pose, consumer, light, overlay, r*.065f, g*.075f, b*.09f, a);
		// Each detail is made visible again. It is skipped if its parent is hidden; otherwise it
		// is drawn alone, after the parent's transform, inside a push/pop. When f_102610_ is set,
		// children of f_102808_ are first scaled by .75 and all others by .5. For example, gem
		// (-.9) uses light 0xf000f0 and colour r*.9, g*.04, b*.12, while silver (.7) keeps the
		// given light and scales every channel by .7.
		for(var d : details) { d.part.f_104207_ = true; if(!d.parent.f_104207_) continue; pose.m_85836_(); if(f_102610_) { if(d.parent == f_102808_) { pose.m_85841_(.75f,.75f,.75f); pose.m_252880_(0,1,0); } else { pose.m_85841_(.5f,.5f,.5f); pose.m_252880_(0,1.5f,0); } } d.parent.m_104299_(pose); d.part.m_104306_(pose, consumer, d.shade < -.8f ? 0xf000f0 : light, overlay, r*Math.abs(d.shade), g*(d.shade < 0 ? .04f : d.shade), b*(d.shade < 0 ? .12f : d.shade), a); pose.m_85849_(); }
	}
	private record Detail(ModelPart parent, ModelPart part, float shade) {}
}
