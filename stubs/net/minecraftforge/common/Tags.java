// Stand-in for Forge 47's Tags: only what this mod calls, not the real code.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class Tags {
    public static class Blocks {
        /** forge:ores; Blocks.bootstrap puts diamond ore in it. */
        public static final TagKey<Block> ORES = TagKey.m_203882_(ForgeRegistries.Keys.BLOCKS, new ResourceLocation("forge", "ores"));
    }
}
