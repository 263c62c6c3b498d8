// Stand-in for Minecraft 1.20.1's Enchantment: only what this mod calls, not the real code.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Enchantment {
    private final ResourceLocation id;
    private final String name;
    private final int maxLevel;

    public Enchantment(ResourceLocation id, String name, int maxLevel) {
        this.id = id;
        this.name = name;
        this.maxLevel = maxLevel;
    }

    public ResourceLocation id() { return id; }

    /** "Silk Touch", or "Sharpness III" for a multi-level enchantment. */
    public Component getFullname(int level) {
        if (maxLevel == 1 && level == 1) return Component.m_237113_(name);
        String[] roman = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};
        return Component.m_237113_(name + " " + (level >= 1 && level <= 10 ? roman[level - 1] : String.valueOf(level)));
    }

    @Override public String toString() { return id.toString(); }
}
