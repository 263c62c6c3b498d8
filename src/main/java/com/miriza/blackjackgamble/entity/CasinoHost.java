/*
 * Implements a Villager-based croupier that either seats one player at a solo blackjack table or
 * enrolls players in a lazily created shared CasinoTable for the game in casinoGame. Server-side
 * interaction first applies gating (the m_7500_/m_5833_ pair, then OwnerEncounters.canPlay). It
 * then routes to the solo or shared path and opens BlackjackMenu or CasinoTableMenu. The m_8024_
 * override ticks the shared table once it exists.
 */
package com.miriza.blackjackgamble.entity;

import com.miriza.blackjackgamble.game.OwnerEncounters;
import com.miriza.blackjackgamble.menu.BlackjackMenu;
import com.miriza.blackjackgamble.menu.CasinoTableMenu;
import com.miriza.blackjackgamble.table.CasinoTable;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public final class CasinoHost extends Villager {
    /**
     * Clamped to 0..2 on load; it selects the shared table's game and the menu title.
     */
    private int casinoGame;
    private boolean soloBlackjack;
    /**
     * The solo guest counts only while m_20202_ on that player returns exactly soloChair, so a
     * stale record does not block newcomers.
     */
    private UUID soloGuest;
    private CasinoSeat soloChair;
    private CasinoTable sharedTable;
    /**
     * Solo play needs both the saved flag and game 0, so a host saved with game 1 or 2 ignores the
     * flag.
     */
    public boolean isSolo() { return soloBlackjack && casinoGame == 0; }
    public boolean isSoloGuest(Player player) { return soloGuest != null && soloGuest.equals(player.m_20148_()) && soloChair != null && player.m_20202_() == soloChair; }
    /**
     * A returning guest is accepted without retaking a seat. A different player is refused only if
     * the recorded guest resolves to a player who still passes isSoloGuest. The record is
     * overwritten only after CasinoSeat.take succeeds, so a failed take leaves the previous guest
     * in place.
     */
    private boolean seatSolo(ServerPlayer player) {
        if (isSoloGuest(player)) return true;
        if (soloGuest != null) { ServerPlayer current = player.f_8924_.m_6846_().m_11259_(soloGuest); if (current != null && isSoloGuest(current)) return false; }
        CasinoSeat chair = CasinoSeat.take(player, this); if (chair == null) return false; soloGuest = player.m_20148_(); soloChair = chair; return true;
    }
    public int casinoGame() { return casinoGame; }
    /**
     * The table is created on first call, using casinoGame at that moment. Until then m_8024_ has
     * nothing to tick.
     */
    public CasinoTable table() { if (sharedTable == null) sharedTable = new CasinoTable(this, casinoGame); return sharedTable; }
    /**
     * Example: a stored 7 loads as 2 and a stored -1 as 0. An absent tag reads as 0, which gives
     * blackjack.
     */
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); casinoGame = Math.max(0, Math.min(2, tag.m_128451_("CasinoGame"))); soloBlackjack = tag.m_128471_("SoloBlackjack"); }
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128405_("CasinoGame", casinoGame); tag.m_128379_("SoloBlackjack", soloBlackjack); }
    public CasinoHost(EntityType<? extends Villager> type, Level level) { super(type, level); this.m_21530_(); }
    @Override protected void m_8024_() { m_21573_().m_26573_(); if (sharedTable != null) sharedTable.tick(); var player = m_9236_().m_45930_(this, 6.0D); if (player != null) m_21563_().m_24960_(player, 30.0F, 30.0F); }
    @Override public boolean m_35506_() { return false; } @Override public boolean m_6785_(double distance) { return false; } @Override public boolean m_6094_() { return false; }
    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
    /**
     * Off-hand calls pass, so the logic below runs once per interaction, for the main hand.
     */
    @Override public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // Gating and seating happen only server-side. The client falls through to the final
        // return.
        if (!m_9236_().f_46443_ && player instanceof ServerPlayer serverPlayer) {
            if (player.m_7500_() || player.m_5833_()) { player.m_213846_(Component.m_237115_("message.gamblingcasino.survival_only")); return InteractionResult.m_19078_(m_9236_().f_46443_); }
            if (!OwnerEncounters.canPlay(serverPlayer)) { player.m_213846_(Component.m_237113_("The tables are closed to you until the Owner encounter is over.")); return InteractionResult.m_19078_(m_9236_().f_46443_); }
            if (isSolo()) {
                if (!seatSolo(serverPlayer)) { player.m_5661_(Component.m_237113_("This solo table is occupied. Choose another table or dismount first."), true); return InteractionResult.CONSUME; }
                NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider((id, inv, pl) -> new BlackjackMenu(id, inv, this), Component.m_237113_("Solo Blackjack")));
                return InteractionResult.CONSUME;
            } else {
                // A negative seat means join found no place. The player is told, and the click is
                // consumed without opening a menu.
                int seat = table().join(serverPlayer);
                if (seat < 0) { player.m_5661_(Component.m_237113_("No free game seat. Sit near this croupier, or wait for the next round."), true); return InteractionResult.CONSUME; }
                // The title depends on casinoGame: 0 gives Blackjack, 1 gives Ultimate Texas
                // Hold'em, and anything else gives Roulette. The seat index from join is passed to
                // the menu.
                NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider((id, inv, pl) -> new CasinoTableMenu(id, inv, this, seat), Component.m_237113_(casinoGame == 0 ? "Blackjack" : casinoGame == 1 ? "Ultimate Texas Hold'em" : "Roulette")));
            }
        } return InteractionResult.m_19078_(m_9236_().f_46443_);
    }
}
