/*
 * Scores blackjack hands of card ints, where card % 13 is the rank. Rank 0 is an ace worth 11,
 * ranks 10 to 12 are worth 10, and the rest are worth rank + 1. total and isSoft count aces as 11,
 * then drop them to 1 one at a time while the sum exceeds 21. compare, dealerHits and
 * isNaturalBlackjack build on total.
 */
package com.miriza.blackjackgamble.game;

import java.util.List;

public final class BlackjackHand {
    public static int total(List<Integer> hand) {
        int total = 0;
        int aces = 0;
        for (int card : hand) {
            // Only the rank matters, so the four suits are interchangeable.
            int rank = card % 13;
            if (rank == 0) {
                total += 11;
                aces++;
            } else if (rank >= 10) {
                total += 10;
            } else {
                total += rank + 1;
            }
        }
        // Example: ace, ace, 9 sums to 31, and one reduction gives 21 with one ace still at 11.
        while (total > 21 && aces > 0) {
            total -= 10;
            aces--;
        }
        return total;
    }

    public static int compare(List<Integer> player, List<Integer> dealer) {
        int playerTotal = total(player);
        int dealerTotal = total(dealer);
        // Player bust is checked first, so a busted player loses even when the dealer also busts.
        if (playerTotal > 21) {
            return -1;
        }
        if (dealerTotal > 21) {
            return 1;
        }
        return Integer.compare(playerTotal, dealerTotal);
    }

    public static boolean dealerHits(List<Integer> cards, boolean hitSoft17) {
        int total = total(cards);
        // The && binds tighter than ||, so the dealer hits below 17, and hits 17 only when it is
        // soft and hitSoft17 is set.
        return total < 17 || total == 17 && hitSoft17 && isSoft(cards);
    }

    public static boolean isSoft(List<Integer> cards) {
        int total = 0;
        int aces = 0;
        for (int card : cards) {
            int rank = card % 13;
            if (rank == 0) {
                total += 11;
                aces++;
            } else if (rank >= 10) {
                total += 10;
            } else {
                total += rank + 1;
            }
        }
        while (total > 21 && aces > 0) {
            total -= 10;
            aces--;
        }
        // A hand is soft when at least one ace still counts 11 after the reduction.
        return aces > 0;
    }

    public static int cardValue(int card) {
        int rank = card % 13;
        return rank == 0 ? 11 : rank >= 10 ? 10 : rank + 1;
    }

    public static boolean canSplitByValue(List<Integer> cards) {
        // Compares values rather than ranks, so a 10 and a King may be split.
        return cards.size() == 2 && cardValue(cards.get(0)) == cardValue(cards.get(1));
    }

    public static boolean isNaturalBlackjack(List<Integer> cards) {
        // Two cards can reach 21 only as an ace plus a ten-value card.
        return cards.size() == 2 && total(cards) == 21;
    }

    private BlackjackHand() {
    }
}
