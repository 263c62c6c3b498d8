/*
 * Implements the effects of RngArmorItem pieces worn in armor slots. The number of pieces scales a
 * configured draw-luck chance above a base chance. Wearing exactly three pieces gives a chance to
 * cancel a death, leaving the player at 1 health, after which a cooldown stored in persistent data
 * blocks another save. combinedChance and canSave hold the pure math; drawChance and onDeath feed
 * them config values and player state.
 */
package com.miriza.blackjackgamble.game;

import com.miriza.blackjackgamble.config.BlackjackConfig;
import com.miriza.blackjackgamble.item.RngArmorItem;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public final class RngGear {
    public static int pieces(LivingEntity entity) {
        int count = 0;
        for (ItemStack stack : entity.m_6168_()) {
            if (stack.m_41720_() instanceof RngArmorItem) {
                count++;
            }
        }
        return count;
    }

    public static double drawChance(LivingEntity entity) {
        return combinedChance(pieces(entity), BlackjackConfig.RNG_DRAW_CHANCE.get(),
                BlackjackConfig.BASE_DRAW_CHANCE.get());
    }

    /**
     * Pieces are clamped to 0 to 3, and each adds a third of rngChance. Example: base 0.1, rng 0.3
     * and 2 pieces give 0.3, and the result is held within 0 to 1.
     */
    public static double combinedChance(int pieces, double rngChance, double baseChance) {
        return Math.min(1.0, Math.max(0.0,
                baseChance + Math.max(0, Math.min(3, pieces)) * rngChance / 3.0));
    }

    /**
     * Requires exactly three pieces. Because roll < chance is used, a chance of 0 never saves.
     */
    public static boolean canSave(int pieces, long now, long availableAt, double roll, double chance) {
        return pieces == 3 && now >= availableAt && roll < chance;
    }

    public static void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || event.getSource().m_269533_(DamageTypeTags.f_268738_) || pieces(player) != 3) {
            return;
        }
        CompoundTag persisted = player.getPersistentData();
        // Creating the container first keeps the cooldown write attached to the player's data.
        if (!persisted.m_128441_("PlayerPersisted")) {
            persisted.m_128365_("PlayerPersisted", new CompoundTag());
        }
        CompoundTag data = persisted.m_128469_("PlayerPersisted");
        long now = player.m_284548_().m_46467_();
        // A missing key reads as 0, so the first save is available at once.
        if (!canSave(3, now, data.m_128454_("gamblingcasino:rngSaveUntil"),
                player.m_217043_().m_188500_(), BlackjackConfig.RNG_SURVIVE_CHANCE.get())) {
            return;
        }

        // The cooldown config is in seconds, converted to ticks by × 20.
        data.m_128356_("gamblingcasino:rngSaveUntil", now + BlackjackConfig.RNG_SURVIVE_COOLDOWN.get() * 20L);
        event.setCanceled(true);
        // Health 1.0 is the half heart named in the message sent below.
        player.m_21153_(1.0F);
        player.f_19802_ = 40;
        player.m_284548_().m_8767_(ParticleTypes.f_123810_,
                player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(), 45, 0.6, 0.9, 0.6, 0.04);
        player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_12513_,
                SoundSource.PLAYERS, 0.7F, 1.25F);
        player.m_213846_(Component.m_237113_("Your RnG set defied fate! Half a heart remains."));
    }

    private RngGear() {
    }
}
