// Stand-in for Minecraft 1.20.1's PlayerRenderer: only what this mod calls, not the real code.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** Players (no mod renderer): a humanoid model plus the armour layer. */
public class PlayerRenderer extends LivingEntityRenderer<Player, HumanoidModel<Player>> {
    private static PlayerRenderer shared;

    public PlayerRenderer(EntityRendererProvider.Context context) {
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.PLAYER)), 0.5F);
        m_115326_(new HumanoidArmorLayer<>(this, new HumanoidModel<>(context.m_174023_(ModelLayers.PLAYER_INNER_ARMOR)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.PLAYER_OUTER_ARMOR))));
    }

    /** The host's player renderer, built on first use. */
    public static PlayerRenderer shared() {
        if (shared == null) shared = new PlayerRenderer(new EntityRendererProvider.Context());
        return shared;
    }

    @Override public ResourceLocation m_5478_(Player player) { return new ResourceLocation("minecraft", "textures/entity/player/wide/steve.png"); }
}
