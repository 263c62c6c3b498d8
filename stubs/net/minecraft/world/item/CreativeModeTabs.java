// Stand-in for Minecraft 1.20.1's CreativeModeTabs: only what this mod calls, not the real code.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The vanilla tab keys (the loader posts one BuildCreativeModeTabContentsEvent per static key here). */
public final class CreativeModeTabs {
    /**
     * The game also has hotbar, search and inventory tab keys, which this stub leaves out.
     */
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = key("building_blocks");
    public static final ResourceKey<CreativeModeTab> COLORED_BLOCKS = key("colored_blocks");
    public static final ResourceKey<CreativeModeTab> NATURAL_BLOCKS = key("natural_blocks");
    public static final ResourceKey<CreativeModeTab> f_256791_ = key("functional_blocks");
    public static final ResourceKey<CreativeModeTab> REDSTONE_BLOCKS = key("redstone_blocks");
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = key("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> f_256797_ = key("combat");
    public static final ResourceKey<CreativeModeTab> FOOD_AND_DRINKS = key("food_and_drinks");
    public static final ResourceKey<CreativeModeTab> f_256968_ = key("ingredients");
    public static final ResourceKey<CreativeModeTab> f_256731_ = key("spawn_eggs");
    public static final ResourceKey<CreativeModeTab> OP_BLOCKS = key("op_blocks");

    private CreativeModeTabs() {}

    private static ResourceKey<CreativeModeTab> key(String path) {
        ResourceKey<Registry<CreativeModeTab>> registry = ResourceKey.m_135788_(new ResourceLocation("minecraft", "creative_mode_tab"));
        return ResourceKey.m_135785_(registry, new ResourceLocation("minecraft", path));
    }
}
