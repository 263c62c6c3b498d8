/*
 * Runs a server-side blackjack table behind a container screen. The player puts a stack in the
 * wager slot and presses numbered buttons. The button handler routes each press to deal, hit,
 * stand, split, double down, bet adjustment, replay or dealer-mode toggle. A round locks the
 * wager, deals from the shared deck into up to two player hands and a dealer hand, plays the
 * active hand until every hand is done, then lets the dealer draw and pays copies of the locked
 * stack. After each change, refreshData packs the whole table state into the integer data array,
 * and the client-side instance, which has no server player, reads everything back through the
 * getters.
 */
package com.miriza.blackjackgamble.menu;

import com.miriza.blackjackgamble.config.BlackjackConfig;
import com.miriza.blackjackgamble.entity.CasinoHost;
import com.miriza.blackjackgamble.game.BlackjackDeck;
import com.miriza.blackjackgamble.game.BlackjackHand;
import com.miriza.blackjackgamble.game.OwnerEncounters;
import com.miriza.blackjackgamble.game.RngGear;
import com.miriza.blackjackgamble.registry.ModMenus;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.Difficulty;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * The same class runs on both sides. Mutating methods act only where serverPlayer is set, and
 * client-side getters decode the synced data array.
 */
public final class BlackjackMenu extends AbstractContainerMenu {
    /**
     * Button ids match the cases in the button handler; any id not listed there is rejected with
     * false.
     */
    public static final int BUTTON_DEAL = 0;
    public static final int BUTTON_HIT = 1;
    public static final int BUTTON_STAND = 2;
    public static final int BUTTON_SPLIT = 3;
    public static final int BUTTON_DOUBLE_DOWN = 4;
    public static final int BUTTON_BET_MINUS_ONE = 5;
    public static final int BUTTON_BET_PLUS_ONE = 6;
    public static final int BUTTON_REPLAY = 7;
    public static final int BUTTON_TOGGLE_DEALER = 9;

    /**
     * Indices into the synced data array. Fixed values sit at 0 to 20, then come three runs of
     * MAX_SYNCED_CARDS card values, then trailing values: hand 0 cards start at 21, hand 1 at 33,
     * dealer at 45, round serial at 57, heat 58, heat limit 59, owner flags 60, luck 61, armor
     * pieces 62, assists 63, giving DATA_COUNT 64.
     */
    private static final int DATA_STATUS = 0;
    private static final int DATA_ACTIVE_HAND = 1;
    private static final int DATA_HAND_COUNT = 2;
    private static final int DATA_DEALER_COUNT = 3;
    private static final int DATA_DEALER_TOTAL = 4;
    private static final int DATA_WAGER_COUNT = 5;
    private static final int DATA_TOTAL_STAKED = 6;
    private static final int DATA_PAYOUT_COUNT = 7;
    private static final int DATA_DEALER_MODE = 8;
    private static final int DATA_RULE_FLAGS = 9;
    private static final int DATA_ACTION_FLAGS = 10;
    private static final int DATA_NORMAL_PAYOUT_X100 = 11;
    private static final int DATA_BLACKJACK_PAYOUT_X100 = 12;
    private static final int DATA_HAND_0_COUNT = 13;
    private static final int DATA_HAND_0_TOTAL = 14;
    private static final int DATA_HAND_0_OUTCOME = 15;
    private static final int DATA_HAND_0_STAKE_MULTIPLIER = 16;
    private static final int DATA_HAND_1_COUNT = 17;
    private static final int DATA_HAND_1_TOTAL = 18;
    private static final int DATA_HAND_1_OUTCOME = 19;
    private static final int DATA_HAND_1_STAKE_MULTIPLIER = 20;
    /**
     * Caps how many cards per hand are synced; counts are clamped to it and extra cards are not
     * written.
     */
    private static final int MAX_SYNCED_CARDS = 12;
    private static final int DATA_HAND_0_CARDS_START = 21;
    private static final int DATA_HAND_1_CARDS_START = DATA_HAND_0_CARDS_START + MAX_SYNCED_CARDS;
    private static final int DATA_DEALER_CARDS_START = DATA_HAND_1_CARDS_START + MAX_SYNCED_CARDS;
    private static final int DATA_ROUND_SERIAL = DATA_DEALER_CARDS_START + MAX_SYNCED_CARDS;
    private static final int DATA_HEAT = DATA_ROUND_SERIAL + 1;
    private static final int DATA_HEAT_LIMIT = DATA_HEAT + 1;
    private static final int DATA_OWNER_PENDING = DATA_HEAT_LIMIT + 1;
    private static final int DATA_RNG = DATA_OWNER_PENDING + 1;
    private static final int DATA_RNG_PIECES = DATA_RNG + 1;
    private static final int DATA_ASSISTS = DATA_RNG_PIECES + 1;
    private static final int DATA_COUNT = DATA_ASSISTS + 1;

    /**
     * Distinct bits OR'd into DATA_RULE_FLAGS so each config rule can be tested on its own.
     */
    private static final int RULE_SPLIT = 1;
    private static final int RULE_DOUBLE_DOWN = 2;
    private static final int RULE_HIT_SOFT_17 = 4;

    /**
     * Bits for the actions the active hand allows, recomputed on every refresh. The button handler
     * tests the same bits on the server before acting, so an action runs only when the server
     * would also offer it.
     */
    private static final int ACTION_HIT = 1;
    private static final int ACTION_STAND = 2;
    private static final int ACTION_SPLIT = 4;
    private static final int ACTION_DOUBLE_DOWN = 8;

    /**
     * Screen pixel positions for the wager slot and the inventory grid, used when the slots are
     * built.
     */
    public static final int WAGER_SLOT_X = 184;
    public static final int WAGER_SLOT_Y = 168;
    public static final int PLAYER_INV_X = 24;
    public static final int PLAYER_INV_Y = 240;

    /**
     * Holds the stack the player stakes between rounds; startRound empties it into lockedWager.
     */
    private final Container wagerContainer = new SimpleContainer(1);
    /**
     * Keeps a copy of the most recent wager for replay. It sits behind a slot so its item reaches
     * the client too.
     */
    private final Container lastBet = new SimpleContainer(1);
    /**
     * Integer state shared with the client. The server writes it in refreshData and the getters
     * read it.
     */
    private final ContainerData data = new SimpleContainerData(DATA_COUNT);

    /**
     * One deck per menu, reset and shuffled at every deal.
     */
    private final BlackjackDeck deck = new BlackjackDeck();
    /**
     * Holds one hand, or two after a split; split is only allowed while a single hand exists.
     */
    private final List<RoundHand> playerHands = new ArrayList<>(2);
    /**
     * Dealer cards in draw order. Index 1 is the hole card, hidden from the sync while the round
     * is playing.
     */
    private final List<Integer> dealerCards = new ArrayList<>();

    /**
     * Null on the client-side instance; nearly every state change and refresh returns early when
     * it is null.
     */
    private final ServerPlayer serverPlayer;
    /**
     * Null when the menu was built with the two-argument constructor.
     */
    private final CasinoHost dealer;
    /**
     * The stake taken out of the wager slot at deal. It is the item template for payouts and for
     * extra stakes, and it is reset to empty once settled or forfeited so settlement happens at
     * most once.
     */
    private ItemStack lockedWager = ItemStack.f_41583_;
    private RoundStatus status = RoundStatus.BETTING;
    private DealerMode dealerMode = DealerMode.CROUPIER;
    private int activeHandIndex = 0;
    /**
     * Item count of the locked stake. Each split or double down charges this amount again from the
     * inventory.
     */
    private int baseWagerCount = 0;
    /**
     * Base stake plus any extra charges. For example, 10 wagered and then split gives 20.
     */
    private int totalStakedCount = 0;
    private int lastPayoutCount = 0;
    /**
     * Counts deals, masked to 15 bits so it stays within 0 to 32767 and wraps back to 0.
     */
    private int roundSerial = 0;
    /**
     * Luck chance and armor piece count are captured at deal time. Draws and the display keep
     * using them for the whole round even if the player's gear changes.
     */
    private double roundLuckChance;
    private int roundArmorPieces;

    /**
     * Used where no dealer is known. A non-server player also leaves serverPlayer null.
     */
    public BlackjackMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, null);
    }

    public BlackjackMenu(int containerId, Inventory inventory, CasinoHost dealer) {
        super(ModMenus.BLACKJACK.get(), containerId);
        this.dealer = dealer;
        // serverPlayer is set only when the inventory's player is a ServerPlayer, which marks this
        // instance as the authoritative one.
        serverPlayer = inventory.f_35978_ instanceof ServerPlayer player ? player : null;

        // Slot 0 is the wager slot. Both overrides return false while a round is active, so the
        // stake cannot change mid-round.
        m_38897_(new Slot(wagerContainer, 0, WAGER_SLOT_X, WAGER_SLOT_Y) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return !isRoundActive();
            }

            @Override
            public boolean m_8010_(Player player) {
                return !isRoundActive();
            }
        });
        // Slots 1 to 27 are the main inventory and 28 to 36 the hotbar; quick move relies on this
        // 1 to 37 range.
        addPlayerInventory(inventory);
        // Slot 37 mirrors lastBet. Every override returns false, so the player can neither see nor
        // touch it; it exists so the last bet syncs to the client.
        m_38897_(new Slot(lastBet, 0, 0, 0) {
            @Override
            public boolean m_6659_() {
                return false;
            }

            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public boolean m_8010_(Player player) {
                return false;
            }
        });
        // Registers the data array so its values are sent along with the slots.
        m_38884_(data);
        // Only the server fills the array; the client keeps defaults until the first sync arrives.
        if (serverPlayer != null) {
            refreshData();
        }
    }

    private void addPlayerInventory(Inventory inventory) {
        // Rows take inventory indices 9 to 35 at 18-pixel spacing. For example, row 1 column 2
        // maps to index 20 at x 60, y 258. The hotbar, indices 0 to 8, goes 58 pixels below the
        // grid top, at y 298.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                m_38897_(new Slot(inventory, column + row * 9 + 9, PLAYER_INV_X + column * 18, PLAYER_INV_Y + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            m_38897_(new Slot(inventory, column, PLAYER_INV_X + column * 18, PLAYER_INV_Y + 58));
        }
    }

    /**
     * Compares by identity, so it matches only the exact host instance this menu was opened with.
     */
    public boolean usesDealer(CasinoHost host) {
        return dealer == host;
    }

    /**
     * Always true on the client instance. On the server the dealer must exist, be alive, share the
     * player's level and be within a squared distance of 64, which is 8 blocks. A solo dealer also
     * requires the player to be its solo guest.
     */
    @Override
    public boolean m_6875_(Player player) {
        return serverPlayer == null || dealer != null
                && dealer.m_6084_()
                && dealer.m_9236_() == player.m_9236_()
                && player.m_20280_(dealer) <= 64D
                && (!dealer.isSolo() || dealer.isSoloGuest(player));
    }

    /**
     * Refreshes before the base broadcast so the values sent this tick reflect live heat, gear and
     * config as well as the round.
     */
    @Override
    public void m_38946_() {
        refreshData();
        super.m_38946_();
    }

    /**
     * Refreshes only for wager-slot changes between rounds, so the synced wager count follows the
     * slot while the player is still betting.
     */
    @Override
    public void m_6199_(Container container) {
        super.m_6199_(container);
        if (serverPlayer != null && container == wagerContainer && !isRoundActive()) {
            refreshData();
        }
    }

    /**
     * Rejects presses unless this is the server instance, the clicking player has the owner's UUID
     * and the table is still valid. Known ids return true even when the current state ignores the
     * press; unknown ids return false.
     */
    @Override
    public boolean m_6366_(Player player, int buttonId) {
        if (serverPlayer == null || !serverPlayer.m_20148_().equals(player.m_20148_()) || !m_6875_(player)) {
            return false;
        }
        switch (buttonId) {
            case BUTTON_DEAL -> {
                // Dealing is ignored while a round is playing, so a repeated press cannot restart
                // a live round.
                if (!isRoundActive()) {
                    startRound();
                }
                return true;
            }
            case BUTTON_HIT -> {
                // Each round action checks both the playing state and its action bit, so presses
                // the client should not have offered do nothing.
                if (isRoundActive() && canPerformAction(ACTION_HIT)) {
                    hit();
                }
                return true;
            }
            case BUTTON_STAND -> {
                if (isRoundActive() && canPerformAction(ACTION_STAND)) {
                    stand();
                }
                return true;
            }
            case BUTTON_SPLIT -> {
                if (isRoundActive() && canPerformAction(ACTION_SPLIT)) {
                    split();
                }
                return true;
            }
            case BUTTON_DOUBLE_DOWN -> {
                if (isRoundActive() && canPerformAction(ACTION_DOUBLE_DOWN)) {
                    doubleDown();
                }
                return true;
            }
            case BUTTON_BET_MINUS_ONE -> {
                // Bet adjustments are allowed only between rounds, when the wager slot is
                // unlocked.
                if (!isRoundActive()) {
                    decreaseWager(1);
                }
                return true;
            }
            case BUTTON_BET_PLUS_ONE -> {
                if (!isRoundActive()) {
                    increaseWager(1);
                }
                return true;
            }
            case BUTTON_REPLAY -> {
                // Replay runs its own full set of checks.
                replay();
                return true;
            }
            case BUTTON_TOGGLE_DEALER -> {
                // Switches between the two modes only between rounds, then resyncs so the client
                // sees the new mode.
                if (!isRoundActive()) {
                    dealerMode = dealerMode == DealerMode.CROUPIER ? DealerMode.MACHINE : DealerMode.CROUPIER;
                    refreshData();
                }
                return true;
            }
            default -> {
                return false;
            }
        }
    }

    /**
     * Reads the hidden slot, so it works on both sides once the slot has synced.
     */
    public ItemStack getLastBet() {
        return lastBet.m_8020_(0);
    }

    public boolean hasReplayBet() {
        return !getLastBet().m_41619_();
    }

    /**
     * Refills an empty wager slot with a copy of the last bet taken from the inventory, then
     * deals. It bails out if the round is playing, the table is invalid, play is barred, the
     * player is in creative or spectator mode, the wager slot is occupied or no bet has been
     * recorded.
     */
    private void replay() {
        if (serverPlayer == null
                || status == RoundStatus.PLAYING
                || !m_6875_(serverPlayer)
                || !OwnerEncounters.canPlay(serverPlayer)
                || serverPlayer.m_7500_()
                || serverPlayer.m_5833_()
                || !wagerContainer.m_7983_()
                || !hasReplayBet()) {
            return;
        }
        ItemStack bet = getLastBet();
        int matchingCount = 0;
        // Sums matching items over all 36 inventory slots. For example, with a bet of 16 and
        // stacks of 10 and 8, the total is 18, so replay goes ahead.
        for (int slotIndex = 0; slotIndex < 36; slotIndex++) {
            ItemStack stack = serverPlayer.m_150109_().m_8020_(slotIndex);
            if (ItemStack.m_150942_(stack, bet)) {
                matchingCount += stack.m_41613_();
            }
        }
        if (matchingCount < bet.m_41613_()) {
            serverPlayer.m_213846_(Component.m_237113_("You need " + bet.m_41613_() + " matching items to replay this wager."));
            return;
        }
        // The count was verified above, so the whole bet amount is available to remove across
        // slots.
        removeMatchingFromInventory(bet, bet.m_41613_());
        // Places a copy so lastBet keeps its own stack for the next replay.
        wagerContainer.m_6836_(0, bet.m_41777_());
        startRound();
    }

    private void startRound() {
        if (serverPlayer == null || !OwnerEncounters.canPlay(serverPlayer)) {
            return;
        }
        if (serverPlayer.m_7500_() || serverPlayer.m_5833_()) {
            serverPlayer.m_213846_(Component.m_237113_("Blackjack gambling is only available in Survival or Adventure mode."));
            return;
        }
        ItemStack stack = wagerContainer.m_8020_(0);
        if (stack.m_41619_() || stack.m_41613_() <= 0) {
            serverPlayer.m_213846_(Component.m_237113_("Put an item stack in the wager slot first."));
            return;
        }

        // Snapshots gear before any card is drawn so every draw this round uses the same chance.
        roundArmorPieces = RngGear.pieces(serverPlayer);
        roundLuckChance = RngGear.drawChance(serverPlayer);
        // Records the bet before the slot is emptied, so replay can copy it later.
        lastBet.m_6836_(0, stack.m_41777_());
        // Takes the stack out of the wager slot; from here the stake exists only in lockedWager
        // until payout.
        lockedWager = wagerContainer.m_8016_(0);
        // For example, 32767 plus 1 is 32768, and masking with 0x7fff gives 0.
        roundSerial = (roundSerial + 1) & 0x7fff;
        baseWagerCount = lockedWager.m_41613_();
        totalStakedCount = baseWagerCount;
        lastPayoutCount = 0;
        activeHandIndex = 0;
        playerHands.clear();
        dealerCards.clear();
        deck.resetAndShuffle();

        // Deals alternately: player, dealer, player, dealer. Player cards use the luck-weighted
        // draw given the hand so far; dealer cards use a plain draw.
        RoundHand hand = new RoundHand();
        playerHands.add(hand);
        hand.cards.add(deck.drawLucky(hand.cards, roundLuckChance));
        dealerCards.add(deck.draw());
        hand.cards.add(deck.drawLucky(hand.cards, roundLuckChance));
        dealerCards.add(deck.draw());
        status = RoundStatus.PLAYING;

        // Naturals settle the round at once. Both natural is a push that returns the base stake, a
        // player natural pays the blackjack multiplier, and a dealer natural returns nothing.
        boolean playerNatural = BlackjackHand.isNaturalBlackjack(hand.cards);
        boolean dealerNatural = BlackjackHand.isNaturalBlackjack(dealerCards);
        if (playerNatural && dealerNatural) {
            hand.outcome = HandOutcome.PUSH;
            hand.done = true;
            finishImmediate(RoundStatus.PUSH, baseWagerCount);
        } else if (playerNatural) {
            hand.outcome = HandOutcome.WIN;
            hand.done = true;
            // With a base of 10 and a blackjack multiplier of 2.5, 25 copies are paid out.
            finishImmediate(RoundStatus.BLACKJACK, payoutWithMultiplier(baseWagerCount, BlackjackConfig.BLACKJACK_MULTIPLIER.get()));
        } else if (dealerNatural) {
            hand.outcome = HandOutcome.LOSS;
            hand.done = true;
            finishImmediate(RoundStatus.DEALER_BLACKJACK, 0);
        } else {
            // No natural: the round stays in PLAYING, and the refresh publishes which actions hand
            // 0 allows.
            refreshData();
        }
    }

    /**
     * Draws one card. Over 21 marks the hand BUST and done. Exactly 21 marks it done with its
     * outcome still NONE, to be decided against the dealer. Otherwise the hand stays open.
     */
    private void hit() {
        RoundHand hand = activeHand();
        if (hand == null || hand.done) {
            return;
        }
        hand.cards.add(deck.drawLucky(hand.cards, roundLuckChance));
        int total = BlackjackHand.total(hand.cards);
        if (total > 21) {
            hand.outcome = HandOutcome.BUST;
            hand.done = true;
            advanceOrResolveDealer();
        } else if (total == 21) {
            hand.done = true;
            advanceOrResolveDealer();
        } else {
            refreshData();
        }
    }

    /**
     * Closes the active hand without a card; its outcome is decided when the dealer resolves.
     */
    private void stand() {
        RoundHand hand = activeHand();
        if (hand == null || hand.done) {
            return;
        }
        hand.done = true;
        advanceOrResolveDealer();
    }

    /**
     * Allowed only on a two-card hand. It charges another base stake from the inventory, doubles
     * this hand's stake multiplier, draws exactly one card and always closes the hand.
     */
    private void doubleDown() {
        RoundHand hand = activeHand();
        if (hand == null || hand.done || hand.cards.size() != 2) {
            return;
        }
        if (!chargeAdditionalStake(baseWagerCount)) {
            // On a failed charge nothing changes; the refresh recomputes the action bits, which
            // now reflect what the inventory can afford.
            serverPlayer.m_213846_(Component.m_237113_("You need another " + baseWagerCount + " matching item(s) to double down."));
            refreshData();
            return;
        }
        hand.stakeMultiplier = 2;
        totalStakedCount += baseWagerCount;
        hand.cards.add(deck.drawLucky(hand.cards, roundLuckChance));
        // Only a bust is decided here; any other total waits for the dealer comparison.
        if (BlackjackHand.total(hand.cards) > 21) {
            hand.outcome = HandOutcome.BUST;
        }
        hand.done = true;
        advanceOrResolveDealer();
    }

    /**
     * Allowed only while a single two-card hand exists whose cards split by value. It charges
     * another base stake, moves the second card into a new hand and deals one more card to each
     * hand.
     */
    private void split() {
        if (playerHands.size() != 1) {
            return;
        }
        RoundHand hand = playerHands.get(0);
        if (hand.cards.size() != 2 || !BlackjackHand.canSplitByValue(hand.cards)) {
            return;
        }
        if (!chargeAdditionalStake(baseWagerCount)) {
            serverPlayer.m_213846_(Component.m_237113_("You need another " + baseWagerCount + " matching item(s) to split."));
            refreshData();
            return;
        }
        totalStakedCount += baseWagerCount;
        // Removes by index, so the element at position 1 is moved, not a card with value 1.
        int movedCard = hand.cards.remove(1);
        RoundHand splitHand = new RoundHand();
        splitHand.cards.add(movedCard);
        playerHands.add(splitHand);
        hand.cards.add(deck.drawLucky(hand.cards, roundLuckChance));
        splitHand.cards.add(deck.drawLucky(splitHand.cards, roundLuckChance));
        // Play resumes on the first hand; the split hand waits its turn.
        activeHandIndex = 0;
        // A hand that reaches 21 right after the split is closed automatically.
        autoFinishTwentyOne(hand);
        autoFinishTwentyOne(splitHand);
        // If hand 0 closed at 21, advancing moves to the split hand, or resolves the dealer if
        // that hand is also at 21.
        if (hand.done) {
            advanceOrResolveDealer();
        } else {
            refreshData();
        }
    }

    /**
     * Marks the hand done at exactly 21 and leaves its outcome for the dealer comparison.
     */
    private void autoFinishTwentyOne(RoundHand hand) {
        if (BlackjackHand.total(hand.cards) == 21) {
            hand.done = true;
        }
    }

    /**
     * Looks for an open hand after the current one first, then wraps to the start; the dealer
     * resolves only when every hand is done. For example, standing on hand 0 with hand 1 still
     * open moves play to index 1.
     */
    private void advanceOrResolveDealer() {
        for (int index = activeHandIndex + 1; index < playerHands.size(); index++) {
            if (!playerHands.get(index).done) {
                activeHandIndex = index;
                refreshData();
                return;
            }
        }
        for (int index = 0; index < playerHands.size(); index++) {
            if (!playerHands.get(index).done) {
                activeHandIndex = index;
                refreshData();
                return;
            }
        }
        resolveDealerAndPayout();
    }

    /**
     * The dealer draws only if at least one hand has not busted; when every hand busted, the
     * dealer keeps its two cards.
     */
    private void resolveDealerAndPayout() {
        boolean anyNotBust = false;
        for (RoundHand hand : playerHands) {
            if (hand.outcome != HandOutcome.BUST) {
                anyNotBust = true;
                break;
            }
        }
        if (anyNotBust) {
            while (dealerShouldHit()) {
                dealerCards.add(deck.draw());
            }
        }

        int payoutTotal = 0;
        // Busted hands keep BUST and pay nothing; they are not compared with the dealer.
        for (RoundHand hand : playerHands) {
            if (hand.outcome == HandOutcome.BUST) {
                continue;
            }
            HandOutcome outcome;
            // A compare result of 1 is a win, -1 a loss, and any other value a push.
            switch (BlackjackHand.compare(hand.cards, dealerCards)) {
                case 1 -> outcome = HandOutcome.WIN;
                case -1 -> outcome = HandOutcome.LOSS;
                default -> outcome = HandOutcome.PUSH;
            }
            hand.outcome = outcome;

            // A hand's stake is the base times its multiplier. With a base of 10 and a double down
            // the stake is 20: a win at multiplier 2.0 pays 40, a push returns 20 and a loss pays
            // 0.
            int stake = baseWagerCount * hand.stakeMultiplier;
            if (hand.outcome == HandOutcome.WIN) {
                payoutTotal += payoutWithMultiplier(stake, BlackjackConfig.NORMAL_WIN_MULTIPLIER.get());
            } else if (hand.outcome == HandOutcome.PUSH) {
                payoutTotal += stake;
            }
        }

        // Status and payout are stored before paying, since paying clears lockedWager and the
        // refresh then publishes the final result.
        status = determineFinalStatus();
        lastPayoutCount = payoutTotal;
        payLockedWagerCopies(payoutTotal);
        refreshData();
    }

    private boolean dealerShouldHit() {
        return BlackjackHand.dealerHits(dealerCards, BlackjackConfig.DEALER_HITS_SOFT_17.get());
    }

    /**
     * A single hand maps directly to its own outcome. Two hands give WIN, PUSH or LOSS only when
     * both agree, so one win and one bust gives MIXED.
     */
    private RoundStatus determineFinalStatus() {
        if (playerHands.size() == 1) {
            return switch (playerHands.get(0).outcome) {
                case WIN -> RoundStatus.WIN;
                case PUSH -> RoundStatus.PUSH;
                default -> RoundStatus.LOSS;
            };
        }
        int winCount = 0;
        int pushCount = 0;
        int lossCount = 0;
        for (RoundHand hand : playerHands) {
            switch (hand.outcome) {
                case WIN -> winCount++;
                case PUSH -> pushCount++;
                // BUST counts as a loss here, so two busted hands give LOSS.
                case LOSS, BUST -> lossCount++;
                default -> {
                }
            }
        }
        if (winCount == playerHands.size()) {
            return RoundStatus.WIN;
        }
        if (pushCount == playerHands.size()) {
            return RoundStatus.PUSH;
        }
        if (lossCount == playerHands.size()) {
            return RoundStatus.LOSS;
        }
        return RoundStatus.MIXED;
    }

    /**
     * Settles a round that ended at the deal; the parameters shadow the fields they assign.
     */
    private void finishImmediate(RoundStatus status, int lastPayoutCount) {
        this.status = status;
        this.lastPayoutCount = lastPayoutCount;
        payLockedWagerCopies(lastPayoutCount);
        refreshData();
    }

    /**
     * Adds a tiny epsilon before flooring so products that land just under a whole number still
     * count. For example, 100 times 0.57 evaluates to 56.99999999999999, which floors to 57 with
     * the epsilon instead of 56.
     */
    private int payoutWithMultiplier(int baseCount, double multiplier) {
        return (int) Math.floor(baseCount * multiplier + 1.0e-9D);
    }

    /**
     * Pays copies only when the payout is positive, then reports the payout and the total staked
     * whenever a stake was locked. Clearing lockedWager afterwards makes any later call pay and
     * report nothing.
     */
    private void payLockedWagerCopies(int payout) {
        if (serverPlayer != null && !lockedWager.m_41619_() && payout > 0) {
            giveCopies(serverPlayer, lockedWager, payout);
        }
        if (serverPlayer != null && !lockedWager.m_41619_()) {
            OwnerEncounters.settled(serverPlayer, dealer, payout, totalStakedCount);
        }
        lockedWager = ItemStack.f_41583_;
    }

    /**
     * Hands out the count in chunks no larger than the item's max stack size, dropping whatever
     * does not fit. For example, 100 copies of a 64-stack item go out as 64 and then 36. Math.max
     * keeps the chunk at least 1.
     */
    private static void giveCopies(ServerPlayer player, ItemStack stack, int count) {
        int maxChunk = Math.max(1, stack.m_41741_());
        int remaining = count;
        while (remaining > 0) {
            int chunk = Math.min(maxChunk, remaining);
            ItemStack copy = stack.m_41777_();
            copy.m_41764_(chunk);
            player.m_36356_(copy);
            if (!copy.m_41619_()) {
                player.m_36176_(copy, false);
            }
            remaining -= chunk;
        }
    }

    /**
     * Removes items only after the count check passes, matching the locked stake by item and tags.
     * The callers pass baseWagerCount, which is also the threshold at which the counter stops
     * early.
     */
    private boolean chargeAdditionalStake(int amount) {
        if (serverPlayer == null || lockedWager.m_41619_() || amount <= 0) {
            return false;
        }
        if (countMatchingItemsInMainInventory() < amount) {
            return false;
        }
        int remaining = amount;
        Inventory inventory = serverPlayer.m_150109_();
        for (int slot = 0; slot < 36 && remaining > 0; slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (!stack.m_41619_() && ItemStack.m_150942_(stack, lockedWager)) {
                int taken = Math.min(stack.m_41613_(), remaining);
                stack.m_41774_(taken);
                remaining -= taken;
            }
        }
        inventory.m_6596_();
        return remaining == 0;
    }

    /**
     * Stops scanning once the count reaches baseWagerCount, so the result is exact only below that
     * value. Callers only compare it against baseWagerCount.
     */
    private int countMatchingItemsInMainInventory() {
        if (serverPlayer == null || lockedWager.m_41619_()) {
            return 0;
        }
        int count = 0;
        Inventory inventory = serverPlayer.m_150109_();
        for (int slot = 0; slot < 36; slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (!stack.m_41619_() && ItemStack.m_150942_(stack, lockedWager)) {
                count += stack.m_41613_();
                if (count >= baseWagerCount) {
                    return count;
                }
            }
        }
        return count;
    }

    /**
     * Splits up to the amount off the wager stack and returns it to the player. For example, a
     * stack of 1 minus 1 leaves the slot empty.
     */
    private void decreaseWager(int amount) {
        ItemStack stack = wagerContainer.m_8020_(0);
        if (serverPlayer == null || stack.m_41619_() || amount <= 0) {
            return;
        }
        giveBackToPlayer(stack.m_41620_(Math.min(amount, stack.m_41613_())));
        wagerContainer.m_6596_();
        refreshData();
    }

    /**
     * Adds no more than the room left below max stack size. For example, 63 of a 64-stack item
     * leaves room for 1.
     */
    private void increaseWager(int amount) {
        ItemStack stack = wagerContainer.m_8020_(0);
        if (serverPlayer == null || stack.m_41619_() || amount <= 0) {
            return;
        }
        int room = stack.m_41741_() - stack.m_41613_();
        if (room <= 0) {
            return;
        }
        // Grows the stake only by what was actually taken from the inventory; nothing happens when
        // no matching items are found.
        int removed = removeMatchingFromInventory(stack, Math.min(amount, room));
        if (removed > 0) {
            stack.m_41769_(removed);
            wagerContainer.m_6596_();
            refreshData();
        }
    }

    /**
     * Takes from slot 0 upward over the 36 inventory slots and returns how many were removed,
     * which may be less than requested.
     */
    private int removeMatchingFromInventory(ItemStack stack, int amount) {
        if (serverPlayer == null || amount <= 0) {
            return 0;
        }
        int remaining = amount;
        Inventory inventory = serverPlayer.m_150109_();
        for (int slot = 0; slot < 36 && remaining > 0; slot++) {
            ItemStack invStack = inventory.m_8020_(slot);
            if (!invStack.m_41619_() && ItemStack.m_150942_(invStack, stack)) {
                int taken = Math.min(invStack.m_41613_(), remaining);
                invStack.m_41774_(taken);
                remaining -= taken;
            }
        }
        inventory.m_6596_();
        return amount - remaining;
    }

    /**
     * Inserts into the inventory first and drops whatever could not be inserted.
     */
    private void giveBackToPlayer(ItemStack stack) {
        if (serverPlayer == null || stack.m_41619_()) {
            return;
        }
        serverPlayer.m_36356_(stack);
        if (!stack.m_41619_()) {
            serverPlayer.m_36176_(stack, false);
        }
    }

    /**
     * Returns null when the index falls outside the list, for example before the first deal when
     * no hands exist.
     */
    private RoundHand activeHand() {
        if (activeHandIndex < 0 || activeHandIndex >= playerHands.size()) {
            return null;
        }
        return playerHands.get(activeHandIndex);
    }

    private boolean canPerformAction(int action) {
        return (computeActionFlags() & action) != 0;
    }

    /**
     * Returns zero unless the round is playing with an open active hand. Hit and stand are always
     * offered then. Double down also needs the config flag, two cards and enough items for another
     * base stake. Split further needs a single hand with cards that split by value.
     */
    private int computeActionFlags() {
        if (serverPlayer == null || status != RoundStatus.PLAYING) {
            return 0;
        }
        RoundHand hand = activeHand();
        if (hand == null || hand.done) {
            return 0;
        }
        int flags = ACTION_HIT | ACTION_STAND;
        boolean canAffordStake = countMatchingItemsInMainInventory() >= baseWagerCount;
        if (BlackjackConfig.ALLOW_DOUBLE_DOWN.get() && hand.cards.size() == 2 && canAffordStake) {
            flags |= ACTION_DOUBLE_DOWN;
        }
        if (BlackjackConfig.ALLOW_SPLIT.get() && playerHands.size() == 1 && hand.cards.size() == 2 && BlackjackHand.canSplitByValue(hand.cards) && canAffordStake) {
            flags |= ACTION_SPLIT;
        }
        return flags;
    }

    /**
     * Publishes the config switches so the client can show the table rules.
     */
    private int computeRuleFlags() {
        int flags = 0;
        if (BlackjackConfig.ALLOW_SPLIT.get()) {
            flags |= RULE_SPLIT;
        }
        if (BlackjackConfig.ALLOW_DOUBLE_DOWN.get()) {
            flags |= RULE_DOUBLE_DOWN;
        }
        if (BlackjackConfig.DEALER_HITS_SOFT_17.get()) {
            flags |= RULE_HIT_SOFT_17;
        }
        return flags;
    }

    /**
     * Rewrites every synced value. Between rounds the gear figures are read live; during a round
     * the deal-time snapshot is shown.
     */
    private void refreshData() {
        if (serverPlayer == null) {
            return;
        }
        data.m_8050_(DATA_ASSISTS, deck.getAssistedDraws());
        data.m_8050_(DATA_RNG_PIECES, status == RoundStatus.PLAYING ? roundArmorPieces : RngGear.pieces(serverPlayer));
        // The chance is sent as a rounded percentage; for example, 0.125 becomes 13.
        data.m_8050_(DATA_RNG, (int) Math.round((status == RoundStatus.PLAYING ? roundLuckChance : RngGear.drawChance(serverPlayer)) * 100));
        data.m_8050_(DATA_STATUS, status.id);
        data.m_8050_(DATA_ROUND_SERIAL, roundSerial);
        data.m_8050_(DATA_HEAT, OwnerEncounters.heat(serverPlayer));
        // The limit is 0 when owner encounters are disabled or the world is on peaceful
        // difficulty.
        data.m_8050_(DATA_HEAT_LIMIT, BlackjackConfig.OWNER_ENABLED.get() && serverPlayer.m_9236_().m_46791_() != Difficulty.PEACEFUL
                ? BlackjackConfig.OWNER_WIN_THRESHOLD.get() : 0);
        // Packs two flags into one value: bit 1 for pending and bit 2 for cooling; the getters
        // unpack them.
        data.m_8050_(DATA_OWNER_PENDING, (OwnerEncounters.pending(serverPlayer) ? 1 : 0)
                | (OwnerEncounters.cooling(serverPlayer) ? 2 : 0));
        data.m_8050_(DATA_ACTIVE_HAND, activeHandIndex);
        data.m_8050_(DATA_HAND_COUNT, Math.min(playerHands.size(), 2));
        data.m_8050_(DATA_DEALER_COUNT, Math.min(dealerCards.size(), MAX_SYNCED_CARDS));
        // Sent as 0 during play so the total cannot reveal the hidden hole card.
        data.m_8050_(DATA_DEALER_TOTAL, status == RoundStatus.PLAYING ? 0 : BlackjackHand.total(dealerCards));
        // During a round the wager slot is empty, so the locked base count is shown instead.
        data.m_8050_(DATA_WAGER_COUNT, status == RoundStatus.PLAYING ? baseWagerCount : wagerContainer.m_8020_(0).m_41613_());
        data.m_8050_(DATA_TOTAL_STAKED, totalStakedCount);
        data.m_8050_(DATA_PAYOUT_COUNT, lastPayoutCount);
        data.m_8050_(DATA_DEALER_MODE, dealerMode.id);
        data.m_8050_(DATA_RULE_FLAGS, computeRuleFlags());
        data.m_8050_(DATA_ACTION_FLAGS, computeActionFlags());
        data.m_8050_(DATA_NORMAL_PAYOUT_X100, (int) Math.round(BlackjackConfig.NORMAL_WIN_MULTIPLIER.get() * 100));
        data.m_8050_(DATA_BLACKJACK_PAYOUT_X100, (int) Math.round(BlackjackConfig.BLACKJACK_MULTIPLIER.get() * 100));
        writeHandData(0, DATA_HAND_0_COUNT, DATA_HAND_0_TOTAL, DATA_HAND_0_OUTCOME, DATA_HAND_0_STAKE_MULTIPLIER);
        writeHandData(1, DATA_HAND_1_COUNT, DATA_HAND_1_TOTAL, DATA_HAND_1_OUTCOME, DATA_HAND_1_STAKE_MULTIPLIER);
        writeCards(0, DATA_HAND_0_CARDS_START);
        writeCards(1, DATA_HAND_1_CARDS_START);
        for (int i = 0; i < MAX_SYNCED_CARDS; i++) {
            int cardValue = i < dealerCards.size() ? dealerCards.get(i) : -1;
            // The dealer's hole card stays hidden while the round is in progress
            if (status == RoundStatus.PLAYING && i == 1) {
                cardValue = -1;
            }
            // Synced card values are shifted by one so that 0 means "no card"
            data.m_8050_(DATA_DEALER_CARDS_START + i, cardValue + 1);
        }
    }

    /**
     * Writes zeros and NONE for a missing hand, so values left over from an earlier split round
     * are cleared.
     */
    private void writeHandData(int handIndex, int countIndex, int totalIndex, int outcomeIndex, int multiplierIndex) {
        if (handIndex >= playerHands.size()) {
            data.m_8050_(countIndex, 0);
            data.m_8050_(totalIndex, 0);
            data.m_8050_(outcomeIndex, HandOutcome.NONE.id);
            data.m_8050_(multiplierIndex, 0);
            return;
        }
        RoundHand hand = playerHands.get(handIndex);
        data.m_8050_(countIndex, Math.min(hand.cards.size(), MAX_SYNCED_CARDS));
        data.m_8050_(totalIndex, BlackjackHand.total(hand.cards));
        data.m_8050_(outcomeIndex, hand.outcome.id);
        data.m_8050_(multiplierIndex, hand.stakeMultiplier);
    }

    /**
     * Writes all 12 positions; absent cards become 0 after the shift by one.
     */
    private void writeCards(int handIndex, int startIndex) {
        RoundHand hand = handIndex < playerHands.size() ? playerHands.get(handIndex) : null;
        for (int cardIndex = 0; cardIndex < MAX_SYNCED_CARDS; cardIndex++) {
            int value = hand != null && cardIndex < hand.cards.size() ? hand.cards.get(cardIndex) : -1;
            data.m_8050_(startIndex + cardIndex, value + 1);
        }
    }

    /**
     * Works on both sides because getStatus picks the field or the synced id.
     */
    public boolean isRoundActive() {
        return getStatus() == RoundStatus.PLAYING;
    }

    /**
     * These read the synced array, so on the server they return the values from the last refresh.
     */
    public int getRoundSerial() { return data.m_6413_(DATA_ROUND_SERIAL); }
    public int getArmorPieces() { return data.m_6413_(DATA_RNG_PIECES); }
    public int getAssistedDraws() { return data.m_6413_(DATA_ASSISTS); }
    public int getRngBonus() { return data.m_6413_(DATA_RNG); }
    public int getHouseHeat() { return data.m_6413_(DATA_HEAT); }
    public int getHeatLimit() { return data.m_6413_(DATA_HEAT_LIMIT); }
    public boolean isOwnerPending() { return (data.m_6413_(DATA_OWNER_PENDING) & 1) != 0; }
    public boolean isHouseCooling() { return (data.m_6413_(DATA_OWNER_PENDING) & 2) != 0; }

    /**
     * The server returns the live field; the client decodes the synced id.
     */
    public RoundStatus getStatus() {
        return serverPlayer != null ? status : RoundStatus.fromId(data.m_6413_(DATA_STATUS));
    }

    public DealerMode getDealerMode() {
        return serverPlayer != null ? dealerMode : DealerMode.fromId(data.m_6413_(DATA_DEALER_MODE));
    }

    public int getActiveHandIndex() {
        return data.m_6413_(DATA_ACTIVE_HAND);
    }

    public int getHandCount() {
        return data.m_6413_(DATA_HAND_COUNT);
    }

    /**
     * Any index other than 0 reads hand 1's values.
     */
    public int getHandTotal(int handIndex) {
        return data.m_6413_(handIndex == 0 ? DATA_HAND_0_TOTAL : DATA_HAND_1_TOTAL);
    }

    public HandOutcome getHandOutcome(int handIndex) {
        return HandOutcome.fromId(data.m_6413_(handIndex == 0 ? DATA_HAND_0_OUTCOME : DATA_HAND_1_OUTCOME));
    }

    public int getHandStakeMultiplier(int handIndex) {
        return data.m_6413_(handIndex == 0 ? DATA_HAND_0_STAKE_MULTIPLIER : DATA_HAND_1_STAKE_MULTIPLIER);
    }

    public int getDealerTotal() {
        return data.m_6413_(DATA_DEALER_TOTAL);
    }

    public int getWagerCount() {
        return data.m_6413_(DATA_WAGER_COUNT);
    }

    public int getTotalStakedCount() {
        return data.m_6413_(DATA_TOTAL_STAKED);
    }

    public int getPayoutCount() {
        return data.m_6413_(DATA_PAYOUT_COUNT);
    }

    public int getNormalPayoutX100() {
        return data.m_6413_(DATA_NORMAL_PAYOUT_X100);
    }

    public int getBlackjackPayoutX100() {
        return data.m_6413_(DATA_BLACKJACK_PAYOUT_X100);
    }

    public boolean dealerHitsSoft17() {
        return (data.m_6413_(DATA_RULE_FLAGS) & RULE_HIT_SOFT_17) != 0;
    }

    public boolean ruleAllowsSplit() {
        return (data.m_6413_(DATA_RULE_FLAGS) & RULE_SPLIT) != 0;
    }

    public boolean ruleAllowsDoubleDown() {
        return (data.m_6413_(DATA_RULE_FLAGS) & RULE_DOUBLE_DOWN) != 0;
    }

    public boolean canHit() {
        return (data.m_6413_(DATA_ACTION_FLAGS) & ACTION_HIT) != 0;
    }

    public boolean canStand() {
        return (data.m_6413_(DATA_ACTION_FLAGS) & ACTION_STAND) != 0;
    }

    public boolean canSplit() {
        return (data.m_6413_(DATA_ACTION_FLAGS) & ACTION_SPLIT) != 0;
    }

    public boolean canDoubleDown() {
        return (data.m_6413_(DATA_ACTION_FLAGS) & ACTION_DOUBLE_DOWN) != 0;
    }

    /**
     * Indices other than 0 and 1 return an empty list.
     */
    public List<Integer> getSyncedPlayerCards(int handIndex) {
        if (handIndex == 0) {
            return readCards(DATA_HAND_0_COUNT, DATA_HAND_0_CARDS_START);
        }
        if (handIndex == 1) {
            return readCards(DATA_HAND_1_COUNT, DATA_HAND_1_CARDS_START);
        }
        return List.of();
    }

    public List<Integer> getSyncedDealerCards() {
        return readCards(DATA_DEALER_COUNT, DATA_DEALER_CARDS_START);
    }

    /**
     * Undoes the shift by one, so the hidden dealer card reads back as -1.
     */
    private List<Integer> readCards(int countIndex, int startIndex) {
        int count = Math.min(data.m_6413_(countIndex), MAX_SYNCED_CARDS);
        List<Integer> cards = new ArrayList<>(count);
        for (int cardIndex = 0; cardIndex < count; cardIndex++) {
            cards.add(data.m_6413_(startIndex + cardIndex) - 1);
        }
        return cards;
    }

    /**
     * Shift-moves between the wager slot and the inventory. Slot 0 moves into slots 1 to 36,
     * filling from the end; inventory items go to the wager slot only between rounds. Indices
     * outside 0 to 36 and the hidden slot return empty.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        if (index < 0 || index >= 37) {
            return result;
        }
        Slot slot = f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) {
            return result;
        }
        ItemStack stack = slot.m_7993_();
        result = stack.m_41777_();
        if (index == 0) {
            if (!m_38903_(stack, 1, 37, true)) {
                return ItemStack.f_41583_;
            }
        } else if (isRoundActive() || !m_38903_(stack, 0, 1, false)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // An unchanged count means nothing moved, so the method reports empty.
        if (stack.m_41613_() == result.m_41613_()) {
            return ItemStack.f_41583_;
        }
        slot.m_142406_(player, stack);
        return result;
    }

    /**
     * On close, items left in the wager slot go back to the player. If a round was still playing,
     * the stake is settled as a loss with zero payout and never returned, and clearing lockedWager
     * prevents any later payout.
     */
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        if (!wagerContainer.m_7983_()) {
            m_150411_(player, wagerContainer);
        }
        if (serverPlayer != null && status == RoundStatus.PLAYING && !lockedWager.m_41619_()) {
            OwnerEncounters.settled(serverPlayer, dealer, 0, totalStakedCount);
            lockedWager = ItemStack.f_41583_;
            serverPlayer.m_213846_(Component.m_237113_("You left the blackjack table during an active hand. "
                    + totalStakedCount + " staked item(s) were forfeited."));
        }
    }

    /**
     * The ids are what the data array carries. fromId falls back to BETTING for unknown ids,
     * including before the first sync.
     */
    public enum RoundStatus {
        BETTING(0),
        PLAYING(1),
        WIN(2),
        LOSS(3),
        PUSH(4),
        BLACKJACK(5),
        DEALER_BLACKJACK(6),
        MIXED(7);

        private final int id;

        RoundStatus(int id) {
            this.id = id;
        }

        public static RoundStatus fromId(int id) {
            for (RoundStatus status : values()) {
                if (status.id == id) {
                    return status;
                }
            }
            return BETTING;
        }
    }

    public enum DealerMode {
        CROUPIER(0),
        MACHINE(1);

        private final int id;

        DealerMode(int id) {
            this.id = id;
        }

        /**
         * Any id other than 1 maps to CROUPIER.
         */
        public static DealerMode fromId(int id) {
            return id == 1 ? MACHINE : CROUPIER;
        }
    }

    /**
     * A hand stays NONE until it busts or the dealer comparison sets WIN, LOSS or PUSH.
     */
    public enum HandOutcome {
        NONE(0),
        WIN(1),
        LOSS(2),
        PUSH(3),
        BUST(4);

        private final int id;

        HandOutcome(int id) {
            this.id = id;
        }

        public static HandOutcome fromId(int id) {
            for (HandOutcome outcome : values()) {
                if (outcome.id == id) {
                    return outcome;
                }
            }
            return NONE;
        }
    }

    /**
     * Mutable state for one player hand: cards in deal order, its outcome, whether play on it is
     * finished, and a stake multiplier that is 1, or 2 after a double down.
     */
    private static final class RoundHand {
        private final List<Integer> cards = new ArrayList<>();
        private HandOutcome outcome = HandOutcome.NONE;
        private boolean done = false;
        private int stakeMultiplier = 1;
    }
}
