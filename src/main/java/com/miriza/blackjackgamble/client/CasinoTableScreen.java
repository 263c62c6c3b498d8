/*
 * Draws and runs a shared four-seat casino table screen that switches among blackjack, Ultimate
 * Texas Hold'em and roulette according to f_97732_.game(). m_7856_ scales the layout to the window
 * and builds every button. update() then shows, hides, enables, moves and relabels those buttons
 * from the synced values read through f_97732_.value, money, cards and phase. Player choices leave
 * the screen only as numeric ids through send(). Drawing goes through m_88315_ under a uiScale
 * transform, with m_7286_ painting the table and handing off to per-game painters that share
 * card-reveal maps and wheel animation state keyed by round. Mouse coordinates are divided by
 * uiScale so hit-tests line up with the scaled drawing.
 */
package com.miriza.blackjackgamble.client;

import com.miriza.blackjackgamble.config.TableClientConfig;
import com.miriza.blackjackgamble.game.BlackjackHand;
import com.miriza.blackjackgamble.menu.CasinoTableMenu;
import com.miriza.blackjackgamble.table.PokerRules;
import com.miriza.blackjackgamble.table.RouletteRules;
import com.miriza.blackjackgamble.table.TableEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;

/**
 * Every coordinate below is relative to the panel origin (f_97735_, f_97736_) in an unscaled 512
 * by 388 space; uiScale is applied only when drawing and when reading the mouse.
 */
public final class CasinoTableScreen extends AbstractContainerScreen<CasinoTableMenu> {
    /**
     * Colors are ARGB with a full alpha byte, so they can go straight into the fill and outline
     * calls.
     */
    private static final int WHITE = 0xFFF3F3F3, MUTED = 0xFFB1B1B1, INK = 0xFF101010;
    private static final int RED = 0xFFAA243D, GREEN = 0xFF237258;
    /**
     * Card animation speed multipliers. speedIndex is static, so the chosen speed carries over to
     * later instances of this screen; the default index 3 is 1x.
     */
    private static final double[] SPEEDS = {.25, .5, .75, 1, 1.5, 2, 3, 4};
    private static int speedIndex = 3;
    /**
     * Keyed by the id that send() transmits. Several actions share one screen position (READY, HIT
     * and CHECK all sit at x 154), so update() must leave at most one of them visible for each
     * game and phase.
     */
    private final Map<Integer, TableButton> actions = new LinkedHashMap<>();
    /**
     * numbers holds the 37 number cells, the 12 outside bets and the 0/2/3 button; TableButton
     * uses membership in this list to pick roulette colors.
     */
    private final List<TableButton> numbers = new ArrayList<>(), modes = new ArrayList<>();
    /**
     * Keyed by owner tag plus card index, such as "own0" then 2. oldCards keeps the last code
     * drawn at that key and revealAt keeps when its flip starts; both are cleared when the round
     * number changes.
     */
    private final Map<String, Integer> oldCards = new HashMap<>();
    private final Map<String, Long> revealAt = new HashMap<>();
    private float uiScale = 1f;
    /**
     * splitFirst = -1 means no first number of a split is held; lastPhase and lastRound start at -1 so
     * the first tick always counts as a change.
     */
    private int rouletteMode, splitFirst = -1, selectedBet = -1, lastPhase = -1, lastRound = -1;
    /**
     * Start time of the result banner, which drives its slide-in and particle burst.
     */
    private long resultAt;
    private String hint = "Choose a number or an outside bet.";
    private TutorialBook monochromeArt, colorArt;
    private TableButton speed, exit, slip, sfx, fx, vote;
    /**
     * All angles are in radians. landingFrom and landingTo bound the ball's final glide in
     * focusWheel.
     */
    private double focusRotation, ballAngle, landingFrom, landingTo;
    private long focusLast, landingAt;
    /**
     * Round whose landing animation has started; -1 means none, so any round number compares as
     * new.
     */
    private int landingRound = -1;
    private int landedSoundRound = -1;
    /**
     * Earliest time the next sound may play; sound() uses it to throttle clips.
     */
    private long nextSound;
    private boolean slipOpen;
    /**
     * Zero-based page of the bet slip; drawSlip clamps it to the last page.
     */
    private int slipPage;
    private double wheelAngle;
    private long wheelLast;

    /**
     * The two assignments set the fixed 512 by 388 panel size that m_7856_ divides the window by
     * and m_7286_ paints.
     */
    public CasinoTableScreen(CasinoTableMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        f_97726_ = 512;
        f_97727_ = 388;
    }

    /**
     * Light grey for game 0, red for game 1, green for anything else.
     */
    private int accent() {
        return f_97732_.game() == 0 ? 0xFFC9C9CB : f_97732_.game() == 1 ? RED : GREEN;
    }

    /**
     * mySeat() is capped at 3 so seatBase only ever gets an index from 0 to 3; a seat value of 5,
     * for example, reads seat 3's block.
     */
    private int mySeatBase() {
        return f_97732_.seatBase(Math.min(3, f_97732_.mySeat()));
    }

    /**
     * Sends nothing when either f_96541_ or its f_91072_ is null, so a click in that state is
     * simply dropped.
     */
    private void send(int id) {
        if (f_96541_ != null && f_96541_.f_91072_ != null) f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id);
    }

    /**
     * Shifts the panel-relative position by the panel origin and registers the button through
     * m_142416_, returning it so callers can keep a reference.
     */
    private TableButton button(String s, int x, int y, int w, int h, Runnable r) {
        return m_142416_(new TableButton(f_97735_ + x, f_97736_ + y, w, h, s, r));
    }

    /**
     * All action buttons are 22 high and send only their id; update() alone decides which of them
     * show.
     */
    private void action(int id, String s, int x, int y, int w) {
        actions.put(id, button(s, x, y, w, 22, () -> send(id)));
    }

    @Override
    protected void m_7856_() {
        // Shrink the whole layout so the fixed-size table fits small windows
        uiScale = Math.max(0.1f, Math.min(1f, Math.min((f_96543_ - 12f) / f_97726_, (f_96544_ - 12f) / f_97727_)));
        // Example: a 400 by 300 window gives min(388/512, 288/388) ≈ 0.742, so width becomes
        // ceil(400 / 0.742) = 539 and height ceil(300 / 0.742) = 405. This happens before
        // super.m_7856_() so that call sees the enlarged virtual size, which shrinks back to the
        // window once the pose is scaled.
        f_96543_ = (int) Math.ceil(f_96543_ / uiScale);
        f_96544_ = (int) Math.ceil(f_96544_ / uiScale);
        super.m_7856_();
        monochromeArt = new TutorialBook(f_96547_);
        colorArt = new TutorialBook(f_96547_, true);
        // The lists are cleared because m_7856_ can run again for the same screen; without this
        // each run would add a second set of entries.
        actions.clear();
        numbers.clear();
        modes.clear();
        action(TableEngine.READY, "DEAL / READY", 154, 252, 103);
        // 20, 23 and 21 are ids with no TableEngine constant; update() looks them up by these same
        // literals.
        action(20, "REPLAY BET", 264, 252, 104);
        action(23, "CANCEL BET", 375, 252, 118);
        action(TableEngine.HIT, "HIT", 154, 252, 78);
        action(TableEngine.STAND, "STAND", 238, 252, 78);
        action(TableEngine.DOUBLE, "DOUBLE", 322, 252, 82);
        action(TableEngine.SPLIT, "SPLIT", 410, 252, 83);
        action(TableEngine.CHECK, "CHECK", 154, 252, 103);
        action(TableEngine.PLAY3, "PLAY 3x", 264, 252, 104);
        action(TableEngine.PLAY4, "PLAY 4x", 375, 252, 118);
        action(TableEngine.PLAY2, "PLAY 2x", 264, 252, 104);
        action(TableEngine.PLAY1, "PLAY 1x", 264, 252, 104);
        action(TableEngine.FOLD, "FOLD", 375, 252, 118);
        action(21, "TRIPS: OFF", 371, 217, 122);
        String[] names = {"NUMBER", "SPLIT", "STREET", "CORNER", "SIX LINE"};
        // Each mode button drops any half-made split so a stale first number can't pair with a
        // number chosen in another mode.
        for (int i = 0; i < 5; i++) {
            int mode = i;
            modes.add(button(names[i], 154 + i * 68, 252, 64, 22, () -> {
                rouletteMode = mode;
                splitFirst = -1;
                hint = switch (mode) {
                    case 1 -> "Select two neighboring numbers (0 may split 1, 2 or 3).";
                    case 2 -> "Choose a street's first number: 1, 4, 7 ... or 0 for 0/1/2.";
                    case 3 -> "Choose a corner's lowest number; 0 selects 0/1/2/3.";
                    case 4 -> "Choose the first number of six: 1, 4, 7 ... 31.";
                    default -> "Choose a number or an outside bet.";
                };
            }));
        }
        // Zero is one tall cell at x 145. Numbers 1 to 36 fill columns of three, column (n-1)/3,
        // with the row counted from the bottom. Example: n = 5 gives column 1, so x = 191, and
        // (5-1)%3 = 1, so y = 67 + 1*26 = 93. Multiples of 3 land in the top row.
        for (int n = 0; n <= 36; n++) {
            int number = n;
            int x = n == 0 ? 145 : 166 + ((n - 1) / 3) * 25, y = n == 0 ? 67 : 67 + (2 - ((n - 1) % 3)) * 26;
            numbers.add(button("" + n, x, y, n == 0 ? 18 : 24, n == 0 ? 77 : 25, () -> selectNumber(number)));
        }
        // Bets 37 to 42 form a row of six 49-wide buttons at y 171, 43 to 45 a row of three
        // 99-wide buttons at y 146, and 46 to 48 a column at x 467 counted upward. Example: n = 46
        // gives y = 67 + 2*26 = 119, and n = 48 gives y = 67.
        for (int n = 37; n <= 48; n++) {
            int bet = n;
            int x, y, w;
            if (n <= 42) {
                x = 166 + (n - 37) * 50;
                y = 171;
                w = 49;
            }
            else if (n <= 45) {
                x = 166 + (n - 43) * 100;
                y = 146;
                w = 99;
            }
            else {
                x = 467;
                y = 67 + (48 - n) * 26;
                w = 27;
            }
            // The column bets take the label "2:1" instead of their BETS name.
            String label = n >= 46 ? "2:1" : RouletteRules.BETS.get(n).name();
            numbers.add(button(label, x, y, w, 23, () -> place(bet)));
        }
        // This button places the entry two from the end of RouletteRules.BETS.
        numbers.add(button("0/2/3", 145, 171, 19, 23, () -> place(RouletteRules.BETS.size() - 2)));
        double configured = TableClientConfig.CARD_SPEED.get();
        // Matches the saved speed to a preset within 0.001; if none matches, speedIndex keeps its
        // current value.
        for (int i = 0; i < SPEEDS.length; i++) if (Math.abs(SPEEDS[i] - configured) < .001) speedIndex = i;
        // The label is empty here because update() writes it each call from the current config.
        sfx = button("", 370, 296, 60, 20, () -> {
            TableClientConfig.SOUNDS.set(!TableClientConfig.SOUNDS.get());
            TableClientConfig.SPEC.save();
        });
        fx = button("", 434, 296, 60, 20, () -> {
            TableClientConfig.REDUCED_MOTION.set(!TableClientConfig.REDUCED_MOTION.get());
            TableClientConfig.SPEC.save();
        });
        vote = button("SKIP WAIT", 370, 329, 124, 20, () -> send(24));
        slip = button("BET SLIP", 14, 226, 60, 22, () -> {
            slipOpen = true;
            slipPage = 0;
        });
        // Cycles through SPEEDS and wraps from 4x back to 0.25x, saving each step to the client
        // config.
        speed = button("", 14, 349, 126, 21, () -> {
            speedIndex = (speedIndex + 1) % SPEEDS.length;
            TableClientConfig.CARD_SPEED.set(SPEEDS[speedIndex]);
            TableClientConfig.SPEC.save();
        });
        exit = button("CLOSE GAME", 370, 354, 124, 20, () -> send(22));
        // Run once now so every label and visibility flag is correct before the first frame.
        update();
    }

    /**
     * In split mode the first click only stores its number and changes the hint. The second click
     * is resolved together with the stored one by RouletteRules.selection, and splitFirst is
     * cleared whether or not the pair is legal. A negative selection means an illegal position and
     * sends nothing.
     */
    private void selectNumber(int number) {
        if (rouletteMode == 1 && splitFirst < 0) {
            splitFirst = number;
            hint = "Split: now choose a neighbor of " + number + ".";
            return;
        }
        int bet = RouletteRules.selection(rouletteMode, number, splitFirst);
        splitFirst = -1;
        if (bet < 0) {
            hint = "That is not a legal position for this bet type.";
            return;
        }
        place(bet);
    }

    /**
     * Keeps the bet for the outline drawn by roulette(). The hint shows profit odds as returns
     * minus 1, so returns 36 reads 35:1. The id sent is 32 + bet, so bet 37 goes out as 69.
     */
    private void place(int bet) {
        selectedBet = bet;
        hint = RouletteRules.BETS.get(bet).name() + " | pays " + (RouletteRules.BETS.get(bet).returns() - 1) + ":1 profit";
        send(32 + bet);
    }

    /**
     * Returns until m_7856_ has built the buttons, since everything below dereferences them.
     */
    private void update() {
        if (speed == null) return;
        boolean betting = f_97732_.phase() == TableEngine.LOBBY;
        // Each seat block holds ready at base+1, playing at base+2 and done at base+3, each as 1
        // for true.
        boolean ready = f_97732_.value(mySeatBase() + 1) == 1, playing = f_97732_.value(mySeatBase() + 2) == 1, done = f_97732_.value(mySeatBase() + 3) == 1;
        // Replay and cancel are reset to their default place, width and label on every call,
        // because the roulette and result branches below move and rename them.
        actions.get(20).m_264152_(f_97735_ + 264, f_97736_ + 252);
        actions.get(20).m_93674_(104);
        actions.get(23).m_264152_(f_97735_ + 375, f_97736_ + 252);
        actions.get(23).m_93674_(118);
        actions.get(23).m_93666_(Component.m_237113_("CANCEL BET"));
        slip.f_93624_ = f_97732_.game() == 2;
        // Every action starts hidden; the branches below turn on only those that fit the current
        // game and phase.
        actions.values().forEach(b -> b.f_93624_ = false);
        // The grid and mode buttons show only in roulette outside the wheel view, which in
        // practice means the lobby.
        numbers.forEach(b -> b.f_93624_ = f_97732_.game() == 2 && !wheelFocus());
        for (int i = 0; i < modes.size(); i++) {
            modes.get(i).f_93624_ = f_97732_.game() == 2 && !wheelFocus();
            modes.get(i).selected = i == rouletteMode;
        }
        // They stay clickable only during LOBBY, so bets can't be changed once the round starts.
        numbers.forEach(b -> b.f_93623_ = betting);
        modes.forEach(b -> b.f_93623_ = betting);
        if (betting) {
            actions.get(20).f_93624_ = f_97732_.game() != 2;
            // Replay is enabled only before the player is ready and while a replay item exists
            // (replayItem().m_41619_() is false).
            actions.get(20).f_93623_ = !ready && !f_97732_.replayItem().m_41619_();
            actions.get(23).f_93624_ = f_97732_.game() != 2;
            actions.get(23).f_93623_ = ready;
            if (f_97732_.game() != 2) {
                actions.get(TableEngine.READY).f_93624_ = true;
                // READY also requires the m_38853_(0) check to come out false, on top of the
                // player not being ready already.
                actions.get(TableEngine.READY).f_93623_ = !ready && !f_97732_.m_38853_(0).m_7993_().m_41619_();
            }
            if (f_97732_.game() == 1) {
                actions.get(21).f_93624_ = true;
                actions.get(21).f_93623_ = !ready;
                // value(6) set to 1 shows TRIPS: ON; anything else shows OFF.
                actions.get(21).m_93666_(Component.m_237113_(f_97732_.value(6) == 1 ? "TRIPS: ON" : "TRIPS: OFF"));
            }
        }
        // Roulette moves replay beside the bet area and cancel beside BET SLIP with a shorter
        // label. Cancel stays visible in every phase but is enabled only while betting and ready.
        if (f_97732_.game() == 2) {
            actions.get(20).m_264152_(f_97735_ + 371, f_97736_ + 218);
            actions.get(20).f_93624_ = betting;
            actions.get(20).f_93623_ = betting && !ready && !f_97732_.replayItem().m_41619_();
            actions.get(23).m_264152_(f_97735_ + 80, f_97736_ + 226);
            actions.get(23).m_93674_(60);
            actions.get(23).m_93666_(Component.m_237113_("CANCEL"));
            actions.get(23).f_93624_ = true;
            actions.get(23).f_93623_ = betting && ready;
        }
        // Decision buttons appear only for a seat that is playing, not done, and in a phase
        // strictly between LOBBY and RESULT.
        if (playing && !done && f_97732_.phase() > TableEngine.LOBBY && f_97732_.phase() < TableEngine.RESULT) {
            if (f_97732_.game() == 0) {
                // Enables every id from HIT through SPLIT, then narrows DOUBLE and SPLIT with
                // stricter tests.
                for (int i = TableEngine.HIT; i <= TableEngine.SPLIT; i++) {
                    actions.get(i).f_93624_ = true;
                    actions.get(i).f_93623_ = true;
                }
                int activeHand = f_97732_.value(mySeatBase() + 11);
                // Each hand takes 24 entries starting at mySeatBase() + 18; hand h starts at mySeatBase() + 18 + h
                // * 24.
                int cardCount = f_97732_.value(mySeatBase() + 18 + activeHand * 24);
                // Double needs the table flag value(13) and exactly two cards in the active hand.
                actions.get(TableEngine.DOUBLE).f_93623_ = f_97732_.value(13) == 1 && cardCount == 2;
                // Split looks only at the first hand's cards at mySeatBase() + 18.
                actions.get(TableEngine.SPLIT).f_93623_ = f_97732_.value(12) == 1 && f_97732_.value(mySeatBase() + 17) == 1 && BlackjackHand.canSplitByValue(f_97732_.cards(mySeatBase() + 18));
            }
            if (f_97732_.game() == 1) {
                // Only visibility is set for the poker actions, and the opening, flop and river
                // phases each show their own set.
                if (f_97732_.phase() == TableEngine.OPENING) {
                    actions.get(TableEngine.PLAY4).f_93624_ = true;
                    actions.get(TableEngine.PLAY3).f_93624_ = true;
                    actions.get(TableEngine.CHECK).f_93624_ = true;
                }
                if (f_97732_.phase() == TableEngine.FLOP) {
                    actions.get(TableEngine.PLAY2).f_93624_ = true;
                    actions.get(TableEngine.CHECK).f_93624_ = true;
                }
                if (f_97732_.phase() == TableEngine.RIVER) {
                    actions.get(TableEngine.FOLD).f_93624_ = true;
                    actions.get(TableEngine.PLAY1).f_93624_ = true;
                }
            }
        }
        // At RESULT, replay shows only to seats that played this round. It takes cancel's usual
        // slot and width, and the mode buttons are hidden.
        if (f_97732_.phase() == TableEngine.RESULT) {
            actions.get(20).f_93624_ = f_97732_.value(mySeatBase() + 2) == 1;
            actions.get(20).f_93623_ = !f_97732_.replayItem().m_41619_();
            actions.get(20).m_264152_(f_97735_ + 375, f_97736_ + 252);
            actions.get(20).m_93674_(118);
            modes.forEach(b -> b.f_93624_ = false);
        }
        // value(8) set to 1 means a replay is queued; it both changes the label and lights the
        // button.
        actions.get(20)
                .m_93666_(Component.m_237113_(f_97732_.phase() == TableEngine.RESULT ? (f_97732_.value(8) == 1 ? "REPLAY QUEUED" : "REPLAY NEXT") : "REPLAY BET"));
        actions.get(20).selected = f_97732_.value(8) == 1;
        // The vote is enabled by value(11), and its label shows value(9) over value(10), such as
        // "SKIP WAIT 1/3".
        vote.f_93623_ = f_97732_.value(11) == 1;
        vote.selected = f_97732_.value(18) == 1;
        vote.m_93666_(Component.m_237113_((f_97732_.value(18) == 1 ? "VOTED " : "SKIP WAIT ") + f_97732_.value(9) + "/" + f_97732_.value(10)));
        sfx.m_93666_(Component.m_237113_(TableClientConfig.SOUNDS.get() ? "SFX ON" : "SFX OFF"));
        fx.m_93666_(Component.m_237113_(TableClientConfig.REDUCED_MOTION.get() ? "FX LOW" : "FX FULL"));
        // Locale.ROOT keeps a dot as the decimal separator, for example "CARD SPEED: 1.50x".
        speed.m_93666_(Component.m_237113_(String.format(Locale.ROOT, "CARD SPEED: %.2fx", SPEEDS[speedIndex])));
    }

    /**
     * Refreshes the buttons, then reacts to state changes. A new round number clears the card maps
     * so the new cards animate from the start. On entering RESULT, a participating seat records
     * resultAt and, outside roulette, plays a win or lose sound. Roulette instead plays its sound
     * in focusWheel once the ball lands.
     */
    @Override
    protected void m_181908_() {
        super.m_181908_();
        update();
        if (lastRound != f_97732_.value(3)) {
            oldCards.clear();
            revealAt.clear();
            lastRound = f_97732_.value(3);
        }
        if (lastPhase != f_97732_.phase()) {
            if (f_97732_.phase() == TableEngine.RESULT && f_97732_.value(mySeatBase() + 2) == 1) {
                resultAt = System.currentTimeMillis();
                // A win means the amount returned at base+8 exceeds the stake at base+6; an equal
                // amount counts as a loss for the sound.
                boolean win = f_97732_.money(mySeatBase() + 8) > f_97732_.money(mySeatBase() + 6);
                if (f_97732_.game() != 2)
                    sound(win ? SoundEvents.f_12275_ : SoundEvents.f_12209_.m_203334_(), win ? 1.2f : .7f, .4f);
            }
            lastPhase = f_97732_.phase();
        }
    }

    /**
     * Left empty; every label on this screen is drawn by m_7286_ and the methods it calls.
     */
    @Override
    protected void m_280003_(GuiGraphics g, int x, int y) {
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // Everything is drawn under one uiScale pose, and the mouse coordinates are divided by the
        // same factor so hover tests match. The final pop balances this push.
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(uiScale, uiScale, 1);
        m_280273_(g);
        super.m_88315_(g, (int) (mx / uiScale), (int) (my / uiScale), pt);
        // While the bet slip is open, it is drawn in place of the m_280072_ call.
        if (slipOpen) drawSlip(g);
        else m_280072_(g, (int) (mx / uiScale), (int) (my / uiScale));
        g.m_280168_().m_85849_();
    }

    @Override
    public boolean m_6375_(double mx, double my, int b) {
        // Any click while the slip is open only closes it and is consumed, so the buttons
        // underneath don't react.
        if (slipOpen) {
            slipOpen = false;
            return true;
        }
        return super.m_6375_(mx / uiScale, my / uiScale, b);
    }

    @Override
    public boolean m_6348_(double mx, double my, int b) {
        return super.m_6348_(mx / uiScale, my / uiScale, b);
    }

    @Override
    public boolean m_7979_(double mx, double my, int b, double dx, double dy) {
        return super.m_7979_(mx / uiScale, my / uiScale, b, dx / uiScale, dy / uiScale);
    }

    @Override
    public boolean m_6050_(double mx, double my, double dy) {
        if (slipOpen) {
            // Scrolling down (dy < 0) moves to the next page. The lower bound is kept here and the
            // upper bound in drawSlip.
            slipPage = Math.max(0, slipPage + (dy < 0 ? 1 : -1));
            return true;
        }
        return super.m_6050_(mx / uiScale, my / uiScale, dy);
    }

    @Override
    public void m_94757_(double mx, double my) {
        super.m_94757_(mx / uiScale, my / uiScale);
    }

    private void text(GuiGraphics g, String s, int x, int y, int c) {
        // The false argument draws the text without a shadow.
        g.m_280056_(f_96547_, s, x, y, c, false);
    }

    private void fit(GuiGraphics g, String s, int x, int y, int w, int c) {
        // Shrinks text to fit width w and never enlarges it; the max with 1 avoids dividing by
        // zero on an empty string. Example: text 200 wide in w = 100 draws at scale 0.5.
        float scale = Math.min(1, w / (float) Math.max(1, f_96547_.m_92895_(s)));
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0);
        g.m_280168_().m_85841_(scale, scale, 1);
        text(g, s, 0, 0, c);
        g.m_280168_().m_85849_();
    }

    private void center(GuiGraphics g, String s, int centerX, int y, int c) {
        text(g, s, centerX - f_96547_.m_92895_(s) / 2, y, c);
    }

    @Override
    protected void m_7286_(GuiGraphics g, float pt, int mx, int my) {
        // Translates to the panel origin so all painting below uses panel-relative coordinates;
        // the first fill is an offset translucent drop shadow.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        g.m_280509_(3, 5, 515, 391, 0x90000000);
        g.m_280509_(0, 0, f_97726_, f_97727_, INK);
        g.m_280637_(0, 0, f_97726_, f_97727_, accent());
        g.m_280509_(1, 1, 511, 37, f_97732_.game() == 0 ? 0xFF222222 : 0xFF34141D);
        g.m_280509_(12, 37, 500, 39, accent());
        fit(g, f_97732_.game() == 0 ? "THE MONOCHROME CLUB  /  BLACKJACK" : f_97732_.game() == 1 ? "THE CRIMSON ROOM  /  ULTIMATE TEXAS HOLD'EM" : "THE EMERALD WHEEL  /  ROULETTE", 16, 14, 394, WHITE);
        text(g, "4 SEATS", 447, 14, MUTED);
        // The countdown divides value(2) by 20 and rounds up, so 21 shows 2s and 20 shows 1s. The
        // text depends on phase first, then game, and poker also names its street.
        fit(g,
                f_97732_.phase() == TableEngine.LOBBY ? f_97732_.value(2) > 0 ? "BETS CLOSE IN " + ((f_97732_.value(2) + 19) / 20) + "s" : "PLACE YOUR BET"
                        : f_97732_.phase() == TableEngine.RESULT ? "NEXT ROUND IN " + ((f_97732_.value(2) + 19) / 20) + "s" : f_97732_.game() == 2 ? "NO MORE BETS / SPINNING" : f_97732_.game() == 1 ? (f_97732_.phase() == TableEngine.OPENING ? "PRE-FLOP" : f_97732_.phase() == TableEngine.FLOP ? "FLOP" : "RIVER") + " / " + ((f_97732_.value(2) + 19) / 20) + "s" : "PLAYER DECISIONS / " + ((f_97732_.value(2) + 19) / 20) + "s",
                158, 48, 337, accent());
        for (int i = 0; i < 4; i++) seat(g, i);
        g.m_280509_(148, 62, 498, 199, f_97732_.game() == 0 ? 0xFF202020 : f_97732_.game() == 1 ? 0xFF2B111B : 0xFF102C24);
        // In roulette, the wheel view takes over the felt in every phase but LOBBY.
        if (wheelFocus()) focusWheel(g);
        else if (f_97732_.game() == 2) roulette(g);
        else if (f_97732_.game() == 1) poker(g);
        else blackjack(g);
        wager(g);
        // Shown once the player's done flag is set during a live phase.
        if (f_97732_.phase() != TableEngine.LOBBY && f_97732_.phase() != TableEngine.RESULT && f_97732_.value(mySeatBase() + 3) == 1)
            fit(g, f_97732_.game() == 2 ? "All players share this wheel result." : "Decision locked. Waiting for the table...", 157, 258, 337, MUTED);
        // A seat not playing in a running round sees the join-next-round note in place of the
        // per-game hint.
        if (f_97732_.phase() != TableEngine.LOBBY && f_97732_.value(mySeatBase() + 2) == 0)
            fit(g, "Round in progress. Your seat joins the next round.", 157, 279, 340, MUTED);
        else
            fit(g, f_97732_.game() == 2 ? (wheelFocus() ? "Skip waiting when every seated player votes." : hint) : f_97732_.game() == 1 ? "One Play bet per round. Leaving forfeits active wagers." : "Shared dealer  /  Split and double cost another matching stake.", 157, 279, 340, MUTED);
        // value(50) of 1 or 2 overrides the heat line. Otherwise value(49) of 0 reads HEAT OFF and
        // any other value shows value(48) over value(49).
        fit(g, f_97732_.value(50) == 1 ? "OWNER INCOMING" : f_97732_.value(50) == 2 ? "HOUSE COOLING" : f_97732_.value(49) == 0 ? "HEAT OFF" : "HEAT " + f_97732_.value(48) + " / " + f_97732_.value(49), 374, 317, 120, f_97732_.value(50) == 1 ? RED : MUTED);
        text(g, "YOUR INVENTORY", 176, 286, MUTED);
        // Frames three rows of nine 18-pixel slots, then a separate row of nine at y 353.
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++) slot(g, 175 + c * 18, 295 + r * 18);
        for (int c = 0; c < 9; c++) slot(g, 175 + c * 18, 353);
        if (f_97732_.game() != 2) {
            fit(g, "Animations are personal.", 14, 284, 126, MUTED);
            fit(g, "The table clock is shared.", 14, 298, 126, MUTED);
            fit(g, "Slow cards? Raise the speed", 14, 316, 126, MUTED);
            fit(g, "before the decision timer ends.", 14, 328, 126, MUTED);
        }
        else if (!wheelFocus()) wheel(g, 76, 291);
        else {
            fit(g, "A SHARED SPIN", 14, 279, 126, MUTED);
            fit(g, "Watch the white ball", 14, 295, 126, WHITE);
            fit(g, "settle in its numbered pocket.", 14, 309, 126, MUTED);
        }
        fit(g, "ESC closes the game. SHIFT leaves your chair.", 176, 376, 320, MUTED);
        g.m_280168_().m_85849_();
    }

    private void slot(GuiGraphics g, int x, int y) {
        g.m_280509_(x, y, x + 18, y + 18, 0xFF070707);
        g.m_280637_(x, y, 18, 18, 0xFF4C4C4C);
    }

    private void seat(GuiGraphics g, int s) {
        // Seat rows are 43 pixels apart from y 49, and b is that seat's base in the value array.
        int b = f_97732_.seatBase(s), y = 49 + s * 43;
        boolean me = s == f_97732_.mySeat();
        g.m_280509_(14, y, 140, y + 39, me ? 0xFF353535 : 0xFF222222);
        if (me) g.m_280509_(14, y, 16, y + 39, accent());
        fit(g, (s + 1) + "  " + (f_97732_.value(b) == 0 ? "OPEN SEAT" : f_97732_.seatName(s)) + (me ? " (YOU)" : ""), 20, y + 5, 114, WHITE);
        // Open seats read "Invite a friend". Playing seats show the result, or "Ball settling..."
        // until the roulette ball lands, else Folded, Waiting or Choosing. Other seats show Ready
        // or Not betting.
        fit(g, f_97732_.value(b) == 0 ? "Invite a friend" : f_97732_.value(b + 2) == 1 ? f_97732_.phase() == TableEngine.RESULT ? (wheelFocus() && !rouletteLanded() ? "Ball settling..." : "Returned " + f_97732_.money(b + 8)) : f_97732_.value(b + 4) == 1 ? "Folded" : f_97732_.value(b + 3) == 1 ? "Waiting" : "Choosing..." : f_97732_.value(b + 1) == 1 ? "Ready" : "Not betting", 20, y + 18, 110, MUTED);
        if (f_97732_.value(b + 2) == 1) {
            if (f_97732_.game() == 1) {
                List<Integer> hole = f_97732_.cards(b + 14);
                // Hole cards are drawn at 0.3 scale, 15 pixels apart, at the right of the seat
                // row.
                for (int card = 0; card < hole.size(); card++) plainCard(g, hole.get(card), 101 + card * 15, y + 19, .3f);
                fit(g, "IN " + f_97732_.money(b + 6), 20, y + 29, 75, MUTED);
            }
            else if (f_97732_.game() == 0) {
                StringBuilder totals = new StringBuilder();
                // Lists one total for each hand, joined by " / ", reading hand index at b + 18 +
                // index * 24.
                for (int index = 0; index < f_97732_.value(b + 17); index++)
                    totals.append(index > 0 ? " / " : "").append(BlackjackHand.total(f_97732_.cards(b + 18 + index * 24)));
                fit(g, "HAND " + totals + " | IN " + f_97732_.money(b + 6), 20, y + 29, 112, MUTED);
            }
            else fit(g, "STAKED " + f_97732_.money(b + 6), 20, y + 29, 112, MUTED);
        }
    }

    private void blackjack(GuiGraphics g) {
        // Dealer cards come from cards(20), and the dealer total appears only at RESULT.
        List<Integer> dealer = f_97732_.cards(20);
        text(g, "DEALER", 160, 67, MUTED);
        if (!dealer.isEmpty()) fit(g, f_97732_.phase() == TableEngine.RESULT ? "TOTAL " + BlackjackHand.total(dealer) : "Hole card hidden", 379, 67, 111, MUTED);
        hand(g, "dealer", dealer, 244, 81, .72f, 230);
        int base = mySeatBase(), hands = f_97732_.value(base + 17);
        // With no hands dealt to this seat, placeholder text is shown instead of player cards.
        if (hands == 0) {
            center(g, "A  /  K  /  Q  /  J", 325, 117, WHITE);
            center(g, "One dealer. Four seats. Your decisions.", 325, 137, MUTED);
            return;
        }
        for (int h = 0; h < hands; h++) {
            // One hand sits at x 225 with width 256. Two hands sit at x 164 and x 331, each 160
            // wide.
            int x = hands == 1 ? 225 : 164 + h * 167, width = hands == 1 ? 256 : 160;
            List<Integer> cards = f_97732_.cards(base + 18 + h * 24);
            hand(g, "own" + h, cards, x, 137, .8f, width);
            fit(g, (hands == 2 ? "HAND " + (h + 1) + " / " : "") + BlackjackHand.total(cards) + (f_97732_.value(base + 11) == h && f_97732_.phase() == TableEngine.OPENING ? " / YOUR MOVE" : ""), x, 124, width, WHITE);
        }
        // Shown only when value(base + 12) is positive, as a count of draws.
        if (f_97732_.value(base + 12) > 0)
            fit(g, "RnG assist: " + f_97732_.value(base + 12) + " favorable draw(s)", 160, 188, 329, MUTED);
    }

    private void poker(GuiGraphics g) {
        int b = mySeatBase();
        text(g, "COMMUNITY CARDS", 159, 68, MUTED);
        hand(g, "board", f_97732_.cards(40), 163, 88, .83f, 213);
        // Outlines an empty slot for each missing board card up to five; with three cards dealt,
        // slots 3 and 4 are outlined.
        for (int i = f_97732_.cards(40).size(); i < 5; i++) g.m_280637_(163 + i * 41, 88, 30, 42, 0xFF743147);
        text(g, "DEALER", 410, 68, MUTED);
        hand(g, "dealer", f_97732_.cards(20), 410, 86, .78f, 82);
        text(g, "YOUR HOLE CARDS", 159, 149, MUTED);
        hand(g, "holes", f_97732_.cards(b + 14), 267, 140, .8f, 90);
        // The hand name comes from PokerRules.NAMES indexed by value(b + 13), and only at RESULT
        // for a seat that played.
        if (f_97732_.phase() == TableEngine.RESULT && f_97732_.value(b + 2) == 1)
            fit(g, PokerRules.NAMES[f_97732_.value(b + 13)], 363, 151, 127, WHITE);
        else fit(g, "Best 5 of 7", 379, 151, 111, MUTED);
        // Ante and blind both print value(b + 5), since they are equal stakes.
        fit(g, "ANTE " + f_97732_.value(b + 5) + "  |  BLIND " + f_97732_.value(b + 5) + "  |  PLAY " + f_97732_.value(b + 10) + "x", 159, 187, 334, MUTED);
    }

    private void roulette(GuiGraphics g) {
        // Outlines every number the selected bet covers, using the button grid geometry grown by
        // one pixel on each side.
        if (selectedBet >= 0)
            for (int n : RouletteRules.BETS.get(selectedBet).numbers()) {
                int x = (n == 0 ? 145 : 166 + ((n - 1) / 3) * 25) - 1, y = (n == 0 ? 67 : 67 + (2 - ((n - 1) % 3)) * 26) - 1;
                g.m_280637_(x, y, n == 0 ? 20 : 26, n == 0 ? 79 : 27, WHITE);
            }
        int bets = 0;
        // Counts bet positions holding a positive amount at BET_BASE + index.
        for (int i = 0; i < RouletteRules.BETS.size(); i++) if (f_97732_.value(CasinoTableMenu.BET_BASE + i) > 0) bets++;
        fit(g, bets + " bets | " + f_97732_.money(mySeatBase() + 6) + " items", 371, 204, 123, MUTED);
    }

    private void wager(GuiGraphics g) {
        // The wager panel is hidden in the wheel view.
        if (!wheelFocus()) {
            g.m_280509_(151, 213, 363, 246, 0xFF292929);
            g.m_280637_(245, 217, 22, 22, accent());
            boolean played = f_97732_.value(mySeatBase() + 1) == 1 && f_97732_.phase() != TableEngine.RESULT;
            center(g, played ? "IN PLAY" : f_97732_.phase() == TableEngine.RESULT ? "NEXT WAGER" : "WAGER", 256, 204, WHITE);
            if (played && !f_97732_.replayItem().m_41619_()) {
                g.m_280480_(f_97732_.replayItem(), 248, 220);
                fit(g, "STAKED " + f_97732_.money(mySeatBase() + 6), 276, 224, 83, WHITE);
            }
            else fit(g, "item / amount", 276, 224, 83, MUTED);
            fit(g, f_97732_.game() == 1 ? "Equal Ante + Blind" : f_97732_.game() == 2 ? "ITEMS PER CHIP" : "YOUR BET", 157, 225, 83, MUTED);
        }
        // In the wheel view, the result banner waits until rouletteLanded() so the outcome isn't
        // shown before the ball settles.
        if (f_97732_.phase() == TableEngine.RESULT && f_97732_.value(mySeatBase() + 2) == 1 && (!wheelFocus() || rouletteLanded())) {
            int before = f_97732_.money(mySeatBase() + 6), back = f_97732_.money(mySeatBase() + 8), delta = back - before;
            double elapsed = (System.currentTimeMillis() - resultAt) / 1000.0;
            // The banner slides up 10 pixels over the first second: elapsed 0 gives y 239, 0.5
            // gives 244, and 1 or more gives 249. It doesn't slide in the wheel view.
            int y = 249 - (wheelFocus() ? 0 : (int) (Math.max(0, 1 - elapsed) * 10));
            g.m_280509_(153, y, 367, y + 26, INK);
            g.m_280637_(153, y, 214, 26, delta > 0 ? accent() : 0xFF777777);
            // Exactly twice the stake reads as doubled. Example: a stake of 10 returning 20 reads
            // doubled, while 25 reads "YOU WIN  +15".
            fit(g,
                    delta > 0 ? (back == before * 2 ? "YOU DOUBLED YOUR ITEMS!" : "YOU WIN  +" + delta) : delta == 0 ? "PUSH / YOUR ITEMS RETURNED" : "YOU LOST " + (-delta) + " ITEMS", 160, y + 4, 199, WHITE);
            fit(g, "Staked " + before + "  >  Returned " + back + "  |  " + (delta >= 0 ? "+" : "") + delta + " net", 160, y + 15, 199, MUTED);
            // For three seconds after a win, 12 dots 30 degrees apart spread 30 pixels per second
            // sideways and 4 vertically, clipped to the banner. They are skipped when particles
            // are off or reduced motion is on.
            if (elapsed < 3 && delta > 0 && TableClientConfig.PARTICLES.get() && !TableClientConfig.REDUCED_MOTION.get())
                for (int i = 0; i < 12; i++) {
                    double a = i * Math.PI / 6;
                    int px = 260 + (int) (Math.cos(a) * elapsed * 30), py = y + 13 + (int) (Math.sin(a) * elapsed * 4);
                    if (px > 154 && px < 365 && py > y && py < y + 24) g.m_280509_(px, py, px + 2, py + 2, accent());
                }
        }
    }

    /**
     * Drops any sound requested within 80 ms of the last one played, so a burst of cards yields a
     * few clicks rather than one per card. Volume is scaled by the configured VOLUME.
     */
    private void sound(SoundEvent event, float pitch, float volume) {
        long now = System.currentTimeMillis();
        if (f_96541_ != null && TableClientConfig.SOUNDS.get() && now >= nextSound) {
            f_96541_.m_91106_()
                    .m_120367_(SimpleSoundInstance.m_119755_(event, pitch, volume * TableClientConfig.VOLUME.get().floatValue()));
            nextSound = now + 80;
        }
    }

    private void hand(GuiGraphics g, String owner, List<Integer> cards, int x, int y, float scale, int width) {
        // Card spacing is the smaller of a full card pitch and the width left for the remaining
        // cards. Example: scale 0.8, width 256, five cards gives min(33.6, (256 - 28.8) / 4 =
        // 56.8) = 33.6. The max with 1 covers a single card.
        float step = Math.min(42 * scale, (width - 36 * scale) / Math.max(1, cards.size() - 1));
        for (int i = 0; i < cards.size(); i++) {
            String key = owner + i;
            int code = cards.get(i);
            long now = System.currentTimeMillis();
            // put returns the previous code, so a new or changed card schedules its flip. Flips
            // are staggered by i * 220 ms divided by the speed: the third card waits 440 ms at 1x
            // and 220 ms at 2x.
            if (!Objects.equals(oldCards.put(key, code), code)) {
                revealAt.put(key, now + (long) (i * 220 / SPEEDS[speedIndex]));
                sound(SoundEvents.f_11713_, 1.2f, .10f);
            }
            // Progress runs from 0 to 1 and stays 0 before the reveal time; reduced motion jumps
            // straight to 1.
            double anim = TableClientConfig.REDUCED_MOTION.get() ? 1 : Math.max(0, Math.min(1, (now - revealAt.getOrDefault(key, now)) * SPEEDS[speedIndex] / CardMotion.DURATION));
            // The card stays face down until halfway, while sliding in from 24 pixels right and 12
            // pixels up.
            plainCard(g, anim < .5 ? -1 : code, x + (int) (i * step) + (int) ((1 - anim) * 24), y - (int) ((1 - anim) * 12), scale);
        }
    }

    /**
     * A code of 0 or more is split into code % 13 and code / 13 for the art (27 gives 1 and 2).
     * Blackjack uses the monochrome art and other games the color art. A negative code draws a
     * card back.
     */
    public void plainCard(GuiGraphics g, int code, int x, int y, float scale) {
        if (code >= 0) {
            (f_97732_.game() == 0 ? monochromeArt : colorArt).card(g, code % 13, code / 13, x, y, scale);
            return;
        }
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0);
        g.m_280168_().m_85841_(scale, scale, 1);
        g.m_280509_(2, 3, 38, 53, 0x66000000);
        g.m_280509_(0, 0, 36, 50, WHITE);
        g.m_280509_(3, 3, 33, 47, f_97732_.game() == 0 ? 0xFF252525 : 0xFF721A31);
        g.m_280637_(6, 6, 24, 38, WHITE);
        // Four bars step inward to form the back's center mark.
        for (int i = 0; i < 4; i++) g.m_280509_(10 + i * 4, 19 + i * 2, 12 + i * 4, 31 - i * 2, WHITE);
        g.m_280168_().m_85849_();
    }

    private void wheel(GuiGraphics g, int cx, int cy) {
        long now = System.currentTimeMillis();
        // dt is capped at 0.1 s so a long pause between frames can't make the wheel jump.
        double dt = Math.min(.1, (now - wheelLast) / 1000.0);
        wheelLast = now;
        // Spins at 9 rad/s during OPENING. Otherwise, once value(5) holds the result plus one, the
        // wheel eases toward that pocket's angle.
        if (f_97732_.phase() == TableEngine.OPENING) {
            if (!TableClientConfig.REDUCED_MOTION.get()) wheelAngle += dt * 9;
        }
        else if (f_97732_.value(5) > 0) {
            int result = 0;
            while (RouletteRules.WHEEL[result] != f_97732_.value(5) - 1) result++;
            double target = (result + .5) / 37 * RouletteMotion.TAU + Math.PI / 2,
                    gap = (target - wheelAngle) % RouletteMotion.TAU;
            if (gap < 0) gap += RouletteMotion.TAU;
            // Closes a fraction dt * 5 of the remaining gap each frame, so a 0.05 s frame covers a
            // quarter of it.
            double blend = TableClientConfig.REDUCED_MOTION.get() ? 1 : Math.min(1, dt * 5);
            wheelAngle += gap * blend;
        }
        wheelAngle %= RouletteMotion.TAU;
        // Draw each row as runs of equal color instead of single pixels
        for (int y = -36; y <= 36; y++) {
            // Colors are gathered into horizontal runs. The sentinel x = 37 returns color 0 to
            // flush the last run, and color 0 is never filled.
            int start = -36, current = 0;
            for (int x = -36; x <= 37; x++) {
                int color = x == 37 ? 0 : wheelPixel(x, y, wheelAngle);
                if (color != current) {
                    if (current != 0) g.m_280509_(cx + start, cy + y, cx + x, cy + y + 1, current);
                    start = x;
                    current = color;
                }
            }
        }
        // Two small white blocks above the ring mark the pointer.
        g.m_280509_(cx - 2, cy - 40, cx + 3, cy - 35, WHITE);
        g.m_280509_(cx - 1, cy - 32, cx + 2, cy - 29, WHITE);
        // Shows value(5) - 1 once a result exists, otherwise the text "37".
        center(g, f_97732_.value(5) > 0 ? "" + (f_97732_.value(5) - 1) : "37", cx, cy - 3, WHITE);
        center(g, f_97732_.value(5) > 0 ? "RESULT" : "SINGLE ZERO", cx, cy + 44, MUTED);
    }

    /**
     * Only points in the ring between radius 21 and 36 are drawn. Adding 8π keeps the angle
     * positive before the modulo, and the turn is cut into 37 equal sectors indexed into the wheel
     * order.
     */
    private int wheelPixel(int x, int y, double angle) {
        double d = x * x + y * y;
        if (d > 36 * 36 || d < 21 * 21) return 0;
        double turn = (Math.atan2(y, x) + angle + Math.PI * 8) % RouletteMotion.TAU;
        int number = RouletteRules.WHEEL[(int) (turn / RouletteMotion.TAU * 37) % 37];
        return number == 0 ? GREEN : RouletteRules.red(number) ? RED : 0xFF27232A;
    }

    private boolean wheelFocus() {
        // True in roulette for every phase except LOBBY.
        return f_97732_.game() == 2 && f_97732_.phase() != TableEngine.LOBBY;
    }

    private boolean rouletteLanded() {
        // Landed means RESULT, an animation started for the current round, and 2.5 s gone since
        // then or reduced motion on.
        return f_97732_.phase() == TableEngine.RESULT && landingRound == f_97732_.value(3) && (TableClientConfig.REDUCED_MOTION.get() || System.currentTimeMillis() - landingAt >= 2_500);
    }

    /**
     * Draws the large wheel and animates the ball. During OPENING the wheel turns at 1.8 rad/s
     * while the ball runs the other way. At RESULT the ball glides from where it was to the result
     * pocket over 2.5 s, and the landing sound plays once per round.
     */
    private void focusWheel(GuiGraphics g) {
        long now = System.currentTimeMillis();
        double dt = Math.min(.1, (now - focusLast) / 1000.0);
        focusLast = now;
        boolean reduced = TableClientConfig.REDUCED_MOTION.get();
        if (f_97732_.phase() == TableEngine.OPENING) {
            // Clearing the landing round during the spin lets the next RESULT start a fresh glide.
            landingRound = -1;
            if (!reduced) {
                focusRotation = RouletteMotion.normalize(focusRotation + dt * 1.8);
                // The ball slows as value(2) falls: at 60 it moves 4 + 6 * 0.5 = 7 rad/s, and it is
                // capped at 10 from 120 up.
                ballAngle -= dt * (4 + 6 * Math.min(1, f_97732_.value(2) / 120.0));
            }
        }
        // On the first RESULT frame of a round, the start and target angles are captured once;
        // later frames only interpolate between them.
        if (f_97732_.phase() == TableEngine.RESULT && f_97732_.value(5) > 0) {
            if (landingRound != f_97732_.value(3)) {
                landingRound = f_97732_.value(3);
                landingAt = now;
                landingFrom = ballAngle;
                landingTo = RouletteMotion.target(ballAngle, f_97732_.value(5) - 1, focusRotation);
            }
            ballAngle = RouletteMotion.interpolate(landingFrom, landingTo, reduced ? 1 : (now - landingAt) / 2_500.0);
        }
        int cx = 323, cy = 151, radius = 83;
        g.m_280509_(148, 62, 498, 246, 0xFF10241D);
        g.m_280637_(148, 62, 350, 184, GREEN);
        for (int y = -radius; y <= radius; y++) {
            int start = -radius, current = 0;
            for (int x = -radius; x <= radius + 1; x++) {
                // Radius bands: beyond 79 is the gold rim, below 44 the dark hub, 44 to 49 a gold
                // ring, and 49 to 79 the colored pockets. The sentinel x = radius + 1 flushes each
                // row's last run.
                int d = x * x + y * y, color = x > radius || d > radius * radius ? 0 : d > 79 * 79
                        ? 0xFFD9C391
                        : d < 44 * 44 ? 0xFF14251F : d < 49 * 49 ? 0xFFD9C391 : wheelPocket(x, y);
                if (color != current) {
                    if (current != 0) g.m_280509_(cx + start, cy + y, cx + x, cy + y + 1, current);
                    start = x;
                    current = color;
                }
            }
        }
        // Pocket numbers sit at radius 69 at each sector's center, turned by the same
        // focusRotation the pockets use.
        for (int i = 0; i < 37; i++) {
            double angle = (i + .5) * RouletteMotion.TAU / 37 - focusRotation;
            String label = "" + RouletteRules.WHEEL[i];
            g.m_280168_().m_85836_();
            g.m_280168_().m_85837_(cx + Math.cos(angle) * 69, cy + Math.sin(angle) * 69, 0);
            g.m_280168_().m_85841_(.7f, .7f, 1);
            center(g, label, 0, -4, WHITE);
            g.m_280168_().m_85849_();
        }
        boolean landed = rouletteLanded();
        // The ball circles at radius 76 while spinning, then drops from 74 to 56 during the glide:
        // 1.25 s in, it sits at 56 + 9 = 65.
        double ballRadius = landed ? 56
                : f_97732_.phase() == TableEngine.RESULT ? 56 + 18 * Math.max(0, 1 - (now - landingAt) / 2_500.0) : 76;
        int ballX = cx + (int) (Math.cos(ballAngle) * ballRadius), ballY = cy + (int) (Math.sin(ballAngle) * ballRadius);
        g.m_280509_(ballX - 3, ballY - 3, ballX + 4, ballY + 4, 0xFFB6B6AD);
        g.m_280509_(ballX - 2, ballY - 2, ballX + 3, ballY + 3, WHITE);
        g.m_280509_(ballX - 1, ballY - 1, ballX + 1, ballY + 1, 0xFFFFFFFF);
        String number = landed ? "" + (f_97732_.value(5) - 1) : "...";
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(cx, cy - 12, 0);
        g.m_280168_().m_85841_(2.8f, 2.8f, 1);
        center(g, number, 0, 0, WHITE);
        g.m_280168_().m_85849_();
        // A value(5) of 1 is pocket 0, shown as green.
        center(g, landed ? f_97732_.value(5) == 1 ? "GREEN" : RouletteRules.red(f_97732_.value(5) - 1) ? "RED" : "BLACK" : "SPINNING", cx, cy + 23, landed ? WHITE : MUTED);
        fit(g, "YOUR STAKE", 157, 84, 70, MUTED);
        fit(g, f_97732_.money(mySeatBase() + 6) + " items", 157, 99, 70, WHITE);
        fit(g, "SINGLE ZERO", 422, 84, 68, MUTED);
        fit(g, "37 POCKETS", 422, 99, 68, WHITE);
        center(g, landed ? "BALL LANDED / " + (f_97732_.value(5) - 1) : "FOLLOW THE WHITE BALL", cx, 236, WHITE);
        // landedSoundRound keeps the result sound to once per round, and resultAt restarts the banner
        // timing at landing.
        if (landed && landedSoundRound != f_97732_.value(3)) {
            landedSoundRound = f_97732_.value(3);
            resultAt = now;
            // Win uses the same returned-greater-than-staked test as the non-roulette sound.
            boolean win = f_97732_.money(mySeatBase() + 8) > f_97732_.money(mySeatBase() + 6);
            sound(win ? SoundEvents.f_12275_ : SoundEvents.f_12490_.m_203334_(), win ? 1.2f : .9f, .35f);
        }
    }

    private int wheelPocket(int x, int y) {
        // Shares RouletteMotion.pocket and focusRotation with the ball target, so the ball and
        // pocket colors line up.
        int pocket = RouletteMotion.pocket(Math.atan2(y, x), focusRotation);
        return pocket == 0 ? GREEN : RouletteRules.red(pocket) ? RED : 0xFF17191D;
    }

    /**
     * Lists only bets with a positive amount, ten per page. Example: 23 bets make 3 pages, and
     * there is always at least one. slipPage is clamped here, and the z offset of 500 draws the
     * slip above the table.
     */
    private void drawSlip(GuiGraphics g) {
        List<Integer> placed = new ArrayList<>();
        for (int i = 0; i < RouletteRules.BETS.size(); i++) if (f_97732_.value(CasinoTableMenu.BET_BASE + i) > 0) placed.add(i);
        int pages = Math.max(1, (placed.size() + 9) / 10);
        slipPage = Math.min(slipPage, pages - 1);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(f_97735_, f_97736_, 500);
        g.m_280509_(8, 43, 503, 278, 0xF4101015);
        g.m_280637_(8, 43, 495, 235, GREEN);
        text(g, "YOUR ROULETTE BET SLIP", 21, 55, WHITE);
        text(g, "POSITION", 21, 78, MUTED);
        text(g, "ITEMS", 316, 78, MUTED);
        text(g, "TOTAL ON WIN", 386, 78, MUTED);
        for (int row = 0; row < 10; row++) {
            int entry = slipPage * 10 + row;
            if (entry >= placed.size()) break;
            int bet = placed.get(entry), amount = f_97732_.value(CasinoTableMenu.BET_BASE + bet);
            RouletteRules.Bet placedBet = RouletteRules.BETS.get(bet);
            int y = 96 + row * 14;
            fit(g, placedBet.name(), 21, y, 283, WHITE);
            text(g, "" + amount, 316, y, WHITE);
            // The win column is the stake times the bet's returns, so it includes the stake
            // itself.
            text(g, "" + (amount * placedBet.returns()), 386, y, WHITE);
        }
        if (placed.isEmpty()) text(g, "No chips placed in this round.", 21, 103, MUTED);
        text(g, "TOTAL STAKED: " + f_97732_.money(mySeatBase() + 6), 21, 245, WHITE);
        fit(g, "Page " + (slipPage + 1) + "/" + pages + "  /  Scroll for more  /  Click to close", 21, 262, 468, MUTED);
        g.m_280168_().m_85849_();
    }

    /**
     * Custom-drawn button with a selected flag that lights it like a hover. Its label doubles as a
     * roulette number, which picks the cell color and the chip badge.
     */
    private final class TableButton extends Button {
        boolean selected;

        TableButton(int x, int y, int w, int h, String s, Runnable a) {
            super(x, y, w, h, Component.m_237113_(s), b -> a.run(), f_252438_);
        }

        @Override
        protected void m_87963_(GuiGraphics g, int mx, int my, float pt) {
            int x = m_252754_(), y = m_252907_(), w = m_5711_(), h = m_93694_(), c = 0xFF353535;
            String s = m_6035_().getString();
            // Lit when active and hovered, or when selected.
            boolean lit = f_93623_ && m_198029_() || selected;
            int number = -1;
            // Only pure number labels parse; labels such as "2:1" or "0/2/3" keep number at -1.
            try {
                number = Integer.parseInt(s);
            } catch (NumberFormatException ignored) {
            }
            if (f_97732_.game() == 2 && numbers.contains(this))
                c = number == 0 ? GREEN : number > 0 ? RouletteRules.red(number) ? RED : 0xFF16171C : s.equals("RED") ? RED : 0xFF174435;
            if (lit) c = accent();
            g.m_280509_(x, y, x + w, y + h, c);
            g.m_280637_(x, y, w, h, lit ? WHITE : 0xFF636363);
            if (m_93696_()) g.m_280637_(x - 1, y - 1, w + 2, h + 2, WHITE);
            fit(g, s, x + 3, y + (h - 8) / 2, w - 6, f_93623_ ? WHITE : 0xFF939393);
            // The badge shows the amount at BET_BASE + number, relying on number cells sharing
            // their bet index with their label.
            if (f_97732_.game() == 2 && number >= 0) {
                int pieces = f_97732_.value(CasinoTableMenu.BET_BASE + number);
                if (pieces > 0) {
                    g.m_280509_(x + w - 9, y + h - 9, x + w - 1, y + h - 1, WHITE);
                    fit(g, "" + pieces, x + w - 8, y + h - 8, 7, INK);
                }
            }
        }
    }
}
