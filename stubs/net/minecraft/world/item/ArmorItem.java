// Stand-in for Minecraft 1.20.1's ArmorItem: only what this mod calls, not the real code.
package net.minecraft.world.item;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ArmorItem extends Item {
    protected final Type type;
    private final Multimap<Attribute, AttributeModifier> defaultModifiers;

    public ArmorItem(ArmorMaterial material, Type type, Properties properties) {
        super(properties.defaultDurability(material.getDurabilityForType(type)));
        this.type = type;
        int defense = material.getDefenseForType(type);
        // One fixed modifier id per piece type, so the same piece type never stacks with itself.
        UUID id = UUID.nameUUIDFromBytes(("armor:" + type.getName()).getBytes(StandardCharsets.UTF_8));
        // The id is built from the type's name here, while the game takes it from a fixed table of
        // four ids, so the values differ.
        ImmutableMultimap.Builder<Attribute, AttributeModifier> b = ImmutableMultimap.builder();
        b.put(Attributes.f_22284_, new AttributeModifier(id, "Armor modifier", defense, AttributeModifier.Operation.ADDITION));
        b.put(Attributes.f_22285_, new AttributeModifier(id, "Armor toughness", material.getToughness(), AttributeModifier.Operation.ADDITION));
        if (material.getKnockbackResistance() > 0) b.put(Attributes.f_22278_, new AttributeModifier(id,
                "Armor knockback resistance", material.getKnockbackResistance(), AttributeModifier.Operation.ADDITION));
        defaultModifiers = b.build();
    }

    public EquipmentSlot m_40402_() { return type.getSlot(); }

    @Override public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        return slot == type.getSlot() ? defaultModifiers : super.m_7167_(slot);
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD, "helmet", 11),
        CHESTPLATE(EquipmentSlot.CHEST, "chestplate", 16),
        LEGGINGS(EquipmentSlot.LEGS, "leggings", 15),
        BOOTS(EquipmentSlot.FEET, "boots", 13);

        private final EquipmentSlot slot;
        private final String name;
        private final int baseDurability;

        Type(EquipmentSlot slot, String name, int baseDurability) {
            this.slot = slot;
            this.name = name;
            this.baseDurability = baseDurability;
        }

        public EquipmentSlot getSlot() { return slot; }

        public String getName() { return name; }

        int baseDurability() { return baseDurability; }
    }
}
