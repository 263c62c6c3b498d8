/*
 * Binds one TableEngine to per-seat chairs and menus, with four slots in each array whatever seat
 * count is passed. join first claims a chair through CasinoSeat.take, then asks the engine for a
 * seat index and stores the chair under it; attach then records that seat's menu. detach, given
 * the same menu, clears it, removes the seat from the engine and drops the chair. tick advances
 * the engine before each attached menu runs its server tick and sync, so menus see the updated
 * state.
 */
package com.miriza.blackjackgamble.table;

import com.miriza.blackjackgamble.config.BlackjackConfig;
import com.miriza.blackjackgamble.entity.CasinoHost;
import com.miriza.blackjackgamble.entity.CasinoSeat;
import com.miriza.blackjackgamble.menu.CasinoTableMenu;

import java.util.Random;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class CasinoTable {
    public final TableEngine engine;
    private final CasinoHost host;
    private final CasinoTableMenu[] menus = new CasinoTableMenu[4];
    private final CasinoSeat[] chairs = new CasinoSeat[4];

    public CasinoTable(CasinoHost host, int seats) {
        this.host = host;
        // Rule settings are copied from BlackjackConfig into the engine once, at construction.
        this.engine = new TableEngine(seats, new Random());
        this.engine.h17 = BlackjackConfig.DEALER_HITS_SOFT_17.get();
        this.engine.split = BlackjackConfig.ALLOW_SPLIT.get();
        this.engine.doubling = BlackjackConfig.ALLOW_DOUBLE_DOWN.get();
        this.engine.normalReturn = BlackjackConfig.NORMAL_WIN_MULTIPLIER.get();
        this.engine.blackjackReturn = BlackjackConfig.BLACKJACK_MULTIPLIER.get();
    }

    public int join(ServerPlayer player) {
        CasinoSeat chair = CasinoSeat.take(player, host);
        if (chair == null) return -1;
        int seat = engine.join(player.m_36316_().getName());
        if (seat < 0) return -1;
        chairs[seat] = chair;
        return seat;
    }

    public boolean connected(int seat, Player player) {
        return seat >= 0 && seat < 4 && chairs[seat] != null && player.m_20202_() == chairs[seat];
    }

    public void attach(int seat, CasinoTableMenu menu) {
        menus[seat] = menu;
    }

    public void detach(int seat, CasinoTableMenu menu) {
        // A stale menu for a seat now held by another menu returns early, so it cannot evict the
        // newer occupant.
        if (seat < 0 || menus[seat] != menu) return;
        menus[seat] = null;
        engine.leave(seat);
        chairs[seat] = null;
    }

    public void tick() {
        engine.tick();
        for (CasinoTableMenu menu : menus) {
            if (menu != null) {
                menu.serverTick();
                menu.sync();
            }
        }
    }
}
