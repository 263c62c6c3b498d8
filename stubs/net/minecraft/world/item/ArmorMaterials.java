// Stand-in for Minecraft 1.20.1's ArmorMaterials: only what this mod calls, not the real code.
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial {
    /** Netherite: durability factor 37; defense helmet 3, chestplate 8, leggings 6, boots 3; toughness 3. */
    NETHERITE(37, new int[] {3, 8, 6, 3}, 3.0F, 0.1F);

    private final int durabilityFactor;
    private final int[] defense; // by ArmorItem.Type order
    private final float toughness;
    private final float knockbackResistance;

    ArmorMaterials(int durabilityFactor, int[] defense, float toughness, float knockbackResistance) {
        this.durabilityFactor = durabilityFactor;
        this.defense = defense;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
    }

    @Override public int getDurabilityForType(ArmorItem.Type type) { return type.baseDurability() * durabilityFactor; }

    @Override public int getDefenseForType(ArmorItem.Type type) { return defense[type.ordinal()]; }

    @Override public float getToughness() { return toughness; }

    @Override public float getKnockbackResistance() { return knockbackResistance; }
}
