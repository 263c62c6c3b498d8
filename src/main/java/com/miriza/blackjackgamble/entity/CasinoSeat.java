/*
 * Provides the invisible, physics-free seat entity that pins a player to a casino chair near a
 * croupier host. sit and take create or reuse a seat, and safeExit and the dismount override
 * search for a clear standing spot around the chair. The tick method dismantles the seat when its
 * rider, host or chair is gone. SeatDismount reads allowDismount to let only intended exits
 * through.
 */
package com.miriza.blackjackgamble.entity;

import com.miriza.blackjackgamble.block.CasinoChairBlock;
import com.miriza.blackjackgamble.registry.ModEntities;
import com.miriza.blackjackgamble.registry.ModSlots;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.vehicle.DismountHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public final class CasinoSeat extends Entity {
    private CasinoHost host;
    private BlockPos chair;
    /**
     * Set only by standUp; until then SeatDismount may cancel a player's dismount.
     */
    public boolean allowDismount;

    public CasinoSeat(EntityType<?> type, Level level) {
        super(type, level);
        f_19794_ = true;
    }
    public void setHost(CasinoHost value) {
        host = value;
    }

    /**
     * The flag must be set before passengers are ejected, otherwise the dismount event could be
     * cancelled.
     */
    public void standUp() {
        allowDismount = true;
        m_20153_();
        m_146870_();
    }

    /**
     * Returns null if the player is already riding something, the block is not a chair, a seat
     * with a rider already overlaps the chair, or mounting fails. A seat that fails to mount is
     * discarded so no empty seat is left behind.
     */
    public static CasinoSeat sit(ServerPlayer player, BlockPos pos, CasinoHost target) {
        if (player.m_20159_() || !player.m_9236_().m_8055_(pos).m_60713_(ModSlots.CHAIR.get())) return null;
        if (!player.m_9236_().m_6443_(CasinoSeat.class, new AABB(pos).m_82400_(0.15), seat -> !seat.m_20197_().isEmpty()).isEmpty()) return null;
        CasinoSeat seat = ModEntities.CASINO_SEAT.get().m_20615_(player.m_9236_());
        if (seat == null) return null;
        seat.host = target;
        // The immutable copy matters because take passes positions from an iterator that reuses
        // one mutable object.
        seat.chair = pos.m_7949_();
        seat.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.10, pos.m_123343_() + 0.5, player.m_146908_(), 0);
        player.m_9236_().m_7967_(seat);
        if (!player.m_7998_(seat, true)) { seat.m_146870_(); return null; }
        player.m_5661_(Component.m_237113_("Seated. Right-click the croupier. Esc closes the game. Press Shift to leave your chair."), true);
        return seat;
    }

    /**
     * A player already seated keeps that seat if it is within 3.5 blocks of the host and not bound
     * to a different host. Otherwise, chairs in a 7x2x7 box around the host whose centre is within
     * 3.5 blocks are tried nearest-to-player first.
     */
    public static CasinoSeat take(ServerPlayer player, CasinoHost target) {
        if (player.m_20202_() instanceof CasinoSeat current) {
            if (current.m_20280_(target) > 12.25 || (current.host != null && current.host != target)) return null;
            current.host = target; return current;
        }
        if (player.m_20159_()) return null;
        List<BlockPos> seats = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121940_(target.m_20183_().m_7918_(-3, -1, -3), target.m_20183_().m_7918_(3, 0, 3))) {
            if (target.m_9236_().m_8055_(pos).m_60713_(ModSlots.CHAIR.get()) && pos.m_203193_(target.m_20182_()) <= 12.25) seats.add(pos.m_7949_());
        }
        seats.sort(Comparator.comparingDouble(p -> p.m_203193_(player.m_20182_())));
        for (BlockPos pos : seats) { CasinoSeat seat = sit(player, pos, target); if (seat != null) return seat; }
        return null;
    }

    /**
     * Neither host nor chair is saved, so after a reload chair is null and the tick check removes
     * the seat.
     */
    @Override protected void m_8097_() {}
    @Override protected void m_7378_(CompoundTag tag) {}
    @Override protected void m_7380_(CompoundTag tag) {}
    public boolean m_142391_() { return false; }
    @Override public double m_6048_() { return 0.35; }
    /**
     * Exit offsets are ordered toward the live host, or else along the chair's FACING, with NORTH
     * when there is none. Returns null when no offset is clear.
     */
    public Vec3 safeExit(LivingEntity passenger) {
        // Falls back to the seat's own block when no chair was recorded.
        BlockPos center = chair == null ? m_20183_() : chair;
        double viewX;
        double viewZ;
        if (host != null && host.m_6084_()) {
            viewX = host.m_20185_() - m_20185_();
            viewZ = host.m_20189_() - m_20189_();
        } else {
            BlockState chairState = m_9236_().m_8055_(center);
            Direction facing = chairState.m_61138_(CasinoChairBlock.FACING)
                ? chairState.m_61143_(CasinoChairBlock.FACING) : Direction.NORTH;
            viewX = facing.m_122429_();
            viewZ = facing.m_122431_();
        }
        for (SeatExitOffsets.Offset offset : SeatExitOffsets.ordered(viewX, viewZ)) {
            BlockPos standPos = center.m_7918_(offset.x(), 0, offset.z());
            Vec3 candidate = clearExit(passenger, standPos);
            if (candidate != null) return candidate;
        }
        return null;
    }

    private Vec3 clearExit(LivingEntity passenger, BlockPos pos) {
        // Rejects unloaded positions and those holding fluid before the more costly dismount and
        // collision checks.
        if (!m_9236_().m_46805_(pos) || !m_9236_().m_6425_(pos).m_76178_()) return null;
        Vec3 candidate = DismountHelper.m_38441_(
            passenger.m_6095_(), m_9236_(), pos, true);
        if (candidate == null) return null;
        AABB box = passenger.m_6972_(Pose.STANDING).m_20393_(candidate);
        // The standing-pose box must be free of block collisions, and the box grown by 0.15 must
        // hold no living entity.
        if (!m_9236_().m_45756_(passenger, box)
            || !m_9236_().m_6249_(passenger, box.m_82400_(0.15),
            other -> other instanceof LivingEntity living && living.m_6084_()).isEmpty()) {
            return null;
        }
        return candidate;
    }

    /**
     * If the ordered exits all fail, the square rings at radius 2 and then 3 are scanned (16 and
     * 24 cells). The last resort is one block above the seat.
     */
    @Override public Vec3 m_7688_(LivingEntity passenger) {
        Vec3 preferred = safeExit(passenger);
        if (preferred != null) return preferred;
        BlockPos center = chair == null ? m_20183_() : chair;
        for (int radius = 2; radius <= 3; radius++) {
            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.max(Math.abs(x), Math.abs(z)) != radius) continue;
                    Vec3 candidate = clearExit(passenger, center.m_7918_(x, 0, z));
                    if (candidate != null) return candidate;
                }
            }
        }
        return m_20182_().m_82520_(0, 1.0, 0);
    }
    @Override public void m_8119_() {
        super.m_8119_();
        // Waiting more than 5 ticks gives the rider time to attach before an empty seat would be
        // torn down.
        if (!m_9236_().f_46443_ && f_19797_ > 5
            && (m_20197_().isEmpty() || (host != null && !host.m_6084_())
            || chair == null || !m_9236_().m_8055_(chair).m_60713_(ModSlots.CHAIR.get()))) { standUp(); }
    }
    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
