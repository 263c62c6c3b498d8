// Stand-in for Minecraft 1.20.1's Blocks: only what this mod calls, not the real code.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.ForgeRegistries;

/** The vanilla blocks the jobs use: air, the stone floor and diamond ore. */
public class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.m_284310_().air()) {
        @Override
        public List<ItemStack> codeDrops(BlockState state, LootContext context) {
            return List.of();
        }
    };
    /**
     * Stone drops nothing in this stub, while vanilla drops cobblestone, or stone with Silk Touch,
     * when mined with a pickaxe.
     */
    public static final Block STONE = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5F, 6.0F)) {
        @Override
        public List<ItemStack> codeDrops(BlockState state, LootContext context) {
            return List.of();
        }
    };
    /** Drops a diamond, or itself with Silk Touch. */
    public static final Block DIAMOND_ORE = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3.0F, 3.0F)) {
        @Override
        public List<ItemStack> codeDrops(BlockState state, LootContext context) {
            // The tool's tier and Fortune are ignored here, unlike vanilla, which drops nothing
            // without an iron pickaxe or better and lets Fortune add diamonds.
            ItemStack tool = context.m_78953_(LootContextParams.f_81463_);
            boolean silk = tool != null && !tool.m_41619_() && EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool) > 0;
            Item item = silk ? m_5456_() : ForgeRegistries.ITEMS.getValue(new ResourceLocation("minecraft", "diamond"));
            return item == null ? List.of() : List.of(new ItemStack(item, 1));
        }
    };

    private static boolean done;

    public static void bootstrap() {
        if (done) return;
        done = true;
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "air"), AIR);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "stone"), STONE);
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", "diamond_ore"), DIAMOND_ORE);
        DIAMOND_ORE.addTag(Tags.Blocks.ORES);
    }
}
