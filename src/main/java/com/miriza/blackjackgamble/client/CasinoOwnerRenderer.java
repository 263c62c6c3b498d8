/*
 * Draws the casino owner as a boxy suited figure with five playing cards, built from plain boxes
 * on a white texture, with every colour applied while drawing. layer() builds the mesh. OwnerModel
 * poses the parts each frame from the owner's intro, cast and ring timers and its movement, then
 * draws them. The model finds parts by name strings such as "head", "tail-1" and "card3", so a
 * name changed in layer() must also change in OwnerModel.
 */
package com.miriza.blackjackgamble.client;

import com.miriza.blackjackgamble.entity.CasinoOwner;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public final class CasinoOwnerRenderer extends MobRenderer<CasinoOwner, CasinoOwnerRenderer.OwnerModel> {
    /**
     * The model is made straight from the mesh that layer() returns. 0.65F is the shadow radius.
     */
    public CasinoOwnerRenderer(EntityRendererProvider.Context context) { super(context, new OwnerModel(layer().m_171564_()), 0.65F); }
    /**
     * The texture is plain white for every part, so the colour each cube is given while drawing is
     * what appears on screen.
     */
    @Override public ResourceLocation m_5478_(CasinoOwner owner) { return new ResourceLocation("minecraft","textures/block/white_concrete.png"); }
    // During the intro the model grows upward from a flat disc while spinning
    @Override protected void m_7546_(CasinoOwner owner, PoseStack stack, float t){ float r=1-Math.max(0,owner.introTicks()-t)/60f; stack.m_85841_(1,Math.max(0.06f,r),1); stack.m_252781_(Axis.f_252436_.m_252977_((1-r)*160)); }
    /**
     * Adds a named cube with texture offset 0,0 and the default pose. When the model is drawn, the
     * start of the name picks the colour: ivory, silver and steel each have their own colour, red
     * and glow share one, and any other prefix such as dark is near-black. Glow cubes also use a
     * fixed light value in place of the world light.
     */
    private static void box(PartDefinition p,String n,float x,float y,float z,float w,float h,float d){p.m_171599_(n,CubeListBuilder.m_171558_().m_171514_(0,0).m_171481_(x,y,z,w,h,d),PartPose.f_171404_);}
    /**
     * Head and body both pivot at y -4, so their boxes are placed relative to that point. Arms and
     * legs have their own pivots.
     */
    public static LayerDefinition layer(){
        MeshDefinition m=new MeshDefinition(); PartDefinition r=m.m_171576_();
        PartDefinition h=r.m_171599_("head",CubeListBuilder.m_171558_(),PartPose.m_171419_(0,-4,0));
        box(h,"dark_skull",-4,-8,-3.5f,8,8,7);
        box(h,"ivory_mask",-3.5f,-7.7f,-4.05f,7,6.7f,.7f);
        box(h,"silver_jaw",-2.7f,-1.2f,-4,5.4f,1.5f,.8f);
        box(h,"dark_eye_sockets",-3,-5.3f,-4.55f,6,1.7f,.3f);
        box(h,"glow_eye_left",-2.7f,-4.8f,-4.85f,1.8f,.55f,.12f);
        box(h,"glow_eye_right",.9f,-4.8f,-4.85f,1.8f,.55f,.12f);
        box(h,"dark_nose",-.4f,-4.8f,-4.88f,.8f,2.1f,.7f);
        box(h,"dark_grin",-2.1f,-1.65f,-4.85f,4.2f,.32f,.12f);
        // Makes five thin teeth named dark_grin_cut-2 to dark_grin_cut2, 0.75 apart. For example,
        // i=-2 puts the left edge at x=-1.59 and i=2 puts it at x=1.41.
        for(int i=-2;i<=2;i++)box(h,"dark_grin_cut"+i,i*.75f-.09f,-2.1f,-4.86f,.18f,1.1f,.1f);
        box(h,"red_scar",2.2f,-7.4f,-4.82f,.32f,5.4f,.12f);
        box(h,"silver_brow",-3.5f,-6,-4.75f,7,.5f,.15f);
        box(h,"dark_spade_tip",-.35f,-7.5f,-4.84f,.7f,.7f,.12f);
        box(h,"dark_spade",-1,-6.8f,-4.84f,2,.65f,.12f);
        PartDefinition b=r.m_171599_("body",CubeListBuilder.m_171558_(),PartPose.m_171419_(0,-4,0));
        box(b,"dark_coat",-5,0,-3,10,15,6); box(b,"ivory_shirt",-2.5f,.3f,-3.3f,5,7,.25f); box(b,"red_cravat",-.8f,1,-3.8f,1.6f,6,.4f);
        // For s=-1 the pieces go on the negative-x side, and for s=1 on the positive side. The
        // sign becomes part of each name so the two names never clash.
        for(int s:new int[]{-1,1}){box(b,"steel_lapel"+s,s<0?-4.5f:2.7f,0,-3.65f,1.8f,7,.4f);box(b,"dark_collar"+s,s<0?-6:4,-3,-2,2,5,6);box(b,"silver_edge"+s,s<0?-5:4.7f,0,-3.8f,.3f,15,.2f);}
        box(b,"steel_belt",-5,12,-3.2f,10,1.5f,6.4f); box(b,"silver_buckle",-1.2f,11.8f,-3.65f,2.4f,2,.35f); box(b,"red_gem",-.65f,12.2f,-4,1.3f,1.2f,.3f);
        for(int i=0;i<3;i++)box(b,"silver_buttons"+i,-.3f,8+i*1.1f,-3.7f,.6f,.5f,.2f);
        // The tails are separate child parts of the body, named "tail-1" and "tail1", pivoting at
        // x ∓2.6, y 13, so the animation can swing them without moving the coat.
        for(int s:new int[]{-1,1}){PartDefinition t=b.m_171599_("tail"+s,CubeListBuilder.m_171558_(),PartPose.m_171419_(2.6f*s,13,2.1f));box(t,"dark_tail",-2.5f,0,-1,5,13,1.6f);box(t,"red_lining",-2.2f,.3f,-1.2f,4.4f,12,.18f);box(t,"silver_hem",-2.5f,12.5f,-1.3f,5,.45f,.25f);}
        // s=-1 makes the right arm at x -7 and the right leg at x -2.7. s=1 makes the left ones at
        // the mirrored positions.
        for(int s:new int[]{-1,1}){PartDefinition a=r.m_171599_(s<0?"right_arm":"left_arm",CubeListBuilder.m_171558_(),PartPose.m_171419_(7*s,-2,0));box(a,"dark_sleeve",-2.3f,-2,-2.5f,4.6f,12,5);box(a,"steel_pauldron",-3,-3,-3,6,4,6);box(a,"silver_rim",-3.1f,-.2f,-3.1f,6.2f,.6f,6.2f);box(a,"red_insignia",-.5f,-2.5f,-3.25f,1,2,.2f);box(a,"ivory_cuff",-2.35f,8,-2.55f,4.7f,1,5.1f);box(a,"dark_glove",-2.3f,9,-2.5f,4.6f,4,5);box(a,"silver_knuckles",-1.9f,11,-2.8f,3.8f,.7f,.35f); PartDefinition l=r.m_171599_(s<0?"right_leg":"left_leg",CubeListBuilder.m_171558_(),PartPose.m_171419_(2.7f*s,11,0));box(l,"dark_trouser",-2.3f,0,-2.2f,4.6f,10,4.4f);box(l,"steel_knee",-1.9f,5,-2.6f,3.8f,2,.4f);box(l,"dark_boot",-2.4f,9,-3.1f,4.8f,4,5.5f);box(l,"silver_toe",-2.4f,11.8f,-3.4f,4.8f,1,.4f);}
        // Each card sits at the origin here. The animation moves it every frame onto a circle of
        // radius 18, with the cards 2π/5 apart, and hides it unless an attack or the intro is
        // running.
        for(int i=0;i<5;i++){PartDefinition c=r.m_171599_("card"+i,CubeListBuilder.m_171558_(),PartPose.f_171404_);box(c,"silver_card_edge",-2.3f,-3.3f,0,4.6f,6.6f,.3f);box(c,"ivory_card_face",-2,-3,-.12f,4,6,.1f);box(c,"red_card_mark",-.5f,-1.5f,-.3f,1,3,.15f);box(c,"dark_card_suit",-1,-.5f,-.4f,2,1,.12f);}
        // Every box uses UV 0,0 of a 16x16 texture, which suits the single-colour texture.
        return LayerDefinition.m_171565_(m,16,16);
    }

    /**
     * Only the eleven top-level parts listed in the render method are drawn, and hidden ones are
     * skipped. This is how the cards vanish when no attack or intro is running.
     */
    public static final class OwnerModel extends HierarchicalModel<CasinoOwner>{
        private final ModelPart root; public OwnerModel(ModelPart root){this.root=root;} @Override public ModelPart m_142109_(){return root;}
        /**
         * Every part's pose is reset first, so rotations from a cast or ring frame do not carry
         * over once the timer ends. Yaw and pitch arrive in degrees and are turned into radians.
         */
        @Override public void m_6973_(CasinoOwner owner,float limbSwing,float limbSwingAmount,float age,float yaw,float pitch){root.m_171331_().forEach(ModelPart::m_233569_);root.m_171324_("head").f_104204_=yaw*(float)Math.PI/180f;root.m_171324_("head").f_104203_=pitch*(float)Math.PI/180f;
            // Leg swing is cos(limbSwing*0.6662)*1.1*limbSwingAmount, and the legs move in
            // opposite directions. Each arm counter-swings at 60% of the opposite leg. The right
            // arm also subtracts a swing term from f_102608_. While castTicks is positive, fixed
            // arm angles replace all of this.
            root.m_171324_("right_leg").f_104203_=(float)Math.cos(limbSwing*.6662f)*1.1f*limbSwingAmount;root.m_171324_("left_leg").f_104203_=-root.m_171324_("right_leg").f_104203_;root.m_171324_("right_arm").f_104203_=-root.m_171324_("right_leg").f_104203_*.6f-(float)Math.sin(f_102608_*Math.PI)*1.9f;root.m_171324_("left_arm").f_104203_=-root.m_171324_("left_leg").f_104203_*.6f; if(owner.castTicks()>0){root.m_171324_("right_arm").f_104203_=-1.8f;root.m_171324_("right_arm").f_104204_=-.35f;root.m_171324_("left_arm").f_104203_=-.8f;}
            // This check comes after the cast pose, so when the ring or intro is running it wins:
            // both arms are raised to -1 and spread 0.7 radians outward.
            if(owner.ringTicks()>0||owner.introTicks()>0){root.m_171324_("right_arm").f_104205_=.7f;root.m_171324_("left_arm").f_104205_=-.7f;root.m_171324_("right_arm").f_104203_=-1;root.m_171324_("left_arm").f_104203_=-1;}
            // Tail sway is a 0.1 base plus a 0.06 sine, plus 0.25 times limbSwingAmount. The +s
            // phase keeps the two tails out of step.
            for(int s:new int[]{-1,1})root.m_171324_("body").m_171324_("tail"+s).f_104203_=.1f+(float)Math.sin(age*.08f+s)*.06f+limbSwingAmount*.25f;
            // Cards orbit the owner only while an attack or the intro is running
            for(int i=0;i<5;i++){ModelPart c=root.m_171324_("card"+i);c.f_104207_=owner.castTicks()>0||owner.ringTicks()>0||owner.introTicks()>0;double a=age*.07+i*Math.PI*2/5;c.f_104200_=(float)Math.cos(a)*18;c.f_104202_=(float)Math.sin(a)*18;c.f_104201_=-3+(float)Math.sin(a*2)*4;c.f_104204_=(float)-a;c.f_104205_=(float)Math.sin(a)*.25f;}
        }
        // Each cube is tinted by the prefix of its part name; "glow" parts render at full brightness
        @Override public void m_7695_(PoseStack stack,VertexConsumer buffer,int light,int overlay,float r,float g,float b,float a){for(String name:List.of("head","body","right_arm","left_arm","right_leg","left_leg","card0","card1","card2","card3","card4")){ModelPart p=root.m_171324_(name);if(!p.f_104207_)continue;p.m_171309_(stack,(pose,path,i,cube)->{String n=path.substring(path.lastIndexOf('/')+1);float[] c=n.startsWith("ivory")?new float[]{.92f,.9f,.83f}:n.startsWith("silver")?new float[]{.65f,.72f,.78f}:n.startsWith("steel")?new float[]{.2f,.24f,.29f}:n.startsWith("red")||n.startsWith("glow")?new float[]{.72f,.035f,.1f}:new float[]{.045f,.052f,.067f};cube.m_171332_(pose,buffer,n.startsWith("glow")?15728880:light,overlay,c[0],c[1],c[2],a);});}}
    }
}
