/*
 * Builds a fixed list of roulette bets, each a set of covered numbers with a total-return
 * multiplier, and settles stakes against a result. The static block fills BETS once at class load,
 * with straight bets first so index n is the bet on number n. selection maps a bet group and
 * chosen numbers to a BETS index, and returned pays every stake in a map keyed by those indexes.
 */
package com.miriza.blackjackgamble.table;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

public final class RouletteRules {
    /**
     * returns is the whole payout per unit staked, stake included; mode is the group code listed
     * in the static block.
     */
    public record Bet(String name, int[] numbers, int returns, int mode) {
        public boolean wins(int result) {
            for (int number : numbers) if (result == number) return true;
            return false;
        }
    }

    public static final List<Bet> BETS = new ArrayList<>();
    public static final int[] WHEEL = {0, 32, 15, 19, 4, 21, 2, 25, 17, 34, 6, 27, 13, 36, 11, 30, 8, 23,
            10, 5, 24, 16, 33, 1, 20, 14, 31, 9, 22, 18, 29, 7, 28, 12, 35, 3, 26};

    static {
        /* mode: 0 straight, 1 split, 2 street or trio, 3 corner or first four, 4 six line, 5 outside */
        for (int n = 0; n <= 36; n++) add("Number " + n, 0, n);
        // Zero is in none of these outside bets, since the red, black, odd and even filters only
        // range over 1 to 36.
        add("RED", 5, IntStream.rangeClosed(1, 36).filter(RouletteRules::red).toArray());
        add("BLACK", 5, IntStream.rangeClosed(1, 36).filter(n -> !red(n)).toArray());
        add("ODD", 5, IntStream.rangeClosed(1, 36).filter(n -> n % 2 == 1).toArray());
        add("EVEN", 5, IntStream.rangeClosed(1, 36).filter(n -> n % 2 == 0).toArray());
        add("1 TO 18", 5, range(1, 18));
        add("19 TO 36", 5, range(19, 36));
        for (int i = 0; i < 3; i++) add("DOZEN " + (i + 1), 5, range(1 + i * 12, 12 + i * 12));
        for (int col = 1; col <= 3; col++) {
            final int c = col;
            // Column 1 holds 1, 4, ... 34, since (n - 1) % 3 gives the position within each row of
            // three.
            add("COLUMN " + col, 5, IntStream.rangeClosed(1, 36).filter(n -> (n - 1) % 3 == c - 1).toArray());
        }
        for (int n = 1; n <= 36; n++) {
            // A multiple of 3 ends its row, so it has no right-hand neighbour; n + 3 is the number
            // below and stops at 33.
            if (n % 3 != 0) add("Split " + n + "/" + (n + 1), 1, n, n + 1);
            if (n <= 33) add("Split " + n + "/" + (n + 3), 1, n, n + 3);
        }
        for (int n = 1; n <= 3; n++) add("Split 0/" + n, 1, 0, n);
        for (int n = 1; n <= 34; n += 3) add("Street " + n + "-" + (n + 2), 2, range(n, n + 2));
        // Corners start at any non-multiple of 3 up to 32, so the four numbers form a 2 by 2 block
        // inside the layout.
        for (int n = 1; n <= 32; n++) if (n % 3 != 0) add("Corner " + n + "-" + (n + 4), 3,
                n, n + 1, n + 3, n + 4);
        for (int n = 1; n <= 31; n += 3) add("Six line " + n + "-" + (n + 5), 4, range(n, n + 5));
        add("Trio 0/1/2", 2, 0, 1, 2);
        add("Trio 0/2/3", 2, 0, 2, 3);
        add("First four 0-3", 3, 0, 1, 2, 3);
    }

    public static boolean red(int n) {
        return switch (n) {
            case 1, 3, 5, 7, 9, 12, 14, 16, 18, 19, 21, 23, 25, 27, 30, 32, 34, 36 -> true;
            default -> false;
        };
    }

    static void add(String label, int group, int... numbers) {
        // 36 / count gives 36 for a single number, 18 for a split, 12 street, 9 corner, 6 six
        // line, 3 for dozens and columns and 2 for even-money bets.
        BETS.add(new Bet(label, numbers, 36 / numbers.length, group));
    }

    static int[] range(int from, int to) {
        return IntStream.rangeClosed(from, to).toArray();
    }

    public static int selection(int group, int first, int second) {
        for (int i = 0; i < BETS.size(); i++) {
            Bet bet = BETS.get(i);
            if (bet.mode != group) continue;
            if (group == 0 && bet.numbers[0] == first) return i;
            // Splits match both numbers in either order; groups 2 to 4 match on the first listed
            // number, and the first match in list order wins. Group 5 and unmatched input give -1.
            if (group == 1 && bet.wins(first) && bet.wins(second) && first != second) return i;
            if (group >= 2 && group <= 4 && bet.numbers[0] == first) return i;
        }
        return -1;
    }

    public static int returned(Map<Integer, Integer> bets, int result) {
        // Ten on number 7 and five on RED with result 7 pay 10 * 36 + 5 * 2 = 370; losing bets add
        // nothing.
        int paid = 0;
        for (Map.Entry<Integer, Integer> bet : bets.entrySet())
            if (BETS.get(bet.getKey()).wins(result)) paid += bet.getValue() * BETS.get(bet.getKey()).returns;
        return paid;
    }

    private RouletteRules() {}
}
