/*
 * Drives the shared casino tables: a host summoned with CasinoGame set to 0, 1 or 2, with two
 * chairs beside it. Players join by right-clicking with 64 gold and moving a unit into the wager
 * slot. Buttons are sent through each player's client. The tests then check the server-side
 * TableEngine (phase, seats, cards, bets, payouts) against the client CasinoTableMenu's synced
 * values and the player's gold. Time advances only through host ticks, and until() polls the
 * engine phase. As the tests' own comments show, phase 0 is the lobby where bets are placed and 4
 * is the result.
 */
package com.miriza.blackjackgamble.table;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.miriza.blackjackgamble.TestHost;
import com.miriza.blackjackgamble.config.BlackjackConfig;
import com.miriza.blackjackgamble.entity.CasinoHost;
import com.miriza.blackjackgamble.game.HouseHeat;
import com.miriza.blackjackgamble.game.OwnerEncounters;
import com.miriza.blackjackgamble.menu.CasinoTableMenu;
import com.miriza.blackjackgamble.registry.ModSlots;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;

/** Jobs 8, 9 and 10: the shared blackjack, Ultimate Texas Hold'em and roulette tables, played through the host. */
class CasinoTableTest {
    private final TestHost host = new TestHost();

    /**
     * Two chairs, one on each side of x = 0, give the table exactly two seats, which is why a
     * third player is turned away.
     */
    private CasinoHost table(int game) {
        host.level.m_46597_(TestHost.pos(-1, 64, 2), ModSlots.CHAIR.get().m_49966_());
        host.level.m_46597_(TestHost.pos(1, 64, 2), ModSlots.CHAIR.get().m_49966_());
        return host.summon("gamblingcasino:casino_host", 0, 64, 4, "CasinoGame=" + game);
    }

    /** Right-clicks the host with 64 gold, then puts `unit` of it into the wager slot. */
    private ServerPlayer join(CasinoHost dealer, String name, int unit) {
        // Every player spawns at the same point; the 64 gold is added to the inventory before the
        // right-click opens the table menu.
        ServerPlayer p = host.player(name, 0.5, 64, 0.5);
        p.m_150109_().m_36054_(TestHost.stack("minecraft:gold_ingot", 64));
        p.interactOn(dealer, InteractionHand.MAIN_HAND);
        wager(p, unit);
        return p;
    }

    /**
     * Moves `unit` items from menu slot 28 into wager slot 0 of whatever menu the player has open.
     */
    private static void wager(ServerPlayer p, int unit) { p.f_36096_.moveBetweenSlots(28, 0, unit, p); }

    private static void button(ServerPlayer p, int id) {
        Minecraft client = Minecraft.forPlayer(p);
        // Sends the id for the client's currently open menu, so the press reaches the server's
        // table menu by the normal path.
        client.f_91072_.m_105208_(client.f_91074_.f_36096_.f_38840_, id);
    }

    private static CasinoTableMenu client(ServerPlayer p) { return (CasinoTableMenu) Minecraft.forPlayer(p).f_91074_.f_36096_; }

    private static int gold(ServerPlayer p) { return TestHost.count(p, TestHost.item("minecraft:gold_ingot")); }

    /**
     * Ticks one at a time, up to 3000 ticks, until the engine reaches `phase`, then asserts it. A
     * stuck table therefore fails instead of looping forever.
     */
    private void until(CasinoHost dealer, int phase) {
        for (int i = 0; i < 3000 && dealer.table().engine.phase != phase; i++) host.tick(1);
        assertEquals(phase, dealer.table().engine.phase);
    }

    /** The engine's payout landed once in the inventory, the client reads stake and payout back, heat moved by it. */
    private static void paid(ServerPlayer p, TableEngine.Seat seat, int seatIndex, int goldBefore, int heatBefore) {
        assertTrue(seat.paidOut);
        assertEquals(goldBefore + seat.payout, gold(p));
        CasinoTableMenu c = client(p);
        // The synced money fields sit at fixed offsets from the seat's base: +8 is the payout and
        // +6 the amount staked.
        assertEquals(seat.payout, c.money(c.seatBase(seatIndex) + 8));
        assertEquals(seat.paid, c.money(c.seatBase(seatIndex) + 6));
        assertEquals(HouseHeat.next(heatBefore, seat.payout, seat.paid, BlackjackConfig.OWNER_WIN_THRESHOLD.get()), OwnerEncounters.heat(p));
    }

    /**
     * Returns a new list, so the engine's board and hole lists are left unchanged.
     */
    private static List<Integer> with(List<Integer> a, List<Integer> b) { List<Integer> all = new ArrayList<>(a); all.addAll(b); return all; }

    @Test
    void blackjackRoundWithDoubleSettlesAndPays() {
        CasinoHost dealer = table(0);
        ServerPlayer p = join(dealer, "Steve", 4);
        TableEngine e = dealer.table().engine;
        int start = 64;
        // Button 0 readies the seat and takes the 4-gold stake, leaving 60. The 400 ticks let the
        // round deal.
        button(p, 0);
        assertEquals(60, gold(p));
        host.tick(400);
        // A natural at the deal leaves nothing to double: play rounds until one can.
        while (e.cost(0, TableEngine.DOUBLE) != 4) {
            until(dealer, 0);
            start = gold(p);
            wager(p, 4);
            button(p, 0);
            host.tick(400);
        }
        int heat = OwnerEncounters.heat(p);
        assertEquals(1, e.phase);
        assertEquals(start - 4, gold(p));
        // Doubling takes a second 4 (start - 8), sets the multiplier to 2 and deals one card,
        // making three.
        button(p, TableEngine.DOUBLE);
        TableEngine.Seat seat = e.seat(0);
        assertEquals(start - 8, gold(p));
        assertEquals(2, seat.hands.get(0).multiplier);
        assertEquals(3, seat.hands.get(0).cards.size());
        until(dealer, 4);
        // At the result, the client's cards from index 20 match the engine's dealer cards, so none
        // is hidden any longer.
        assertEquals(e.dealer, client(p).cards(20));
        paid(p, seat, 0, start - 8, heat);
    }

    @Test
    void holdemTripsFlopRiverShowdownPays() {
        CasinoHost dealer = table(1);
        ServerPlayer p = join(dealer, "Steve", 2);
        TableEngine e = dealer.table().engine;
        // Button 21 switches the trips bet on, which the client reads as 1 at value 6.
        button(p, 21);
        assertEquals(1, client(p).value(6));
        button(p, 0);
        assertEquals(58, gold(p)); // ante, blind and trips: 2 from the slot, 4 from the inventory
        host.tick(400);
        assertEquals(1, e.phase);
        TableEngine.Seat seat = e.seat(0);
        assertTrue(seat.trips);
        // Pressed before the flop, PLAY2 takes nothing (gold stays 58). Checking moves the round
        // to the flop, where PLAY2 takes 2 × 2 = 4, leaving 54.
        button(p, TableEngine.PLAY2); // 2x only on the flop
        assertEquals(58, gold(p));
        button(p, TableEngine.CHECK);
        until(dealer, 2);
        assertEquals(3, e.board.size());
        button(p, TableEngine.PLAY2);
        assertEquals(54, gold(p));
        until(dealer, 4);
        assertEquals(5, client(p).cards(40).size());
        // The expected payout is recomputed from the best hands of board plus hole cards and board
        // plus dealer cards; heat starts at 0.
        int score = PokerRules.best(with(e.board, seat.holes)), house = PokerRules.best(with(e.board, e.dealer));
        assertEquals(PokerRules.returned(2, 2, true, false, score, house), seat.payout);
        paid(p, seat, 0, 54, 0);
    }

    @Test
    void rouletteChipsWheelAndPayout() {
        CasinoHost dealer = table(2);
        ServerPlayer p = join(dealer, "Steve", 4);
        TableEngine e = dealer.table().engine;
        // Chip buttons start at 32, so 32 + 37 is index 37 and 32 is number 0. The two 4-gold
        // chips leave 64 - 8 = 56.
        button(p, 32 + 37); // RED: the slot stack is the first chip
        button(p, 32); // Number 0: the next chip comes from the inventory
        assertEquals(56, gold(p));
        assertEquals(4, client(p).value(CasinoTableMenu.BET_BASE + 37));
        host.tick(400);
        assertEquals(1, e.phase);
        // After the deal, the spin lasts exactly 120 more ticks: at 119 the phase is still 1, and
        // one more tick reaches the result, phase 4.
        host.tick(119);
        assertEquals(1, e.phase);
        host.tick(1);
        assertEquals(4, e.phase);
        // The client syncs the wheel value plus 1, so subtracting 1 recovers the engine's value.
        int wheel = client(p).value(5) - 1;
        assertEquals(e.wheel, wheel);
        TableEngine.Seat seat = e.seat(0);
        assertEquals(RouletteRules.returned(Map.of(37, 4, 0, 4), wheel), seat.payout);
        paid(p, seat, 0, 56, 0);
    }

    @Test
    void rouletteReplayRefundAndTableLimit() {
        CasinoHost dealer = table(2);
        ServerPlayer p = join(dealer, "Steve", 4);
        TableEngine e = dealer.table().engine;
        button(p, 32 + 37);
        button(p, 32);
        until(dealer, 4);
        // Button 20 pressed during the result queues a replay, which reads as 1 at value 8. On the
        // next lobby both last bets are placed again at once and the flag clears.
        button(p, 20); // queued during the result
        assertEquals(1, client(p).value(8));
        int before = gold(p);
        until(dealer, 0);
        assertEquals(before - 8, gold(p)); // every last bet repeated at once
        assertEquals(Map.of(37, 4, 0, 4), e.seat(0).bets);
        assertEquals(0, client(p).value(8));
        // Button 23 refunds every placed bet, bringing gold back to its level before the repeat.
        button(p, 23);
        assertEquals(before, gold(p));
        assertTrue(e.seat(0).bets.isEmpty());
        p.m_150109_().f_35974_.set(0, TestHost.stack("minecraft:gold_ingot", 64));
        int held = gold(p);
        // The first 64-gold chip on number 0 comes from the slot. Each of the 64 presses on 33
        // adds 64 gold first. 63 presses are accepted, taking 63 × 64 = 4032. The 65th chip
        // overall is refused, leaving gold at held - 64 + 4096 - 4032 = held, with 64 × 64 = 4096
        // staked.
        wager(p, 64);
        button(p, 32);
        for (int i = 0; i < 64; i++) {
            p.m_150109_().m_36054_(TestHost.stack("minecraft:gold_ingot", 64));
            button(p, 33);
        }
        assertEquals(4096, e.seat(0).paid); // the 65th chip is refused and nothing taken for it
        assertEquals(held, gold(p));
        assertEquals(4096, client(p).money(client(p).seatBase(0) + 6));
    }

    @Test
    void refundAndCloseInLobbyButLeavingMidRoundForfeits() {
        CasinoHost dealer = table(1);
        ServerPlayer p = join(dealer, "Steve", 2);
        TableEngine e = dealer.table().engine;
        // Readying takes ante and blind, 2 each (64 - 4 = 60). Button 23 refunds both and
        // un-readies the seat.
        button(p, 0);
        assertEquals(60, gold(p));
        button(p, 23);
        assertEquals(64, gold(p));
        assertFalse(e.seat(0).ready);
        var main = p.m_150109_().f_35974_; // a refund of ante and blind (8) with room for 2: the other 6 drop at the player
        wager(p, 4);
        button(p, 0);
        // Slot 0 is left with 62 gold and every empty slot is filled with diamonds. The 8-gold
        // refund therefore fits only 2 more gold, and the other 6 drop as one item entity at the
        // player.
        main.get(0).m_41764_(62);
        for (int i = 0; i < main.size(); i++) if (main.get(i).m_41619_()) main.set(i, TestHost.stack("minecraft:diamond", 64));
        button(p, 23);
        assertEquals(64, gold(p));
        var dropped = host.level.entities().stream().filter(x -> x instanceof net.minecraft.world.entity.item.ItemEntity)
                .map(x -> (net.minecraft.world.entity.item.ItemEntity) x).toList();
        assertEquals(List.of(6), dropped.stream().map(x -> x.m_32055_().m_41613_()).toList());
        dropped.forEach(x -> x.m_146870_());
        // The inventory goes back to one 64-gold stack before the next join, so later gold counts
        // start from 64.
        for (int i = 1; i < main.size(); i++) main.set(i, net.minecraft.world.item.ItemStack.f_41583_);
        main.get(0).m_41764_(64);
        wager(p, 2);
        button(p, 0);
        // Closing in the lobby returns the stake, frees the seat and gives the player back the
        // default menu.
        button(p, 22); // close in the lobby: stake back, seat freed
        assertEquals(64, gold(p));
        assertNull(e.seat(0));
        assertSame(p.f_36095_, p.f_36096_);
        p.interactOn(dealer, InteractionHand.MAIN_HAND);
        wager(p, 2);
        button(p, 0);
        host.tick(400);
        TableEngine.Seat seat = e.seat(0);
        assertTrue(seat.playing);
        // After the deal, leaving keeps the 4 staked and keeps the same seat, marked left and
        // folded. It is paid 0 at the result and freed at the next lobby.
        button(p, 22); // leaving after the deal: the stake stays, the seat stays folded until the result
        assertEquals(60, gold(p));
        assertSame(seat, e.seat(0));
        assertTrue(seat.left && seat.folded);
        until(dealer, 4);
        assertSame(seat, e.seat(0));
        assertEquals(0, seat.payout);
        assertEquals(60, gold(p));
        until(dealer, 0);
        assertNull(e.seat(0));
    }

    @Test
    void twoSeatsShareOneTable() {
        CasinoHost dealer = table(1);
        ServerPlayer steve = join(dealer, "Steve", 2), alex = join(dealer, "Alex", 2);
        TableEngine e = dealer.table().engine;
        ServerPlayer zoe = host.player("Zoe", 0.5, 64, 0.5);
        // Both chairs are taken, so Zoe's right-click opens nothing.
        zoe.interactOn(dealer, InteractionHand.MAIN_HAND); // both chairs taken
        assertSame(zoe.f_36095_, zoe.f_36096_);
        button(steve, 0);
        button(alex, 0);
        // Button 24 is a start vote. One vote of two leaves the lobby running, and the second
        // starts the deal on the next tick without a countdown.
        button(steve, 24);
        host.tick(1);
        assertEquals(0, e.phase); // one vote of two
        CasinoTableMenu view = client(steve);
        assertEquals("Alex", view.seatName(1));
        assertEquals("Steve", client(alex).seatName(0));
        // Each seat's synced block shows another seat's ready flag at offset +1.
        assertEquals(1, view.value(view.seatBase(1) + 1));
        button(alex, 24);
        host.tick(1);
        assertEquals(1, e.phase); // every seat voted: countdown skipped
        // Another seat's hole cards sync as -1 until the result, while a player's own are shown;
        // at phase 4 both are revealed.
        assertEquals(List.of(-1, -1), view.cards(view.seatBase(1) + 14));
        assertEquals(e.seat(0).holes, view.cards(view.seatBase(0) + 14));
        button(steve, TableEngine.PLAY4);
        button(alex, TableEngine.PLAY3);
        until(dealer, 4);
        assertEquals(e.seat(1).holes, view.cards(view.seatBase(1) + 14));
        assertEquals(e.seat(0).holes, client(alex).cards(client(alex).seatBase(0) + 14));
        // Ante plus blind cost each player 4; PLAY4 and PLAY3 on a 2 ante cost 8 and 6.
        assertEquals(64 - 4 - 8 + e.seat(0).payout, gold(steve));
        assertEquals(64 - 4 - 6 + e.seat(1).payout, gold(alex));
    }
}
