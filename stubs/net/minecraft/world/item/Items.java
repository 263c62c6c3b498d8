// Stand-in for Minecraft 1.20.1's Items: only what this mod calls, not the real code.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla items the jobs use; bootstrap() registers them (the loader calls it after Blocks). */
public final class Items {
    public static final Item AIR = new Item(new Item.Properties());
    public static final Item STONE = new BlockItem(Blocks.STONE, new Item.Properties());
    public static final Item DIAMOND_ORE = new BlockItem(Blocks.DIAMOND_ORE, new Item.Properties());
    public static final Item DIAMOND = new Item(new Item.Properties());
    public static final Item EMERALD = new Item(new Item.Properties());
    public static final Item GOLD_INGOT = new Item(new Item.Properties());
    public static final Item DIAMOND_SWORD = new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties());
    public static final Item DIAMOND_PICKAXE = new PickaxeItem(Tiers.DIAMOND, 1, -2.8F, new Item.Properties());
    private static boolean done;

    private Items() {}

    /**
     * Items are registered only when this runs, unlike Minecraft, where each field's initialiser
     * registers its item.
     */
    public static void bootstrap() {
        if (done) return;
        done = true;
        register("air", AIR);
        register("stone", STONE);
        register("diamond_ore", DIAMOND_ORE);
        register("diamond", DIAMOND);
        register("emerald", EMERALD);
        register("gold_ingot", GOLD_INGOT);
        register("diamond_sword", DIAMOND_SWORD);
        register("diamond_pickaxe", DIAMOND_PICKAXE);
    }

    private static void register(String path, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", path), item);
    }
}
