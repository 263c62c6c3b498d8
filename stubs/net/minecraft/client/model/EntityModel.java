// Stand-in for Minecraft 1.20.1's EntityModel: only what this mod calls, not the real code.
package net.minecraft.client.model;

import java.util.function.Function;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> extends Model {
    public float f_102608_;  // attack swing progress 0..1
    public boolean f_102609_; // riding
    public boolean f_102610_; // young (the stand-in has no babies, so false)

    protected EntityModel() { this(RenderType::entityCutoutNoCull); }

    protected EntityModel(Function<ResourceLocation, RenderType> renderType) { super(renderType); }

    /** Poses the parts (setupAnim); yaw and pitch in degrees. */
    public abstract void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch);
}
