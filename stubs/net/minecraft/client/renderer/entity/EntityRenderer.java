// Stand-in for Minecraft 1.20.1's EntityRenderer: only what this mod calls, not the real code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    /** Packed light of a fully lit spot (sky 15, block 15). */
    public static final int FULL_BRIGHT = 0xF000F0;
    protected float shadowRadius;
    private String lastDrawn = "nothing";

    protected EntityRenderer(EntityRendererProvider.Context context) {}

    public abstract ResourceLocation m_5478_(T entity);

    /** Draws the entity (nothing by default: name tags are not drawn). */
    public void render(T entity, float yaw, float partialTick, PoseStack poses, MultiBufferSource buffers, int light) {}

    /** Host entry point: renders the entity once, fully lit, and returns the number of cubes drawn. */
    @SuppressWarnings("unchecked")
    public int renderOnce(Entity entity) {
        MultiBufferSource.Recorder recorder = new MultiBufferSource.Recorder();
        render((T) entity, entity.m_146908_(), 1.0F, new PoseStack(), recorder, FULL_BRIGHT);
        lastDrawn = recorder.describe();
        return recorder.cubes();
    }

    /** What the last renderOnce drew, per render type, e.g. "57 cubes [entity minecraft:...: 12, ...]". */
    public String lastDrawn() { return lastDrawn; }
}
