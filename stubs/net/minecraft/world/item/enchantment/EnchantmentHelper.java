// Stand-in for Minecraft 1.20.1's EnchantmentHelper: only what this mod calls, not the real code.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    /** The enchantment's level in the stack's tag; 0 for an empty stack or none. */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        return stack.m_41619_() ? 0 : stack.getEnchantmentLevel(enchantment);
    }

    public static Map<Enchantment, Integer> getEnchantments(ItemStack stack) {
        Map<Enchantment, Integer> out = new LinkedHashMap<>();
        for (Enchantment e : Enchantments.all()) {
            int level = m_44843_(e, stack);
            if (level > 0) out.put(e, level);
        }
        return out;
    }
}
