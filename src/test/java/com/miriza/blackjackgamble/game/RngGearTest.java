/*
 * Exercises the RnG armour, ore bonus and sword through the test host's real damage,
 * block-breaking and item-use paths. Each test that depends on a random roll forces its config
 * chance to 1.0 and restores the saved value in a finally block, so the shared config does not
 * leak into other tests. Drops from each break are read and then discarded, so a later break at
 * the same position starts from an empty area.
 */
package com.miriza.blackjackgamble.game;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import com.miriza.blackjackgamble.TestHost;
import com.miriza.blackjackgamble.config.BlackjackConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

/** Jobs 14-16: the RnG armour's death save, the ore bonus and the sword, through the host's paths. */
class RngGearTest {
    private final TestHost host = new TestHost();

    /**
     * Spawns the player at (0.5, 64, 0.5) and fills the first `pieces` entries of chestplate,
     * leggings and boots in that order, so 2 gives chest and legs but no boots. A value above 3
     * would run past both arrays.
     */
    private ServerPlayer wearing(String name, int pieces) {
        ServerPlayer p = host.player(name, 0.5, 64, 0.5);
        String[] ids = {"chestplate", "leggings", "boots"};
        EquipmentSlot[] slots = {EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        for (int i = 0; i < pieces; i++) p.m_8061_(slots[i], TestHost.stack("gamblingcasino:rng_" + ids[i], 1));
        return p;
    }

    @Test
    void fullSetSurvivesFatalDamageOnceThenCoolsDown() {
        // The old chance is read first so the finally block can restore it even when an assertion
        // fails.
        double chance = BlackjackConfig.RNG_SURVIVE_CHANCE.get();
        BlackjackConfig.RNG_SURVIVE_CHANCE.set(1.0);
        try {
            ServerPlayer full = wearing("Full", 3), two = wearing("Two", 2), killed = wearing("Killed", 3);
            // The two assertions imply about 2/3 luck per piece: 3 × 2/3 = 2.0 and 2 × 2/3 = 4/3.
            assertEquals(2.0, full.m_21133_(Attributes.f_22286_), 1e-6, "each worn piece adds its own luck");
            assertEquals(4.0 / 3.0, two.m_21133_(Attributes.f_22286_), 1e-6);
            // 100 damage is far above a player's health, so surviving it can only come from the
            // save.
            full.m_6469_(full.m_269291_().generic(), 100);
            assertTrue(full.m_6084_());
            assertEquals(1.0F, full.m_21223_(), "half a heart remains");
            // Set to 0 so the second 100-damage hit lands at once instead of being discounted by
            // the first; the death that follows then shows the save is on cooldown.
            full.f_19802_ = 0;
            full.m_6469_(full.m_269291_().generic(), 100);
            assertFalse(full.m_6084_(), "the save is on cooldown");
            // Even with the chance at 1.0, two pieces die, so the save needs the full set.
            two.m_6469_(two.m_269291_().generic(), 100);
            assertFalse(two.m_6084_(), "two pieces never save");
            // A separate fully dressed player is used so the first player's cooldown plays no part
            // in this check.
            killed.m_6469_(killed.m_269291_().genericKill(), 100);
            assertFalse(killed.m_6084_(), "damage bypassing invulnerability is not survived");
        } finally {
            BlackjackConfig.RNG_SURVIVE_CHANCE.set(chance);
        }
    }

    /**
     * Equips a diamond pickaxe (Silk Touch level 1 when asked), places diamond ore at `pos`,
     * breaks it through the level, and gathers the item entities within one block. Each entity is
     * discarded as its stack is read, so the next call at the same `pos` does not count old drops.
     */
    private List<ItemStack> mine(ServerPlayer p, BlockPos pos, boolean silkTouch) {
        ItemStack pick = TestHost.stack("minecraft:diamond_pickaxe", 1);
        if (silkTouch) pick.enchant(Enchantments.f_44985_, 1);
        p.m_21008_(InteractionHand.MAIN_HAND, pick);
        host.level.m_46597_(pos, Blocks.DIAMOND_ORE.m_49966_());
        assertTrue(host.level.breakBlock(p, pos));
        return host.level.m_45976_(ItemEntity.class, new AABB(pos).m_82400_(1)).stream().map(e -> {
            e.m_146870_();
            return e.m_32055_();
        }).toList();
    }

    /**
     * Renders each stack as "count item" and sorts the strings, so comparisons ignore drop order.
     * For example, two one-diamond stacks give a list of two equal entries.
     */
    private static String names(List<ItemStack> drops) {
        return drops.stream().map(s -> s.m_41613_() + " " + s.m_41720_()).sorted().toList().toString();
    }

    @Test
    void oreBonusDoublesOreDropsButNotWithSilkTouchOrWithoutPieces() {
        double chance = BlackjackConfig.RNG_ORE_CHANCE.get();
        BlackjackConfig.RNG_ORE_CHANCE.set(1.0);
        try {
            ServerPlayer full = wearing("Miner", 3), bare = wearing("Bare", 0);
            BlockPos pos = TestHost.pos(0, 64, 5);
            String diamond = "1 " + TestHost.item("minecraft:diamond");
            // With the chance at 1.0 and the full set, one ore gives two separate single-diamond
            // stacks instead of one.
            assertEquals(List.of(diamond, diamond).toString(), names(mine(full, pos, false)));
            // Silk Touch drops the ore block itself, once, with no bonus.
            assertEquals(List.of("1 " + TestHost.item("minecraft:diamond_ore")).toString(), names(mine(full, pos, true)));
            assertEquals(List.of(diamond).toString(), names(mine(bare, pos, false)));
        } finally {
            BlackjackConfig.RNG_ORE_CHANCE.set(chance);
        }
    }

    /**
     * Asserts exactly one active effect with the given duration and a type from `allowed`. Callers
     * pass every outcome the random roll may choose, so any of them passes.
     */
    private static MobEffect only(LivingEntity e, int duration, MobEffect... allowed) {
        assertEquals(1, e.m_21220_().size(), "one effect: " + e.m_21220_());
        MobEffectInstance effect = e.m_21220_().iterator().next();
        assertEquals(duration, effect.m_19557_());
        assertTrue(Set.of(allowed).contains(effect.m_19544_()), effect.toString());
        return effect.m_19544_();
    }

    @Test
    void swordBoonStartsCooldownAndHitsCurse() {
        // No armour is worn, so the sword alone decides the effects checked below.
        ServerPlayer p = wearing("Fencer", 0);
        ItemStack sword = TestHost.stack("gamblingcasino:rng_sword", 1);
        p.m_21008_(InteractionHand.MAIN_HAND, sword);
        assertEquals(InteractionResult.CONSUME, sword.use(host.level, p, InteractionHand.MAIN_HAND).m_19089_());
        only(p, 200, MobEffects.f_19596_, MobEffects.f_19600_, MobEffects.f_19605_,
                MobEffects.f_19606_, MobEffects.f_19607_, MobEffects.f_19598_);
        // The cooldown config is multiplied by 20 ticks per second; for example, a value of 30
        // would expect 600.
        assertEquals(BlackjackConfig.RNG_SWORD_COOLDOWN.get() * 20, p.m_36335_().active().get(sword.m_41720_()));
        // One use costs one point of durability.
        assertEquals(1, sword.getDamageValue());
        // A use during the cooldown adds no effect and costs no durability.
        sword.use(host.level, p, InteractionHand.MAIN_HAND);
        assertEquals(1, p.m_21220_().size(), "no second boon while cooling down");
        assertEquals(1, sword.getDamageValue());

        // The casino host, summoned two blocks away, serves as a living target. The hit puts one
        // of five effects on it for 80 ticks.
        LivingEntity target = host.summon("gamblingcasino:casino_host", 2, 64, 0.5);
        assertTrue(p.attack(target));
        only(target, 80, MobEffects.f_19597_, MobEffects.f_19613_, MobEffects.f_19614_,
                MobEffects.f_19615_, MobEffects.f_19610_);
    }
}
