// Stand-in for Minecraft 1.20.1's Enchantments: only what this mod calls, not the real code.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class Enchantments {
    private static final List<Enchantment> ALL = new ArrayList<>();
    public static final Enchantment f_44985_ = add("silk_touch", "Silk Touch", 1);

    private Enchantments() {}

    private static Enchantment add(String path, String name, int maxLevel) {
        Enchantment e = new Enchantment(new ResourceLocation("minecraft", path), name, maxLevel);
        ALL.add(e);
        return e;
    }

    public static List<Enchantment> all() { return ALL; }

    /** By id ("minecraft:silk_touch"), or null. */
    public static Enchantment byId(String id) {
        ResourceLocation key = new ResourceLocation(id);
        for (Enchantment e : ALL) if (e.id().equals(key)) return e;
        return null;
    }
}
