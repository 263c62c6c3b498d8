/*
 * Tracks each player's heat from settled bets and stages a Casino Owner encounter. When heat
 * reaches the configured threshold, settled schedules a spawn 100 ticks ahead and records the
 * player's position and dimension. playerTick then either cancels the schedule or spawns the owner
 * within sight of the player. canPlay blocks play while a spawn is pending or an owner is alive.
 * All state sits in a blackjackgamble compound inside PlayerPersisted: Heat, SummonAt, Origin,
 * Dimension, CooldownUntil, and Owner once one has spawned.
 */
package com.miriza.blackjackgamble.game;

import com.miriza.blackjackgamble.config.BlackjackConfig;
import com.miriza.blackjackgamble.entity.CasinoHost;
import com.miriza.blackjackgamble.entity.CasinoOwner;
import com.miriza.blackjackgamble.menu.BlackjackMenu;
import com.miriza.blackjackgamble.menu.CasinoTableMenu;
import com.miriza.blackjackgamble.menu.SlotMachineMenu;
import com.miriza.blackjackgamble.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;

public final class OwnerEncounters {
    public static boolean pending(ServerPlayer player) {
        // Tests only that the key exists; cancel removes it, so a present key always means an
        // unfired summon.
        return tag(player).m_128441_("SummonAt");
    }
    public static int heat(ServerPlayer player) {
        return tag(player).m_128451_("Heat");
    }

    public static boolean canPlay(ServerPlayer player) {
        return !pending(player) && !active(player);
    }

    /**
     * Searches every server level for the stored UUID. An owner that is dead or not loaded counts
     * as inactive even though the Owner key stays.
     */
    public static boolean active(ServerPlayer player) {
        CompoundTag data = tag(player);
        if (!data.m_128403_("Owner")) {
            return false;
        }
        for (ServerLevel level : player.f_8924_.m_129785_()) {
            if (level.m_8791_(data.m_128342_("Owner")) instanceof CasinoOwner owner && owner.m_6084_()) {
                return true;
            }
        }
        return false;
    }
    public static boolean isCurrentOwner(ServerPlayer player, CasinoOwner owner) {
        CompoundTag data = tag(player);
        return data.m_128403_("Owner") && data.m_128342_("Owner").equals(owner.m_20148_());
    }
    public static boolean cooling(ServerPlayer player) {
        return tag(player).m_128454_("CooldownUntil") > player.m_284548_().m_46467_();
    }

    public static void settled(ServerPlayer player, CasinoHost host, int payout, int bet) {
        // This overload drops the settlement when no host is given or the host is dead.
        if (host == null || !host.m_6084_()) {
            return;
        }
        settled(player, payout, bet);
    }

    public static void settled(ServerPlayer player, int payout, int bet) {
        // Heat does not change while the feature is off, in peaceful, while a summon is pending,
        // or while an owner is alive.
        if (bet <= 0 || !BlackjackConfig.OWNER_ENABLED.get()
                || player.m_9236_().m_46791_() == Difficulty.PEACEFUL || !canPlay(player)) {
            return;
        }
        CompoundTag data = tag(player);
        long now = player.m_284548_().m_46467_();
        if (now < data.m_128454_("CooldownUntil")) {
            return;
        }

        // Example with threshold 5: heat 4 plus a win gives 5, which schedules the summon below.
        int newHeat = HouseHeat.next(data.m_128451_("Heat"), payout, bet, BlackjackConfig.OWNER_WIN_THRESHOLD.get());
        data.m_128405_("Heat", newHeat);
        if (newHeat >= BlackjackConfig.OWNER_WIN_THRESHOLD.get()) {
            // 100 ticks is the five seconds named in the message. The origin is packed into a
            // long, and the dimension id is stored so playerTick can detect a change of dimension.
            data.m_128356_("SummonAt", now + 100L);
            data.m_128356_("Origin", player.m_20183_().m_121878_());
            data.m_128359_("Dimension", player.m_9236_().m_46472_().m_135782_().toString());
            // The cooldown starts now, so it also covers the five-second wait.
            data.m_128356_("CooldownUntil", now + BlackjackConfig.OWNER_COOLDOWN_SECONDS.get() * 20L);
            player.m_213846_(Component.m_237113_("The Casino Owner is coming! You have five seconds to step away from the table."));
            player.m_284548_().m_5594_(null, player.m_20183_(), SoundEvents.f_11699_,
                    SoundSource.HOSTILE, 0.7F, 0.65F);
        } else if (payout > bet && newHeat == BlackjackConfig.OWNER_WIN_THRESHOLD.get() - 2) {
            player.m_213846_(Component.m_237113_("The house is watching your winnings. Two more heat points will summon the Casino Owner."));
        }
    }

    public static void playerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on server players passes, so this runs once per player tick on the
        // server.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        CompoundTag data = tag(player);
        if (!data.m_128441_("SummonAt")) {
            return;
        }
        // Any of these conditions drops the summon and zeroes heat, but CooldownUntil is left in
        // place.
        if (!BlackjackConfig.OWNER_ENABLED.get() || !player.m_6084_() || player.m_7500_() || player.m_5833_()
                || player.m_9236_().m_46791_() == Difficulty.PEACEFUL
                || !data.m_128461_("Dimension").equals(player.m_9236_().m_46472_().m_135782_().toString())) {
            cancel(data);
            return;
        }
        if (player.m_284548_().m_46467_() < data.m_128454_("SummonAt")) {
            return;
        }
        BlockPos origin = BlockPos.m_122022_(data.m_128454_("Origin"));
        // Cancelling before the remaining checks makes the summon fire at most once, whatever
        // happens next.
        cancel(data);
        // Compares squared distances, which means the player must stay within 24 blocks of the
        // recorded origin.
        if (player.m_20275_(origin.m_123341_() + 0.5, origin.m_123342_(), origin.m_123343_() + 0.5) > 24.0 * 24.0) {
            player.m_213846_(Component.m_237113_("You slipped away. The Owner will remember this."));
            return;
        }

        CasinoOwner owner = ModEntities.CASINO_OWNER.get().m_20615_(player.m_284548_());
        if (owner == null) {
            return;
        }
        BlockPos spawn = findSpawn(player, owner);
        if (spawn == null) {
            player.m_213846_(Component.m_237113_("The Owner cannot reach this table. The house cools down for now."));
            return;
        }
        // The owner is positioned and given its grudge before it is added to the level.
        owner.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0.0F, 0.0F);
        owner.setGrudge(player);
        if (player.m_284548_().m_7967_(owner)) {
            // The UUID is recorded only when the level accepts the owner, and any open blackjack,
            // table or slot menu is then closed.
            data.m_128362_("Owner", owner.m_20148_());
            if (player.f_36096_ instanceof BlackjackMenu || player.f_36096_ instanceof CasinoTableMenu
                    || player.f_36096_ instanceof SlotMachineMenu) {
                player.m_6915_();
            }
            player.m_213846_(Component.m_237113_("CASINO OWNER: The house always wins. Prove me wrong."));
        }
    }

    /**
     * Clears only the schedule and the heat; CooldownUntil and Owner are kept.
     */
    private static void cancel(CompoundTag data) {
        data.m_128473_("SummonAt");
        data.m_128405_("Heat", 0);
    }

    /**
     * Tries square rings 4 to 8 around the player, each at the same height, one above and one
     * below. A spot needs to be loaded, inside the world border and on a sturdy floor. The owner's
     * box there must also be free of collisions and liquid, and the owner must be able to see the
     * player from it. Returns null when no spot qualifies.
     */
    private static BlockPos findSpawn(ServerPlayer player, CasinoOwner owner) {
        ServerLevel level = player.m_284548_();
        BlockPos base = player.m_20183_();
        for (int radius = 4; radius <= 8; radius++) {
            for (int yOffset : new int[]{0, 1, -1}) {
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) {
                            continue;
                        }
                        BlockPos pos = base.m_7918_(dx, yOffset, dz);
                        if (!level.m_46805_(pos) || !level.m_6857_().m_61937_(pos)
                                || !level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)) {
                            continue;
                        }
                        // The box uses the owner's dimensions for its current pose, centred on the
                        // block.
                        AABB box = owner.m_6972_(owner.m_20089_()).m_20384_(pos.m_123341_() + 0.5,
                                pos.m_123342_(), pos.m_123343_() + 0.5);
                        if (!level.m_45756_(owner, box) || level.m_46855_(box)) {
                            continue;
                        }
                        // The owner is moved here because the line-of-sight test measures from its
                        // current position.
                        owner.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0.0F, 0.0F);
                        if (owner.m_142582_(player)) {
                            return pos;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Creates both nested compounds if they are missing, so values written to the returned tag
     * persist.
     */
    private static CompoundTag tag(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_("PlayerPersisted")) {
            data.m_128365_("PlayerPersisted", new CompoundTag());
        }
        CompoundTag persisted = data.m_128469_("PlayerPersisted");
        if (!persisted.m_128441_("blackjackgamble")) {
            persisted.m_128365_("blackjackgamble", new CompoundTag());
        }
        return persisted.m_128469_("blackjackgamble");
    }

    private OwnerEncounters() {
    }
}
