/*
 * Plays solo blackjack end to end. A casino host is summoned with SoloBlackjack=1 next to a chair,
 * and the player right-clicks it to be seated and open the menu. Button presses go through the
 * player's client so they reach the server menu by the normal path. Slot moves and direct calls
 * use the server menu returned by open. The client copy returned by deal is read for synced cards,
 * status, totals and payouts. Helpers reset the inventory to a single diamond stack, so held()
 * shows exactly what the table took or paid. Tests that change payout multipliers restore them in
 * finally.
 */
package com.miriza.blackjackgamble.menu;

import static org.junit.jupiter.api.Assertions.*;

import com.miriza.blackjackgamble.TestHost;
import com.miriza.blackjackgamble.client.BlackjackScreen;
import com.miriza.blackjackgamble.config.BlackjackConfig;
import com.miriza.blackjackgamble.entity.CasinoHost;
import com.miriza.blackjackgamble.entity.CasinoSeat;
import com.miriza.blackjackgamble.game.BlackjackHand;
import com.miriza.blackjackgamble.game.OwnerEncounters;
import com.miriza.blackjackgamble.menu.BlackjackMenu.RoundStatus;
import com.miriza.blackjackgamble.registry.ModSlots;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import org.junit.jupiter.api.Test;

class SoloBlackjackTest {
    private final TestHost host = new TestHost();
    /**
     * The dealer stands four blocks along z from the player's spawn. The chair placed below is
     * needed for the player to be seated.
     */
    private final CasinoHost dealer = host.summon("gamblingcasino:casino_host", 0, 64, 4, "SoloBlackjack=1");
    private final ServerPlayer steve = host.player("Steve", 0.5, 64, 0.5);
    private final Item diamond = TestHost.item("minecraft:diamond");
    { host.level.m_46597_(TestHost.pos(0, 64, 2), ModSlots.CHAIR.get().m_49966_()); }

    /**
     * Returns the server-side menu when the right-click opened a BlackjackMenu, or null when the
     * host refused, which is how the refusal tests detect it.
     */
    private BlackjackMenu open(ServerPlayer p) {
        p.interactOn(dealer, InteractionHand.MAIN_HAND);
        return p.f_36096_ instanceof BlackjackMenu menu ? menu : null;
    }

    /**
     * Sends the button id for the menu currently open, by its container id, through the player's
     * client. The press therefore reaches the server menu the same way a screen click would,
     * instead of calling the menu directly.
     */
    private void press(int button) {
        Minecraft.forPlayer(steve).f_91072_.m_105208_(steve.f_36096_.f_38840_, button);
    }

    /**
     * Empties every main-inventory slot and then puts `count` diamonds in the first one, which the
     * menu exposes as slot 28.
     */
    private void diamonds(int count) {
        steve.m_150109_().f_35974_.replaceAll(s -> ItemStack.f_41583_);
        steve.m_150109_().f_35974_.set(0, TestHost.stack("minecraft:diamond", count));
    }

    /**
     * Counts diamonds in the inventory only, so a stake sitting in the wager slot or committed to
     * a round is not included.
     */
    private int held() { return TestHost.count(steve, diamond); }

    /** 64 diamonds, `stake` of them from the first hotbar slot (menu slot 28) into the wager slot, DEAL; the client copy. */
    private BlackjackMenu deal(BlackjackMenu menu, int stake) {
        diamonds(64);
        // Moves `stake` diamonds into wager slot 0, leaving 64 - stake held.
        menu.moveBetweenSlots(28, 0, stake, steve);
        press(BlackjackMenu.BUTTON_DEAL);
        return (BlackjackMenu) Minecraft.forPlayer(steve).f_91074_.f_36096_;
    }

    /** Deals until a round stays open (a natural settles at once). */
    private BlackjackMenu dealLive(BlackjackMenu menu, int stake) {
        BlackjackMenu c;
        // Each deal resets the inventory to 64, so however many natural rounds settled first, the
        // live round starts with 64 - stake held. The loop has no upper bound.
        do c = deal(menu, stake); while (!c.isRoundActive());
        return c;
    }

    private CompoundTag encounter() {
        // Called first so the nested lookups below find a stored tag that the test's writes
        // actually change.
        OwnerEncounters.heat(steve); // creates the tag
        return steve.getPersistentData().m_128469_("PlayerPersisted").m_128469_("blackjackgamble");
    }

    @Test
    void soloRoundThroughTheMenuPaysCopiesOfTheStake() {
        double normal = BlackjackConfig.NORMAL_WIN_MULTIPLIER.get(), natural = BlackjackConfig.BLACKJACK_MULTIPLIER.get();
        BlackjackConfig.NORMAL_WIN_MULTIPLIER.set(1.55);
        BlackjackConfig.BLACKJACK_MULTIPLIER.set(2.25);
        try {
            // Opening seats the player on a CasinoSeat and shows a BlackjackScreen on the client,
            // as the next asserts check.
            BlackjackMenu server = open(steve);
            assertNotNull(server);
            assertInstanceOf(CasinoSeat.class, steve.m_20202_());
            assertInstanceOf(BlackjackScreen.class, Minecraft.forPlayer(steve).f_91080_);
            BlackjackMenu c = deal(server, 10);
            // 64 - 10 = 54 while the stake is committed.
            assertEquals(54, held());
            assertEquals(2, c.getSyncedPlayerCards(0).size());
            assertEquals(2, c.getSyncedDealerCards().size());
            if (c.isRoundActive()) {
                // A dealer card synced as -1 is the face-down card while the round is live.
                assertEquals(-1, c.getSyncedDealerCards().get(1)); // hole card hidden
                assertEquals(10, c.getWagerCount());
                // Only a live round needs a stand; a natural has already settled at the deal.
                press(BlackjackMenu.BUTTON_STAND);
            }
            RoundStatus status = c.getStatus();
            // With a stake of 10: a win pays 10 × 1.55 = 15.5 and a natural 10 × 2.25 = 22.5,
            // which the expected 15 and 22 show are rounded down. A push returns the stake, and a
            // loss or dealer natural returns nothing.
            int paid = switch (status) {
                case WIN -> 15; case PUSH -> 10; case BLACKJACK -> 22; case LOSS, DEALER_BLACKJACK -> 0;
                default -> fail("unsettled: " + status);
            };
            assertEquals(paid, c.getPayoutCount());
            assertEquals(54 + paid, held());
            // After settling, the synced totals must equal BlackjackHand.total of the synced
            // cards, which requires the hole card to be revealed by then.
            int mine = c.getHandTotal(0), house = c.getDealerTotal();
            assertEquals(BlackjackHand.total(c.getSyncedDealerCards()), house);
            assertEquals(BlackjackHand.total(c.getSyncedPlayerCards(0)), mine);
            // For ordinary outcomes, the dealer stood at 17 or more, and the result matches the
            // comparison: a dealer bust or a higher player total wins, and equal totals push.
            if (status == RoundStatus.WIN || status == RoundStatus.LOSS || status == RoundStatus.PUSH) {
                assertTrue(house >= 17, "dealer draws to 17");
                assertEquals(status == RoundStatus.WIN ? 1 : status == RoundStatus.LOSS ? -1 : 0,
                        house > 21 || mine > house ? 1 : mine < house ? -1 : 0);
            }
            // Heat rises by 1 only when the payout exceeds the stake, which here means WIN (15) or
            // BLACKJACK (22).
            assertEquals(paid > 10 ? 1 : 0, c.getHouseHeat());
        } finally {
            BlackjackConfig.NORMAL_WIN_MULTIPLIER.set(normal);
            BlackjackConfig.BLACKJACK_MULTIPLIER.set(natural);
        }
    }

    @Test
    void refusalsAtTheHostAndButtonsFromAnotherPlayer() {
        // A second chair is free, so Alex's later refusal comes from the solo table being
        // occupied, not from a missing seat.
        host.level.m_46597_(TestHost.pos(1, 64, 3), ModSlots.CHAIR.get().m_49966_());
        steve.setGameMode(GameType.CREATIVE);
        assertTrue(TestHost.printed(() -> open(steve)).contains("Play at the casino tables in Survival or Adventure."));
        steve.setGameMode(GameType.SURVIVAL);
        // A SummonAt value in the encounter tag keeps the table closed. Removing it at the next
        // step reopens the table.
        encounter().m_128356_("SummonAt", 100L);
        assertTrue(TestHost.printed(() -> open(steve)).contains("closed to you until the Owner encounter is over"));
        assertNull(steve.m_20202_());
        encounter().m_128473_("SummonAt");
        BlackjackMenu server = open(steve);
        assertNotNull(server);
        ServerPlayer alex = host.player("Alex", 1.5, 64, 2.5);
        assertTrue(TestHost.printed(() -> open(alex)).contains("This solo table is occupied"));
        assertNull(alex.m_20202_());
        // Nothing was opened for Alex, so his current menu remains his default one.
        assertSame(alex.f_36095_, alex.f_36096_);
        diamonds(64);
        server.moveBetweenSlots(28, 0, 10, steve);
        // A button from a player who is not at the table returns false and changes nothing: the
        // status stays BETTING and the wager slot still holds 10.
        assertFalse(server.m_6366_(alex, BlackjackMenu.BUTTON_DEAL));
        assertEquals(RoundStatus.BETTING, server.getStatus());
        assertEquals(10, server.m_38853_(0).m_7993_().m_41613_());
    }

    @Test
    void wagerButtonsAndShiftClicksOnlyBetweenRounds() {
        BlackjackMenu server = open(steve);
        diamonds(64);
        server.moveBetweenSlots(28, 0, 10, steve);
        press(BlackjackMenu.BUTTON_BET_PLUS_ONE);
        press(BlackjackMenu.BUTTON_BET_MINUS_ONE);
        press(BlackjackMenu.BUTTON_BET_MINUS_ONE);
        // 10 + 1 - 1 - 1 = 9 in the wager slot, leaving 64 - 9 = 55 held.
        assertEquals(9, server.m_38853_(0).m_7993_().m_41613_());
        assertEquals(55, held());
        press(BlackjackMenu.BUTTON_TOGGLE_DEALER);
        assertEquals(BlackjackMenu.DealerMode.MACHINE, server.getDealerMode());
        // Shift-clicking the wager slot returns the whole wager; shift-clicking slot 28 moves the
        // whole 64 stack into it.
        server.quickMove(0, steve); // whole wager back
        assertEquals(64, held());
        server.quickMove(28, steve); // whole stack into the wager slot
        assertEquals(64, server.m_38853_(0).m_7993_().m_41613_());
        server.quickMove(0, steve);
        BlackjackMenu c = dealLive(server, 10);
        // During a live round the bet buttons, dealer toggle and shift-click are all ignored. Held
        // stays 54, the wager slot stays empty because its stake went into the round, and the mode
        // stays MACHINE.
        press(BlackjackMenu.BUTTON_BET_PLUS_ONE);
        press(BlackjackMenu.BUTTON_TOGGLE_DEALER);
        server.quickMove(28, steve);
        assertEquals(54, held());
        assertTrue(server.m_38853_(0).m_7993_().m_41619_());
        assertEquals(BlackjackMenu.DealerMode.MACHINE, c.getDealerMode());
    }

    @Test
    void doubleChargesOneMoreStakeAndRefusesWhenShort() {
        BlackjackMenu server = open(steve), c = dealLive(server, 10);
        diamonds(9);
        // Called after each inventory change so the client copy's canDoubleDown reflects the new
        // count before it is read.
        server.m_38946_();
        assertFalse(c.canDoubleDown());
        press(BlackjackMenu.BUTTON_DOUBLE_DOWN);
        // The refused double takes nothing and draws no card.
        assertEquals(9, held());
        assertEquals(2, c.getSyncedPlayerCards(0).size());
        // 25 diamonds: doubling takes 10 more, leaving 15, adds exactly one card and makes the
        // stake 2 × 10 = 20. A win then pays 40 and a push 20.
        diamonds(25);
        server.m_38946_();
        assertTrue(c.canDoubleDown());
        press(BlackjackMenu.BUTTON_DOUBLE_DOWN);
        assertEquals(3, c.getSyncedPlayerCards(0).size());
        assertEquals(2, c.getHandStakeMultiplier(0));
        assertEquals(20, c.getTotalStakedCount());
        int paid = switch (c.getStatus()) { case WIN -> 40; case PUSH -> 20; case LOSS -> 0; default -> fail("" + c.getStatus()); };
        assertEquals(paid, c.getPayoutCount());
        assertEquals(15 + paid, held());
    }

    @Test
    void splitChargesASecondStakeForTwoHands() {
        BlackjackMenu server = open(steve), c = null;
        // Deals up to 1000 rounds until one can split. A live round that cannot split is stood on
        // so it settles before the next deal, and each deal resets the inventory to 64.
        for (int i = 0; i < 1000 && (c == null || !c.canSplit()); i++) {
            c = deal(server, 10);
            if (c.isRoundActive() && !c.canSplit()) press(BlackjackMenu.BUTTON_STAND);
        }
        assertTrue(c.canSplit());
        List<Integer> pair = c.getSyncedPlayerCards(0);
        // 9 diamonds is one short of the second stake, so the split is refused and there is still
        // one hand.
        diamonds(9);
        server.m_38946_();
        assertFalse(c.canSplit());
        press(BlackjackMenu.BUTTON_SPLIT);
        assertEquals(1, c.getHandCount());
        assertEquals(9, held());
        // With 25, the split takes 10 and leaves 15. Each new hand starts with one card of the
        // pair, in the original order.
        diamonds(25);
        press(BlackjackMenu.BUTTON_SPLIT);
        assertEquals(2, c.getHandCount());
        assertEquals(20, c.getTotalStakedCount());
        assertEquals(15, held());
        assertEquals(pair.get(0), c.getSyncedPlayerCards(0).get(0));
        assertEquals(pair.get(1), c.getSyncedPlayerCards(1).get(0));
        // Up to four stands finish both hands. No hand was hit, so each still has two cards. Each
        // hand's win pays 2 × 10 = 20 and a push pays back its 10.
        for (int i = 0; i < 4 && c.isRoundActive(); i++) press(BlackjackMenu.BUTTON_STAND);
        int paid = 0;
        for (int hand = 0; hand < 2; hand++) {
            assertEquals(2, c.getSyncedPlayerCards(hand).size());
            paid += switch (c.getHandOutcome(hand)) { case WIN -> 20; case PUSH -> 10; default -> 0; };
        }
        assertEquals(paid, c.getPayoutCount());
        assertEquals(15 + paid, held());
    }

    @Test
    void replayTakesTheLastStakeFromTheInventoryAndDeals() {
        BlackjackMenu server = open(steve), c = deal(server, 10);
        if (c.isRoundActive()) press(BlackjackMenu.BUTTON_STAND);
        // The settled round remembers its 10-diamond stake for replay.
        assertEquals(10, c.getLastBet().m_41613_());
        int serial = c.getRoundSerial();
        diamonds(9);
        // With 9 held, replay is refused with a message, no new round starts (same serial) and
        // nothing is taken.
        assertTrue(TestHost.printed(() -> press(BlackjackMenu.BUTTON_REPLAY)).contains("You need 10 matching items"));
        assertEquals(serial, c.getRoundSerial());
        assertEquals(9, held());
        diamonds(30);
        // With 30 held, replay takes 10, leaving 20, and deals a new round. If that round was a
        // natural and settled at once, its payout is already in the inventory.
        press(BlackjackMenu.BUTTON_REPLAY);
        assertEquals(serial + 1, c.getRoundSerial());
        assertEquals(10, c.getTotalStakedCount());
        assertEquals(20 + (c.isRoundActive() ? 0 : c.getPayoutCount()), held());
    }

    @Test
    void closingReturnsAnUnusedWagerAndForfeitsALiveHand() {
        BlackjackMenu server = open(steve);
        diamonds(64);
        server.moveBetweenSlots(28, 0, 10, steve);
        // Closing before a deal returns the 10-diamond wager, so all 64 are held again.
        Minecraft.forPlayer(steve).closeScreen();
        assertEquals(64, held());
        assertSame(steve.f_36095_, steve.f_36096_);
        server = open(steve);
        dealLive(server, 10);
        // Heat is set to 2 so the forfeit's effect on it can be seen: it drops to 1.
        encounter().m_128405_("Heat", 2);
        assertTrue(TestHost.printed(() -> steve.m_6915_()).contains("10 staked item(s) were forfeited"));
        assertNull(Minecraft.forPlayer(steve).f_91080_);
        assertEquals(54, held());
        assertEquals(1, OwnerEncounters.heat(steve));
        // A second removal leaves heat at 1, so the forfeit is settled only once.
        server.m_6877_(steve); // a second removal settles nothing more
        assertEquals(1, OwnerEncounters.heat(steve));
    }
}
