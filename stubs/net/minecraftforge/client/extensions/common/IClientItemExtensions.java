// Stand-in for Forge 47's IClientItemExtensions: only what this mod calls, not the real code.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Client-side rendering hooks an item hands out through Item.initializeClient. */
public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};

    /** The armour model to draw for this piece; the default model unless the item says otherwise. */
    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot, HumanoidModel<?> original) {
        return original;
    }

    static IClientItemExtensions of(ItemStack stack) { return of(stack.m_41720_()); }

    /** What the item's initializeClient gave (asked once by the item), DEFAULT when nothing. */
    static IClientItemExtensions of(Item item) {
        IClientItemExtensions given = item.clientExtensions();
        return given != null ? given : DEFAULT;
    }
}
