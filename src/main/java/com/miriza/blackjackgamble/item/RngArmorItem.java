/*
 * Defines a netherite armor piece that, when worn in its own slot, adds an extra attribute
 * modifier of 2/3 on top of the normal armor modifiers. Its worn look comes from RngSuitModel
 * rather than the texture path, and its tooltip describes the set's effects.
 */
package com.miriza.blackjackgamble.item;

import com.miriza.blackjackgamble.client.RngSuitModel;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterials;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public final class RngArmorItem extends ArmorItem {
    public RngArmorItem(ArmorItem.Type type) {
        super(ArmorMaterials.NETHERITE, type, new Item.Properties().m_41486_().m_41497_(Rarity.RARE));
    }
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // For any slot other than the one m_40402_ returns, only the superclass modifiers apply.
        if (slot != m_40402_()) {
            return super.m_7167_(slot);
        }
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.putAll(super.m_7167_(slot));
        // The UUID is derived from the slot name, so each slot keeps a stable, distinct ID across
        // calls. Three pieces, one per slot, add 2/3 each for a total of 2.0.
        builder.put(Attributes.f_22286_, new AttributeModifier(UUID.nameUUIDFromBytes(("gamblingcasino:rng:" + slot.m_20751_()).getBytes(StandardCharsets.UTF_8)), "RnG armor luck", 2.0 / 3.0, AttributeModifier.Operation.ADDITION));
        return builder.build();
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Returns a fixed plain texture; the item's appearance is supplied through
        // initializeClient.
        return "minecraft:textures/block/white_concrete.png";
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        RngSuitModel.install(consumer);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("RnG: each piece improves ore yields and player card draws."));
        tooltip.add(Component.m_237113_("Three-piece set: chance to survive fatal damage at half a heart."));
    }
}
