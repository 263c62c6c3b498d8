/*
 * Runs a three-reel slot machine as a small state machine that moves from IDLE to SPINNING and
 * back, passing through VAULT when a bonus lands. spin draws the weighted symbols and the hidden
 * vault prizes, then tick counts the spin down at the chosen speed (or stop ends it at once), and
 * finishSpin pays the reels into credits. A bonus grants free spins and waits for pick to pay one
 * vault slot. A paid spin opens a "heat" whose combined return is reported once by takeHeatResult,
 * and claim drains the credits.
 */
package com.miriza.blackjackgamble.game;

import java.util.Random;

public final class SlotEngine {
    public static final String[] SYMBOLS = {
            "CHERRY", "LEMON", "BELL", "DIAMOND", "ACE", "SEVEN", "STAR"
    };

    /**
     * The weights add up to 100, so each weight is that symbol's percent chance for a roll in
     * 0..99.
     */
    public static final int[] WEIGHTS = {24, 22, 18, 14, 10, 8, 4};
    /**
     * Indexed by symbol, this is the bet multiplier for three of a kind, so three SEVENs pay 75
     * times the unit.
     */
    public static final int[] TRIPLES = {8, 10, 14, 20, 35, 75, 150};
    /**
     * Vault prizes are also multipliers of the unit, and one is drawn for each reel on every spin.
     */
    public static final int[] VAULT_PRIZES = {3, 5, 10, 15, 25};

    public static final int IDLE = 0;
    public static final int SPINNING = 1;
    public static final int VAULT = 2;
    public static final int DURATION = 120;
    public static final int FREE_CAP = 24;
    public int serial;
    public int lastReturn;
    public int lastVault;
    public int lastPick = -1;
    private final Random random;
    public int phase;
    public int ticks;
    public int unit;
    public int freeSpins;
    public int freeAwarded;
    public int credits;
    public int totalReturn;
    public boolean freeRound;
    public boolean heatPending;
    /**
     * Index 2 selects the 1.0 entry of SPEEDS, which is normal speed.
     */
    public int speedIndex = 2;
    public static final double[] SPEEDS = {0.25, 0.5, 1.0, 1.5, 2.0, 3.0, 4.0};
    private double tickCredit;

    public void faster() {
        // Cycles through the speeds and wraps from 4.0 back to 0.25.
        this.speedIndex = (this.speedIndex + 1) % SPEEDS.length;
    }

    public record HeatResult(int returned, int staked) {}

    public HeatResult takeHeatResult() {
        // Yields a result only once, after the paid spin and all of its free spins and vault picks
        // have settled.
        if (!heatPending || phase != IDLE || freeSpins > 0) return null;
        heatPending = false;
        return new HeatResult(totalReturn, unit);
    }

    public final int[] reels = {-1, -1, -1};

    public final int[] vault = {0, 0, 0};

    public SlotEngine(Random random) {
        this.random = random;
    }

    /**
     * Walks the cumulative weights: roll 50 passes 24 and 46, then falls under 64, so it gives
     * index 2 (BELL), while roll 99 reaches the last index.
     */
    public static int symbol(int roll) {
        if (roll < 0 || roll >= 100) {
            throw new IllegalArgumentException("roll");
        }
        int cumulative = 0;
        for (int i = 0; i < WEIGHTS.length; i++) {
            cumulative += WEIGHTS[i];
            if (roll < cumulative) {
                return i;
            }
        }
        throw new AssertionError();
    }

    public static int multiplier(int a, int b, int c) {
        if (a == b && b == c) {
            return TRIPLES[a];
        }
        // Any pair returns the stake (multiplier 1), and three different symbols return nothing.
        if (a == b || a == c || b == c) {
            return 1;
        }
        return 0;
    }

    public static boolean bonus(int a, int b, int c) {
        // Index 6 is STAR, so two or more stars trigger the bonus.
        return ((a == 6 ? 1 : 0) + (b == 6 ? 1 : 0) + (c == 6 ? 1 : 0)) >= 2;
    }

    public boolean canSpin() {
        return phase == IDLE;
    }

    public boolean spin(int bet) {
        // Free spins ignore the bet, while a paid spin needs a bet from 1 to 64.
        if (!canSpin() || freeSpins == 0 && (bet < 1 || bet > 64)) return false;
        freeRound = freeSpins > 0;
        if (freeRound) {
            freeSpins--;
        } else {
            // Only a paid spin starts a new heat, so free spins keep paying with the unit of the
            // spin that triggered them.
            unit = bet;
            freeAwarded = 0;
            totalReturn = 0;
            heatPending = true;
        }
        for (int reel = 0; reel < 3; reel++) {
            reels[reel] = symbol(random.nextInt(100));
            vault[reel] = VAULT_PRIZES[random.nextInt(VAULT_PRIZES.length)];
        }
        tickCredit = 0.0;
        phase = SPINNING;
        ticks = DURATION;
        serial++;
        lastReturn = 0;
        lastVault = 0;
        lastPick = -1;
        return true;
    }

    // Reels reveal one after another while spinning; -1 means still hidden.
    public int visibleReel(int reel) {
        // Measured in elapsed ticks, reel 0 shows at 60, reel 1 at 85 and reel 2 at 110, all
        // before DURATION 120 ends; outside SPINNING the real value is returned.
        if (phase != SPINNING || DURATION - ticks >= 60 + reel * 25) {
            return reels[reel];
        }
        return -1;
    }

    public void tick() {
        if (phase != SPINNING) {
            return;
        }
        // The index is clamped because the field is public. Fractional speeds build up in
        // tickCredit, so 0.25 takes one tick every fourth call and 1.5 alternates steps of 1 and
        // 2.
        tickCredit += SPEEDS[Math.max(0, Math.min(SPEEDS.length - 1, speedIndex))];
        int steps = (int) tickCredit;
        tickCredit -= steps;
        ticks -= steps;
        if (ticks <= 0) finishSpin();
    }

    public boolean stop() {
        if (phase != SPINNING) {
            return false;
        }
        finishSpin();
        return true;
    }

    private void finishSpin() {
        ticks = 0;
        // For example, a unit of 10 with three BELLs pays 10 × 14 = 140.
        lastReturn = unit * multiplier(reels[0], reels[1], reels[2]);
        credits += lastReturn;
        totalReturn += lastReturn;
        if (bonus(reels[0], reels[1], reels[2])) {
            // Caps the free spins awarded per heat at 24: with 20 already awarded only 4 are
            // added, and at 24 none are added but the vault still opens.
            int added = Math.min(6, FREE_CAP - freeAwarded);
            freeSpins += added;
            freeAwarded += added;
            phase = VAULT;
        } else {
            phase = IDLE;
        }
    }

    public boolean pick(int slot) {
        if (phase != VAULT || slot < 0 || slot > 2) return false;
        lastPick = slot;
        lastVault = unit * vault[slot];
        credits += lastVault;
        totalReturn += lastVault;
        phase = IDLE;
        return true;
    }

    /**
     * Settles every pending feature by stopping spins, picking vault slot 0 and playing the
     * remaining free spins. Each free spin takes at most three passes, so the guard of 100 covers
     * the cap of 24.
     */
    public void finishSession() {
        for (int guard = 0; guard < 100; guard++) {
            if (phase == SPINNING) stop();
            else if (phase == VAULT) pick(0);
            else if (freeSpins > 0) spin(0);
            else return;
        }
        throw new IllegalStateException("Unbounded slot feature");
    }

    public int claim() {
        int amount = credits;
        credits = 0;
        return amount;
    }
}
