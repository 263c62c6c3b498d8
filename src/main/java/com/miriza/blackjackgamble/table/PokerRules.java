/*
 * Scores poker hands as packed integers and turns those scores into chip returns. best tries every
 * five-card subset of 5 to 7 cards through five, which counts ranks, detects flush and straight,
 * orders ranks by count then value, and hands a category and those ranks to pack. Packed scores
 * compare correctly as plain ints, and category, royal and the payout tables read them back.
 * returned combines the trips side bet with the ante, play and blind outcomes.
 */
package com.miriza.blackjackgamble.table;

import java.util.ArrayList;
import java.util.List;

public final class PokerRules {
    public static final String[] NAMES = {"High card", "One pair", "Two pair", "Three of a kind",
            "Straight", "Flush", "Full house", "Four of a kind", "Straight flush"};
    /* 15^5: one category step in a packed score */
    public static final int BASE = 759375;

    /**
     * Cards are 0 to 51 with suit card / 13; remainder 0 is the ace (14) and remainder 1 is a
     * deuce, so card 13 is an ace and card 1 a two.
     */
    public static int rank(int card) {
        int r = card % 13;
        return r == 0 ? 14 : r + 1;
    }

    public static int best(List<Integer> cards) {
        if (cards.size() < 5 || cards.size() > 7) throw new IllegalArgumentException("5-7 cards required");
        int score = -1;
        // The nested loops keep a<b<c<d<e, giving 21 subsets for seven cards and exactly one for
        // five.
        for (int a = 0; a < cards.size() - 4; a++) for (int b = a + 1; b < cards.size() - 3; b++)
            for (int c = b + 1; c < cards.size() - 2; c++) for (int d = c + 1; d < cards.size() - 1; d++)
                for (int e = d + 1; e < cards.size(); e++)
                    score = Math.max(score, five(new int[] { cards.get(a), cards.get(b), cards.get(c),
                            cards.get(d), cards.get(e) }));
        return score;
    }

    static int pack(int category, int... kickers) {
        int score = category;
        // Base-15 digits hold ranks up to 14, and missing kickers become 0. One pair of tens with
        // A, 9, 3 is pack(1,10,14,9,3) = 1314945, and 1314945 / BASE gives category 1.
        for (int i = 0; i < 5; i++) score = score * 15 + (i < kickers.length ? kickers[i] : 0);
        return score;
    }

    static int five(int[] cards) {
        int[] counts = new int[15];
        boolean flush = true;
        for (int card : cards) {
            counts[rank(card)]++;
            if (card / 13 != cards[0] / 13) flush = false;
        }
        int straight = 0;
        for (int high = 14; high >= 5; high--) {
            boolean ok = true;
            // Position 1 maps to the ace, so A-2-3-4-5 records a straight with high 5, below
            // 2-3-4-5-6.
            for (int i = 0; i < 5; i++) ok &= counts[high - i == 1 ? 14 : high - i] > 0;
            if (ok) {
                straight = high;
                break;
            }
        }
        List<Integer> ranks = new ArrayList<>();
        for (int r = 2; r <= 14; r++) if (counts[r] > 0) ranks.add(r);
        // Sorting by count first, then value, puts the trips of a full house, or a pair ahead of
        // its kickers, in the leading digits.
        ranks.sort((a, b) -> counts[b] != counts[a] ? Integer.compare(counts[b], counts[a])
                : Integer.compare(b, a));
        int[] order = ranks.stream().mapToInt(Integer::intValue).toArray();
        int top = counts[order[0]];
        int pair = order.length > 1 ? counts[order[1]] : 0;
        // Straights keep only their high card, so equal straights tie whatever their suits.
        if (flush && straight > 0) return pack(8, straight);
        if (top == 4) return pack(7, order);
        if (top == 3 && pair == 2) return pack(6, order);
        if (flush) return pack(5, order);
        if (straight > 0) return pack(4, straight);
        if (top == 3) return pack(3, order);
        if (top == 2 && pair == 2) return pack(2, order);
        if (top == 2) return pack(1, order);
        return pack(0, order);
    }

    public static int category(int score) {
        return score / BASE;
    }

    public static boolean royal(int score) {
        // The first kicker digit sits at 15^4 = 50625; an ace there in a straight flush marks a
        // royal.
        return category(score) == 8 && score % BASE / 50625 == 14;
    }

    /**
     * Profit is doubled so the 3:2 flush fits an int; returned halves it, and ante 5 on a flush
     * gives 5 * 3 / 2 = 7 with the remainder truncated.
     */
    public static int blindProfitX2(int score) {
        if (royal(score)) return 1000;
        return switch (category(score)) {
            case 4 -> 2;
            case 5 -> 3;
            case 6 -> 6;
            case 7 -> 20;
            case 8 -> 100;
            default -> 0;
        };
    }

    public static int tripsProfit(int score) {
        if (royal(score)) return 50;
        return switch (category(score)) {
            case 3 -> 3;
            case 4 -> 4;
            case 5 -> 7;
            case 6 -> 8;
            case 7 -> 30;
            case 8 -> 40;
            // -1 means the trips stake is lost.
            default -> -1;
        };
    }

    public static int returned(int ante, int play, boolean trips, boolean folded, int player, int dealer) {
        // The trips stake is taken as equal to ante and comes back with its profit, as ante times
        // 1 + profit.
        int paid = trips && tripsProfit(player) >= 0 ? ante * (1 + tripsProfit(player)) : 0;
        if (folded) return paid;
        int compare = Integer.compare(player, dealer);
        /* ante pushes unless the dealer qualifies with at least a pair */
        int anteBack = category(dealer) >= 1 && compare != 0 ? (compare > 0 ? ante * 2 : 0) : ante;
        // play is a multiple of ante, so ante 10, play 2, no trips and a flush beating the
        // dealer's pair return 20 + 40 + 25 = 85.
        int playBack = compare > 0 ? ante * play * 2 : compare == 0 ? ante * play : 0;
        int blindBack = compare > 0 ? ante + ante * blindProfitX2(player) / 2 : compare == 0 ? ante : 0;
        return paid + anteBack + playBack + blindBack;
    }

    private PokerRules() {}
}
