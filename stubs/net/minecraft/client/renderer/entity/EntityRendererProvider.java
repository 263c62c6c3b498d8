// Stand-in for Minecraft 1.20.1's EntityRendererProvider: only what this mod calls, not the real code.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.IronGolemModel;
import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What a renderer gets when it is built: here only the vanilla model layers. */
    final class Context {
        private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = Map.of(
                ModelLayers.f_171210_, () -> LayerDefinition.m_171565_(VillagerModel.createBodyModel(), 64, 64),
                ModelLayers.IRON_GOLEM, IronGolemModel::m_170698_,
                ModelLayers.PLAYER, () -> LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.NONE, 0), 64, 64),
                ModelLayers.PLAYER_INNER_ARMOR, () -> LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(0.5F), 0), 64, 32),
                ModelLayers.PLAYER_OUTER_ARMOR, () -> LayerDefinition.m_171565_(HumanoidModel.m_170681_(new CubeDeformation(1.0F), 0), 64, 32));

        public Context() {}

        /** A fresh part tree for a vanilla layer (bakeLayer). */
        public ModelPart m_174023_(ModelLayerLocation layer) {
            Supplier<LayerDefinition> definition = LAYERS.get(layer);
            if (definition == null) throw new IllegalArgumentException("No model for layer " + layer);
            return definition.get().m_171564_();
        }
    }
}
