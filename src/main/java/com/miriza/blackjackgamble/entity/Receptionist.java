/*
 * Runs a villager that stays in place and opens the casino reception menu when right-clicked with
 * the main hand. Its server AI step only stops navigation and turns it toward a player within 8
 * blocks. It cannot be pushed or despawned by distance, and it stores a game number clamped to
 * 0..2.
 */
package com.miriza.blackjackgamble.entity;

import com.miriza.blackjackgamble.menu.ReceptionMenu;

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

/** 
 * Persistent, stationary villager NPC that opens the casino reception menu.
 */
public final class Receptionist extends Villager {
    public int casinoGame() {return casinoGame;}
    private int casinoGame;
    /**
     * Out-of-range or missing values clamp into 0..2, and a missing key reads as 0.
     */
    @Override public void m_7378_(CompoundTag tag) {super.m_7378_(tag); casinoGame = Math.max(0, Math.min(2, tag.m_128451_("CasinoGame")));}
    @Override public void m_7380_(CompoundTag tag) {super.m_7380_(tag); tag.m_128405_("CasinoGame", casinoGame);}
    public Receptionist(EntityType<? extends Villager> type, Level level) {super(type, level); m_21530_();}
    /**
     * Overrides the villager's server AI step without calling super, so only the stop and look
     * steps below run.
     */
    @Override protected void m_8024_() {
        // Keep him stationary, only turning to face a nearby player.
        m_21573_().m_26573_();
        Player player = m_9236_().m_45930_(this, 8.0);
        if (player != null) m_21563_().m_24960_(player, 30.0f, 30.0f);
    }
    public boolean m_35506_() { return false; }
    public boolean m_6094_() { return false; }
    @Override public boolean m_6785_(double distanceSqr) { return false; }
    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Off-hand clicks pass, so a single right-click opens only one menu.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (player instanceof ServerPlayer serverPlayer) {
            NetworkHooks.openScreen(serverPlayer, new SimpleMenuProvider(
                (containerId, playerInventory, menuPlayer) -> new ReceptionMenu(containerId, playerInventory, this),
                Component.m_237113_("Casino Reception")));
        }
        // Reports success on the client and consume on the server without calling the villager's
        // own interaction handling.
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }
}
