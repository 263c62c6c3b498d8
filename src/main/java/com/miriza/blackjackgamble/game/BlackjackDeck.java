/*
 * A 52-card deck of ints 0 to 51, using the end of the list as the top. It refills and reshuffles
 * itself whenever it runs dry. drawLucky can instead hand out whichever of the top three cards
 * gives the best non-busting total. The shared Random drives both the shuffle and the luck roll,
 * so a seeded Random repeats deals.
 */
package com.miriza.blackjackgamble.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class BlackjackDeck {
    private final List<Integer> cards = new ArrayList<>(52);
    private final Random random;
    /**
     * Counts lucky draws that picked a card other than the top one; resetAndShuffle zeroes it.
     */
    private int assistedDraws;

    public int getAssistedDraws() {
        return assistedDraws;
    }

    public BlackjackDeck() {
        this(new Random());
    }

    public BlackjackDeck(Random random) {
        this.random = random;
    }

    /** Chooses the best of the top three cards for the current hand, if the chance roll succeeds. */
    public int drawLucky(List<Integer> hand, double chance) {
        // Refilling first guarantees at least one card for the scan below.
        if (cards.isEmpty()) {
            resetAndShuffle();
        }
        // Short-circuiting means a random number is consumed only when the hand is non-empty and
        // the chance is positive.
        if (hand.isEmpty() || chance <= 0.0 || random.nextDouble() >= chance) {
            return draw();
        }
        // The top card stays the pick if every candidate busts. Example: for a hand totalling 16
        // with top cards King, 5, 2, the totals are 26, 21 and 18, so the 5 is taken.
        int choiceIndex = cards.size() - 1;
        int bestTotal = -1;
        List<Integer> test = new ArrayList<>(hand);
        test.add(0);
        // Scans from the top down, with at most three cards. Strict greater-than keeps the card
        // nearer the top on a tie.
        for (int i = cards.size() - 1; i >= Math.max(0, cards.size() - 3); i--) {
            test.set(test.size() - 1, cards.get(i));
            int total = BlackjackHand.total(test);
            if (total <= 21 && total > bestTotal) {
                bestTotal = total;
                choiceIndex = i;
            }
        }
        if (choiceIndex != cards.size() - 1) {
            assistedDraws++;
        }
        return cards.remove(choiceIndex);
    }

    public void resetAndShuffle() {
        cards.clear();
        assistedDraws = 0;
        for (int card = 0; card < 52; card++) {
            cards.add(card);
        }
        Collections.shuffle(cards, random);
    }

    public int draw() {
        if (cards.isEmpty()) {
            resetAndShuffle();
        }
        return cards.remove(cards.size() - 1);
    }
}
