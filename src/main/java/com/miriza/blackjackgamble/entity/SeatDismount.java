/*
 * Handles Forge mount events so a player cannot leave a casino seat when no exit spot is clear.
 * Dismounts started by standUp, and those involving a removed seat or a dead or removed player,
 * are let through.
 */
package com.miriza.blackjackgamble.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "gamblingcasino", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SeatDismount {
    @SubscribeEvent
    public static void dismount(EntityMountEvent event) {
        if (event.getLevel().f_46443_ || !event.isDismounting()
            || !(event.getEntityBeingMounted() instanceof CasinoSeat seat)
            || seat.allowDismount || seat.m_213877_()
            || !(event.getEntityMounting() instanceof ServerPlayer player)
            || !player.m_6084_() || player.m_213877_()) return;
        // The same exit search used when the player is actually placed decides whether leaving is
        // allowed.
        if (seat.safeExit(player) != null) return;
        event.setCanceled(true);
        // Sends the seat's passenger list back to the player so their client, which already shows
        // them standing, returns to sitting.
        player.f_8906_.m_9829_(new ClientboundSetPassengersPacket(seat));
        player.m_5661_(Component.m_237113_(
            "The chair's exits are blocked. Clear one adjacent floor tile to stand."), true);
    }
}
