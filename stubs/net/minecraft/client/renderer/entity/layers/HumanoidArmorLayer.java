// Stand-in for Minecraft 1.20.1's HumanoidArmorLayer: only what this mod calls, not the real code.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** Draws each worn armour piece with the model its item's client extensions hand out (Forge's hook), else the default model. */
public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A innerModel, outerModel;

    public HumanoidArmorLayer(RenderLayerParent<T, M> parent, A innerModel, A outerModel) {
        super(parent);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
    }

    @Override
    public void m_6494_(PoseStack poses, MultiBufferSource buffers, int light, T entity,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        for (ItemStack stack : entity.m_6168_()) {
            if (!(stack.m_41720_() instanceof ArmorItem armor)) continue;
            EquipmentSlot slot = armor.m_40402_();
            A fallback = slot == EquipmentSlot.LEGS ? innerModel : outerModel;
            HumanoidModel<?> model = IClientItemExtensions.of(stack).getHumanoidArmorModel(entity, stack, slot, fallback);
            m_117386_().copyPropertiesTo(model);
            showPartsFor(model, slot);
            String texture = armor.getArmorTexture(stack, entity, slot, null);
            // A null texture falls back to one fixed path in this stub, unlike Forge, which builds
            // the path from the armour material and layer.
            ResourceLocation location = new ResourceLocation(texture != null ? texture : "minecraft:textures/models/armor/default.png");
            // Always drawn untinted, without enchantment glint or trims, in this stub, unlike
            // Minecraft, which tints dyeable armour and adds glint and trim passes.
            model.m_7695_(poses, buffers.m_6299_(RenderType.armorCutoutNoCull(location)), light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        }
    }

    /** Only the parts the slot covers are drawn. */
    private static void showPartsFor(HumanoidModel<?> model, EquipmentSlot slot) {
        model.setAllVisible(false);
        switch (slot) {
            case HEAD -> { model.f_102808_.f_104207_ = true; model.f_102809_.f_104207_ = true; }
            case CHEST -> { model.f_102810_.f_104207_ = true; model.f_102811_.f_104207_ = true; model.f_102812_.f_104207_ = true; }
            case LEGS -> { model.f_102810_.f_104207_ = true; model.f_102813_.f_104207_ = true; model.f_102814_.f_104207_ = true; }
            case FEET -> { model.f_102813_.f_104207_ = true; model.f_102814_.f_104207_ = true; }
            default -> {}
        }
    }
}
