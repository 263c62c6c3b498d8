/*
 * A global loot modifier that may duplicate the drops of ore-tagged blocks mined by a player
 * wearing RnG gear. The chance grows with the number of pieces worn, and only non-block drops are
 * copied.
 */
package com.miriza.blackjackgamble.loot;

import com.miriza.blackjackgamble.config.BlackjackConfig;
import com.miriza.blackjackgamble.game.RngGear;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

public final class RngOreLootModifier extends LootModifier {
    /**
     * The codec holds only the base conditions, since the modifier has no settings of its own.
     */
    public static final Codec<RngOreLootModifier> CODEC = RecordCodecBuilder.create(instance ->
            codecStart(instance).apply(instance, RngOreLootModifier::new));

    public RngOreLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        BlockState state = context.m_78953_(LootContextParams.f_81461_);
        Entity entity = context.m_78953_(LootContextParams.f_81455_);
        ItemStack tool = context.m_78953_(LootContextParams.f_81463_);
        // Loot passes through unchanged when there is no block state, the block is not in the ores
        // tag, the breaker is not a player, m_7500_ is true, there is no tool, or the tool has any
        // level of the f_44985_ enchantment.
        if (state == null || !state.m_204336_(Tags.Blocks.ORES)
                || !(entity instanceof Player player) || player.m_7500_()
                || tool == null || EnchantmentHelper.m_44843_(Enchantments.f_44985_, tool) > 0) {
            return generatedLoot;
        }

        // The configured chance is scaled by pieces/3; for example, a config of 0.3 with two
        // pieces gives 0.2.
        double chance = RngGear.pieces(player) * BlackjackConfig.RNG_ORE_CHANCE.get() / 3.0;
        // A uniform draw in [0, 1) at or above the chance leaves the loot as it is.
        if (context.m_230907_().m_188500_() >= chance) return generatedLoot;

        // The original size is fixed before the loop so appended copies are never visited;
        // otherwise every copy would add another and the loop would never end.
        int baseCount = generatedLoot.size();
        for (int i = 0; i < baseCount; i++) {
            ItemStack stack = generatedLoot.get(i);
            // Empty stacks and block items are skipped, so a block that drops as itself is not
            // doubled.
            if (!stack.m_41619_() && !(stack.m_41720_() instanceof BlockItem)) {
                generatedLoot.add(stack.m_41777_());
            }
        }
        return generatedLoot;
    }
}
