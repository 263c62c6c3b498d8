/*
 * Returns the new heat after a round. Clamped to 0 to threshold, it rises by 1 on a net win, drops
 * by 1 on a loss, and stays put on a push or a wager of 0 or less.
 */
package com.miriza.blackjackgamble.game;

public final class HouseHeat {
    public static int next(int current, int payout, int wager, int threshold) {
        int clamped = Math.max(0, Math.min(threshold, current));
        if (wager <= 0) {
            return clamped;
        }
        if (payout > wager) {
            return Math.min(threshold, clamped + 1);
        }
        if (payout < wager) {
            return Math.max(0, clamped - 1);
        }
        return clamped;
    }

    private HouseHeat() {
    }
}
