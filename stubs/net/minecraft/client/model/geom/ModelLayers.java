// Stand-in for Minecraft 1.20.1's ModelLayers: only what this mod calls, not the real code.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/** The vanilla layer locations the stand-in can bake (see EntityRendererProvider.Context). */
public final class ModelLayers {
    public static final ModelLayerLocation f_171210_ = main("villager");
    public static final ModelLayerLocation IRON_GOLEM = main("iron_golem");
    public static final ModelLayerLocation PLAYER = main("player");
    public static final ModelLayerLocation PLAYER_INNER_ARMOR = new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "inner_armor");
    public static final ModelLayerLocation PLAYER_OUTER_ARMOR = new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "outer_armor");

    private ModelLayers() {}

    private static ModelLayerLocation main(String path) { return new ModelLayerLocation(new ResourceLocation("minecraft", path), "main"); }
}
