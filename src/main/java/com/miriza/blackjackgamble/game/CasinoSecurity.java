/*
 * Calls casino guards against a player on the server. Creative, spectator and peaceful are refused
 * with a message. Otherwise a 90-second cooldown is stored in the player's persistent data. The
 * code then searches square rings 4 to 7 blocks out, at the player's height, for standing spots,
 * and spawns at most two guards that watch the player. The final message depends on whether any
 * guard spawned.
 */
package com.miriza.blackjackgamble.game;

import com.miriza.blackjackgamble.entity.CasinoGuard;
import com.miriza.blackjackgamble.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class CasinoSecurity {
    /** Spawns up to two guards around the player that watch them, unless security was called recently. */
    public static void callGuards(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        if (player.m_7500_() || player.m_5833_()
                || level.m_46791_() == Difficulty.PEACEFUL) {
            player.m_213846_(Component.m_237113_("Receptionist: Please leave the casino. Security encounters are disabled in this mode."));
            return;
        }
        CompoundTag persisted = player.getPersistentData();
        // The container is created if absent so that writes to the compound fetched next stay
        // attached to the player's data.
        if (!persisted.m_128441_("PlayerPersisted")) {
            persisted.m_128365_("PlayerPersisted", new CompoundTag());
        }
        CompoundTag data = persisted.m_128469_("PlayerPersisted");
        long now = level.m_46467_();
        // A missing key reads as 0, so the first call always proceeds.
        if (now < data.m_128454_("gamblingcasino:securityUntil")) {
            player.m_213846_(Component.m_237113_("Receptionist: Security has already been called. Please leave."));
            return;
        }
        // The cooldown is set before searching, so a call that spawns no guard still uses it up:
        // 20 × 90 = 1800 ticks.
        data.m_128356_("gamblingcasino:securityUntil", now + 20L * 90L);
        int spawned = 0;
        BlockPos base = player.m_20183_();
        // Rings are tried nearest first, and the spawned < 2 test in every loop stops all three
        // loops after the second guard.
        for (int radius = 4; radius <= 7 && spawned < 2; radius++) {
            for (int dx = -radius; dx <= radius && spawned < 2; dx++) {
                for (int dz = -radius; dz <= radius && spawned < 2; dz++) {
                    // Keeps only the ring's perimeter; for radius 4 that is 32 cells.
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) {
                        continue;
                    }
                    BlockPos pos = base.m_7918_(dx, 0, dz);
                    if (!level.m_46805_(pos) || !level.m_6857_().m_61937_(pos)) {
                        continue;
                    }
                    VoxelShape shape = level.m_8055_(pos).m_60812_(level, pos);
                    // An empty collision shape counts as height 0. A spot is used only if its
                    // shape rises at most 0.25 and the block beneath has a sturdy top face.
                    double ground = shape.m_83281_() ? 0.0 : shape.m_83297_(Direction.Axis.Y);
                    if (ground > 0.25
                            || !level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP)) {
                        continue;
                    }
                    CasinoGuard guard = ModEntities.CASINO_GUARD.get().m_20615_(level);
                    if (guard == null) {
                        continue;
                    }
                    // The guard is centred on the block and lifted by the measured shape height.
                    guard.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + ground, pos.m_123343_() + 0.5, 0, 0);
                    // The guard is skipped if its box fails the level's space check, contains
                    // liquid, or the guard cannot see the player.
                    if (!level.m_45786_(guard) || level.m_46855_(guard.m_20191_())
                            || !guard.m_142582_(player)) {
                        continue;
                    }
                    // The watch target is set before the guard enters the level.
                    guard.watch(player);
                    // Only guards the level accepts count towards the limit of two.
                    if (level.m_7967_(guard)) {
                        spawned++;
                    }
                }
            }
        }
        player.m_213846_(Component.m_237113_(spawned > 0
                ? "Receptionist: Security! Escort this visitor out!"
                : "Receptionist: Please leave. Security cannot reach this desk right now."));
    }

    private CasinoSecurity() {
    }
}
