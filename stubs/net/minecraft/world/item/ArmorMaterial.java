// Stand-in for Minecraft 1.20.1's ArmorMaterial: only what this mod calls, not the real code.
package net.minecraft.world.item;

public interface ArmorMaterial {
    int getDurabilityForType(ArmorItem.Type type);

    int getDefenseForType(ArmorItem.Type type);

    float getToughness();

    float getKnockbackResistance();
}
