/*
 * Defines a netherite-tier sword with two random effects. Right-clicking gives the player one
 * random effect from BOONS for 10 seconds and starts a cooldown set in the config. Each landed hit
 * applies one random effect from CURSES to the target for 4 seconds. Both effects are chosen only
 * when level.f_46443_ is false.
 */
package com.miriza.blackjackgamble.item;

import com.miriza.blackjackgamble.config.BlackjackConfig;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class RngSwordItem extends SwordItem {
    /**
     * One entry is drawn uniformly per use, so each of the six has a 1-in-6 chance.
     */
    private static final MobEffect[] BOONS = {
            MobEffects.f_19596_, MobEffects.f_19600_, MobEffects.f_19605_,
            MobEffects.f_19606_, MobEffects.f_19607_, MobEffects.f_19598_
    };
    private static final MobEffect[] CURSES = {
            MobEffects.f_19597_, MobEffects.f_19613_, MobEffects.f_19614_,
            MobEffects.f_19615_, MobEffects.f_19610_
    };

    public RngSwordItem() {
        super(Tiers.NETHERITE, 3, -2.4F, new Item.Properties().m_41486_().m_41497_(Rarity.RARE));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // While the item is still on cooldown the use is rejected with nothing applied.
        if (player.m_36335_().m_41519_(this)) return InteractionResultHolder.m_19100_(stack);
        // Picking the effect, the cooldown, the message, the sound and the durability loss happen
        // only on the side where f_46443_ is false.
        if (!level.f_46443_) {
            MobEffect boon = BOONS[player.m_217043_().m_188503_(BOONS.length)];
            // The effect lasts 20 × 10 = 200 ticks at amplifier 0.
            player.m_7292_(new MobEffectInstance(boon, 20 * 10, 0));
            // The config value is in seconds, so a setting of 30 gives a cooldown of 600 ticks.
            player.m_36335_().m_41524_(this, BlackjackConfig.RNG_SWORD_COOLDOWN.get() * 20);
            player.m_5661_(Component.m_237113_("RnG: ").m_7220_(boon.m_19482_()), true);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_144243_,
                    SoundSource.PLAYERS, 0.8F, 1.15F);
            // Each use costs one point of durability, and the callback receives the hand that held
            // the sword.
            stack.m_41622_(1, player, owner -> owner.m_21190_(hand));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Curses are rolled only when the attacker's level has f_46443_ false and m_6084_ holds
        // for the target.
        if (!attacker.m_9236_().f_46443_ && target.m_6084_()) {
            MobEffect curse = CURSES[attacker.m_217043_().m_188503_(CURSES.length)];
            // The effect lasts 80 ticks, and the attacker is passed along as the effect's source.
            target.m_147207_(new MobEffectInstance(curse, 20 * 4, 0), attacker);
        }
        // The superclass call still runs, so normal hit handling happens after the curse.
        return super.m_7579_(stack, target, attacker);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_("Right-click: one random beneficial effect for 10 seconds."));
        tooltip.add(Component.m_237113_("Landed hits: one random negative effect for 4 seconds."));
        tooltip.add(Component.m_237113_("Netherite sword stats. Effects respect target immunities."));
    }
}
