/*
 * Draws and runs a blackjack table screen on top of a BlackjackMenu. It reads the round state,
 * synced card values, wager slot and house heat from the menu, and sends button and key presses
 * back as numeric action ids through sendAction. m_181908_ polls the menu, and syncCards turns new
 * card values into timed CardView animations. Queued Note sounds and Spark particles are played or
 * dropped once their timestamps pass. readyAt, inputAfter and pendingResult are shared gates:
 * updateButtons keeps actions locked until animations and the debounce finish, and celebrate fires
 * only after readyAt.
 */
package com.miriza.blackjackgamble.client;

import com.miriza.blackjackgamble.config.TableClientConfig;
import com.miriza.blackjackgamble.menu.BlackjackMenu;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import org.lwjgl.glfw.GLFW;

public final class BlackjackScreen extends AbstractContainerScreen<BlackjackMenu> {
    /**
     * Every colour here is an opaque grey in ARGB. Code that fades one keeps only the low 24 bits
     * and supplies its own alpha.
     */
    private static final int ACCENT = 0xFFF0F0F0;
    private static final int TEXT = 0xFFF3F3F3;
    private static final int MUTED = 0xFFB0B0B0;
    private static final int GOOD = 0xFFCCCCCC;
    private static final int LOSS_COLOR = 0xFFADADAD;
    private static final int NEUTRAL = 0xFFC8C8C8;
    /**
     * Indexed by value % 13, so card value 0 shows A and 12 shows K. drawCard takes the suit from
     * value / 13.
     */
    private static final String[] RANKS = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};

    /**
     * Holds only the table action buttons. The SFX, FX and speed buttons are kept in their own
     * fields, so the visibility and enable rules in updateButtons never touch them.
     */
    private final List<TableButton> actions = new ArrayList<>();
    /**
     * At most one view per (row, index). Row 0 is the dealer and rows 1 and 2 are the player's
     * hands, in the same order syncCards builds its rows.
     */
    private final List<CardView> cards = new ArrayList<>();
    /**
     * Sounds scheduled for a future millisecond on the now() clock. m_181908_ plays and removes
     * them once their time arrives.
     */
    private final List<Note> notes = new ArrayList<>();
    private final List<Spark> sparks = new ArrayList<>();
    /**
     * Used only to scatter spark angles, speeds, lifetimes and sizes in celebrate.
     */
    private final Random visualRandom = new Random();
    /**
     * Factor the layout is drawn at. It stays 1 unless the window is too small, and is recomputed
     * in m_7856_.
     */
    private float uiScale = 1f;

    /**
     * Round serial seen at the last poll. A different value makes m_181908_ reset all animation
     * state.
     */
    private int seenRound = -1;
    /**
     * Wager count from the previous poll. It is -1 until the first sample, so the first poll never
     * plays the wager click.
     */
    private int lastWager = -1;
    private BlackjackMenu.RoundStatus seenStatus = BlackjackMenu.RoundStatus.BETTING;
    /**
     * A finished status whose sounds and sparks are held back until readyAt, so the result is not
     * announced before the cards land.
     */
    private BlackjackMenu.RoundStatus pendingResult = null;
    /**
     * Millisecond time at which the last scheduled card animation ends. Buttons, totals and result
     * effects wait for it.
     */
    private long readyAt;
    /**
     * Time celebrate last ran. It drives the banner flash and the item result popup, and is reset
     * to 0 on a new round.
     */
    private long resultAt;
    private long inputAfter;
    /**
     * The LUCKY DRAW label shows during the 1600 ms that end at this time.
     */
    private long assistUntil;
    /**
     * Assisted draw count from the last poll, so only an increase starts the label.
     */
    private int lastAssistCount;
    /**
     * Makes the seeding in m_7856_ happen once. Later calls rebuild the buttons without re-syncing
     * the table.
     */
    private boolean initialized;

    private TableButton soundButton;
    private TableButton motionButton;
    private TableButton speedButton;

    /**
     * The two values set here, 384 by 328, are the divisors in the scale calculation of m_7856_.
     * They match the size of the background frame drawn in m_7286_.
     */
    public BlackjackScreen(BlackjackMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        f_97726_ = 384;
        f_97727_ = 328;
    }

    /**
     * Milliseconds from the monotonic nanoTime clock. Every timestamp in this class (readyAt, note
     * times, card and spark starts) uses this base.
     */
    private static long now() {
        return System.nanoTime() / 1_000_000L;
    }

    /**
     * Read fresh on each call, so toggling FX takes effect at once everywhere.
     */
    private static boolean reduced() {
        return TableClientConfig.REDUCED_MOTION.get();
    }

    /**
     * Computes uiScale, converts the window size to layout units, and rebuilds every button at
     * layout coordinates offset by f_97735_ and f_97736_. The first call also snapshots the round
     * and shows any existing cards without animation.
     */
    @Override
    protected void m_7856_() {
        // Picks the largest factor up to 1 that fits the layout plus a 6-pixel margin on each
        // side. For example, a window 300 wide gives (300 - 12) / 384 = 0.75.
        uiScale = Math.min(1f, Math.min((f_96543_ - 12f) / f_97726_, (f_96544_ - 12f) / f_97727_));
        // Floors the factor at 0.10, so a tiny window cannot give zero or a negative scale that
        // later divisions would break on.
        uiScale = Math.max(0.10f, uiScale);
        // Enlarges the window size by 1 / uiScale before the base setup runs, so it and every
        // later use work in unscaled layout units. At a scale of 0.75, a width of 300 becomes 400.
        f_96543_ = (int) Math.ceil(f_96543_ / uiScale);
        f_96544_ = (int) Math.ceil(f_96544_ / uiScale);
        super.m_7856_();
        // Cleared first so repeated calls do not pile up stale buttons in this list.
        actions.clear();
        // Buttons default to x 278 and width 90. DEAL and HIT share y 71, and REPLAY and DOUBLE
        // nearly overlap, because updateButtons never shows one of each pair at the same time as
        // the other.
        action("CROUPIER", 43, 22, BlackjackMenu.BUTTON_TOGGLE_DEALER, "Switch the dealer's appearance.");
        action("DEAL", 71, 24, BlackjackMenu.BUTTON_DEAL, "Enter: deal a new hand using the items in the wager slot.");
        action("HIT", 71, 22, BlackjackMenu.BUTTON_HIT, "H: draw another card.");
        action("STAND", 97, 22, BlackjackMenu.BUTTON_STAND, "S: finish this hand.");
        action("DOUBLE", 123, 22, BlackjackMenu.BUTTON_DOUBLE_DOWN, "D: stake matching items from your inventory, draw once, then stand.");
        action("SPLIT", 149, 22, BlackjackMenu.BUTTON_SPLIT, "P: split equal-value cards. Requires another matching stake.");
        action("REPLAY", 125, 22, BlackjackMenu.BUTTON_REPLAY, "Replay the previous opening wager using matching inventory items. Split/double stakes are chosen again.");
        // The two bet buttons override the position and width so they sit side by side: x 278 and
        // 325, each 43 wide.
        action("-1", 101, 20, BlackjackMenu.BUTTON_BET_MINUS_ONE,
                "Return one wager item to your inventory.", 278, 43);
        action("+1", 101, 20, BlackjackMenu.BUTTON_BET_PLUS_ONE,
                "Add one matching item from your inventory.", 325, 43);

        // Turning sounds off also drops the queued notes, so none play later. The setting is saved
        // right away.
        soundButton = m_142416_(new TableButton(f_97735_ + 278, f_97736_ + 299, 43, 18, "SFX", button -> {
            TableClientConfig.SOUNDS.set(!TableClientConfig.SOUNDS.get());
            TableClientConfig.SPEC.save();
            if (!TableClientConfig.SOUNDS.get()) {
                notes.clear();
            }
            updateButtons();
        }));
        soundButton.help = Component.m_237113_("Toggle table sounds. Volume can be adjusted in gamblingcasino-client.toml.");

        // When reduced motion turns on, each card is rebuilt with its start moved one duration
        // into the past, so it draws finished. readyAt is pulled to now so the buttons unlock.
        motionButton = m_142416_(new TableButton(f_97735_ + 325, f_97736_ + 299, 43, 18, "FX", button -> {
            TableClientConfig.REDUCED_MOTION.set(!reduced());
            TableClientConfig.SPEC.save();
            if (reduced()) {
                sparks.clear();
                notes.clear();
                readyAt = now();
                cards.replaceAll(view -> new CardView(view.row, view.index, view.value,
                        now() - view.duration, view.reveal, view.duration));
            }
            updateButtons();
        }));
        motionButton.help = Component.m_237113_("Toggle reduced motion: instant cards and no animated particles.");

        // Moves to the first listed speed above the current one, wrapping to 0.25 after 4.0. The
        // 0.001 tolerance stops float noise from repeating a step. For example, 1.0 goes to 1.5,
        // an off-list 1.2 goes to 1.5, and 4.0 finds nothing larger and falls back to 0.25.
        speedButton = m_142416_(new TableButton(f_97735_ + 219, f_97736_ + 8, 42, 20, "1x", button -> {
            double[] speeds = {0.25, 0.50, 0.75, 1.00, 1.50, 2.00, 3.00, 4.00};
            double current = TableClientConfig.CARD_SPEED.get();
            double next = 0.25;
            for (double candidate : speeds) {
                if (candidate > current + 0.001) {
                    next = candidate;
                    break;
                }
            }
            TableClientConfig.CARD_SPEED.set(next);
            TableClientConfig.SPEC.save();
            updateButtons();
        }));
        speedButton.help = Component.m_237113_("Card speed: 0.25x, 0.5x, 0.75x, 1x, 1.5x, 2x, 3x, 4x. Applies to the next cards dealt. FX LOW displays cards instantly. Speed does not affect your odds.");

        // Seeds seenRound and seenStatus before the first poll, so a round already in progress is
        // not treated as a change. Its cards are shown instantly and without sound.
        if (!initialized) {
            initialized = true;
            seenRound = f_97732_.getRoundSerial();
            seenStatus = f_97732_.getStatus();
            syncCards(now(), false, true);
        }
        updateButtons();
    }

    /**
     * Convenience overload for a full-width right-column button at x 278 with width 90.
     */
    private void action(String label, int y, int height, int action, String help) {
        action(label, y, height, action, help, 278, 90);
    }

    /**
     * The press handler captures the action id and calls sendAction directly. button.action is
     * stored separately so updateButtons and the key handler can find the button.
     */
    private void action(String label, int y, int height, int action, String help, int x, int width) {
        TableButton button = new TableButton(f_97735_ + x, f_97736_ + y, width, height, label,
                pressed -> sendAction(action));
        button.action = action;
        button.help = Component.m_237113_(help);
        actions.add(m_142416_(button));
    }

    /**
     * Ignores presses when there is no client or no f_91072_ handler, or inside the 180 ms
     * debounce. Otherwise it passes the action id and the menu's f_38840_ to m_105208_.
     */
    private void sendAction(int action) {
        if (f_96541_ == null || f_96541_.f_91072_ == null || now() < inputAfter) {
            return;
        }
        f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, action);
        // Debounces repeated input.
        inputAfter = now() + 180L;
        // Refreshes at once, so the buttons become disabled for the debounce window without
        // waiting for the next poll.
        updateButtons();
    }

    /**
     * Polls the menu. On a new round serial it wipes all animations, then it syncs cards, tracks
     * assisted draws and status changes, fires delayed result effects, clicks on wager changes
     * between rounds, plays due notes and expires sparks.
     */
    @Override
    protected void m_181908_() {
        super.m_181908_();
        long now = now();
        boolean roundChanged = seenRound != f_97732_.getRoundSerial();
        if (roundChanged) {
            cards.clear();
            sparks.clear();
            notes.clear();
            pendingResult = null;
            resultAt = 0L;
            // The old round's deadlines no longer apply, so readyAt restarts at now. syncCards
            // below pushes it forward for the new cards.
            readyAt = now;
            lastAssistCount = 0;
            assistUntil = 0L;
            seenRound = f_97732_.getRoundSerial();
        }

        // fresh is true only on the poll that saw the new round, so the opening cards get the
        // interleaved deal timing.
        syncCards(now, roundChanged, false);

        if (f_97732_.getAssistedDraws() > lastAssistCount) {
            // The label window starts when the current animations end rather than now, so it
            // appears as the card lands. m_7286_ shows it during the 1600 ms before assistUntil.
            assistUntil = Math.max(now, readyAt) + 1600L;
        }
        // Stored on every poll, so a drop in the count never starts the label.
        lastAssistCount = f_97732_.getAssistedDraws();

        BlackjackMenu.RoundStatus status = f_97732_.getStatus();
        // A new round counts as a change even if the status value repeats, for example WIN
        // followed by another WIN.
        if (roundChanged || status != seenStatus) {
            // Any status other than BETTING or PLAYING is a result. It waits in pendingResult
            // until the cards finish.
            if (status != BlackjackMenu.RoundStatus.BETTING
                    && status != BlackjackMenu.RoundStatus.PLAYING) {
                pendingResult = status;
                readyAt = Math.max(readyAt, now);
            }
            seenStatus = status;
        }
        // Fires once: pendingResult is cleared right after. While it is set, updateButtons keeps
        // every action locked.
        if (pendingResult != null && now >= readyAt) {
            celebrate(pendingResult, now);
            pendingResult = null;
        }

        // The click plays only when slot 0's count changes outside an active round and not on a
        // round change. It never plays on the first sample, while lastWager is still -1.
        int wager = f_97732_.m_38853_(0).m_7993_().m_41613_();
        if (lastWager >= 0 && wager != lastWager && !roundChanged && !f_97732_.isRoundActive()) {
            sound(SoundEvents.f_12019_, 1.25f, 0.18f);
        }
        lastWager = wager;

        // Due notes are always removed. Notes more than 500 ms late are dropped silently, so a
        // stalled screen does not burst out a backlog of sounds.
        notes.removeIf(note -> {
            if (now < note.at) {
                return false;
            }
            if (now - note.at < 500L) {
                sound(note.sound, note.pitch, note.volume);
            }
            return true;
        });
        // Sparks are discarded once past their life. drawSparks fades them by the same age ratio.
        sparks.removeIf(spark -> now - spark.start > spark.life);
        updateButtons();
    }

    /**
     * Compares the menu's three card rows with the views and adds a new view for each slot whose
     * value appeared or changed. New cards are staggered along cursor so they land one after
     * another. A value going from negative to non-negative is a reveal, which flips in place.
     * Views past a row's current length are removed at the end.
     */
    private void syncCards(long now, boolean fresh, boolean instant) {
        List<List<Integer>> rows = List.of(f_97732_.getSyncedDealerCards(),
                f_97732_.getSyncedPlayerCards(0), f_97732_.getSyncedPlayerCards(1));
        long cursor = now;
        double speed = TableClientConfig.CARD_SPEED.get();
        long motion = CardMotion.duration(speed);
        for (int row = 0; row < rows.size(); row++) {
            List<Integer> values = rows.get(row);
            for (int index = 0; index < values.size(); index++) {
                CardView current = findCard(row, index);
                int value = values.get(index);
                if (current == null || current.value != value) {
                    boolean reveal = current != null && current.value < 0 && value >= 0;
                    if (current != null) {
                        cards.remove(current);
                    }
                    // instant puts the start one motion length in the past, so the card is already
                    // settled when first drawn.
                    long start = instant ? now - motion : cursor;
                    // On a fresh round the cursor is overridden by a slot number, index * 2 plus 1
                    // for the dealer. Player card 0 takes slot 0, dealer card 0 slot 1 and player
                    // card 1 slot 2, with each slot CardMotion.delay(95, speed) apart. Rows 1 and
                    // 2 share the even slots.
                    if (fresh) {
                        // Player and dealer cards alternate, the player's card first.
                        start = now + (index * 2L + (row == 0 ? 1 : 0)) * CardMotion.delay(95L, speed);
                    }
                    // Reduced motion overrides both timings, so the card draws finished.
                    if (reduced()) {
                        start = now - motion;
                    }
                    cards.add(new CardView(row, index, value, start, reveal, motion));
                    // Only animated syncs extend readyAt and queue a sound at the card's start
                    // time. Instant syncs stay silent and leave readyAt alone.
                    if (!instant) {
                        readyAt = Math.max(readyAt, start + motion);
                        note(reveal ? SoundEvents.f_11713_ : SoundEvents.f_12019_,
                                reveal ? 1.05f : 1.55f, 0.22f, Math.max(now, start));
                    }
                    // The cursor advances only for cards that were added, so unchanged cards cost
                    // no time. A reveal waits a full motion length before the next card.
                    cursor += reveal ? motion : CardMotion.delay(110L, speed);
                }
            }
        }
        // Handles rows that shrink, which the add loop above cannot see.
        cards.removeIf(view -> view.index >= rows.get(view.row).size());
    }

    /**
     * Returns the first view at that row and index, or null. syncCards keeps one per slot by
     * removing the old view before adding the new one.
     */
    private CardView findCard(int row, int index) {
        for (CardView view : cards) {
            if (view.row == row && view.index == index) {
                return view;
            }
        }
        return null;
    }

    /**
     * Queues a note only while sounds are on and fewer than 48 are pending. Under reduced motion
     * every card's time clamps to now, so an identical sound at the same time is skipped rather
     * than stacked.
     */
    private void note(SoundEvent sound, float pitch, float volume, long at) {
        if (TableClientConfig.SOUNDS.get() && notes.size() < 48
                && (!reduced() || notes.stream().noneMatch(note -> note.at == at && note.sound == sound))) {
            notes.add(new Note(sound, pitch, volume, at));
        }
    }

    /**
     * Plays at once, scaling the given volume by VOLUME. For example, 0.22 at a VOLUME of 0.5
     * plays at 0.11. It does nothing while sounds are off.
     */
    private static void sound(SoundEvent sound, float pitch, float volume) {
        if (TableClientConfig.SOUNDS.get()) {
            Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119755_(
                    sound, pitch, (float) (volume * TableClientConfig.VOLUME.get())));
        }
    }

    /**
     * Queues the result sounds and, for anything but a loss, launches sparks. Wins get two notes
     * 120 ms apart and a third at 250 ms, pitched higher for blackjack. Losses get one low note,
     * and every other result gets one softer note.
     */
    private void celebrate(BlackjackMenu.RoundStatus status, long now) {
        resultAt = now;
        boolean win = status == BlackjackMenu.RoundStatus.WIN
                || status == BlackjackMenu.RoundStatus.BLACKJACK;
        boolean loss = status == BlackjackMenu.RoundStatus.LOSS
                || status == BlackjackMenu.RoundStatus.DEALER_BLACKJACK;
        if (win) {
            note(SoundEvents.f_11871_, 1.0f, 0.40f, now);
            note(SoundEvents.f_11871_, 1.25f, 0.40f, now + 120L);
            note(SoundEvents.f_12275_,
                    status == BlackjackMenu.RoundStatus.BLACKJACK ? 1.40f : 1.10f, 0.35f, now + 250L);
        } else if (loss) {
            note(SoundEvents.f_12209_.m_203334_(), 0.75f, 0.35f, now);
        } else {
            note(SoundEvents.f_11871_, 0.85f, 0.30f, now);
        }

        if (!loss && !reduced() && TableClientConfig.PARTICLES.get()) {
            // Spark count: 48 for blackjack, 30 for other wins, and 12 for push or mixed.
            int count = status == BlackjackMenu.RoundStatus.BLACKJACK ? 48 : win ? 30 : 12;
            for (int index = 0; index < count; index++) {
                // Each spark leaves (139, 145) at a random angle. The vertical speed is always
                // upward, because the sine is taken as an absolute value and 20 more is
                // subtracted.
                float angle = visualRandom.nextFloat() * (float) Math.PI * 2f;
                float speed = 15f + visualRandom.nextFloat() * 40f;
                // Life is 900 to 1599 ms and size is 1 or 2. Every third spark uses TEXT, and the
                // rest use ACCENT on wins or NEUTRAL otherwise.
                sparks.add(new Spark(now, 900 + visualRandom.nextInt(700),
                        139f, 145f, (float) Math.cos(angle) * speed,
                        -20f - Math.abs((float) Math.sin(angle)) * speed,
                        index % 3 == 0 ? TEXT : (win ? ACCENT : NEUTRAL),
                        1 + visualRandom.nextInt(2)));
            }
        }
    }

    /**
     * HIT, STAND, SPLIT and DOUBLE get f_93624_ true only during a round, and all other action
     * buttons only between rounds. f_93623_ also needs ready and a per-action check from the menu.
     * The dealer, speed, SFX and FX labels are refreshed too.
     */
    private void updateButtons() {
        long now = now();
        boolean roundActive = f_97732_.isRoundActive();
        // ready requires the animations and debounce to be over, no pending result and no owner
        // event, so nothing can be pressed while cards are still moving.
        boolean ready = now >= readyAt && now >= inputAfter && pendingResult == null
                && !f_97732_.isOwnerPending();
        boolean hasWager = !f_97732_.m_38853_(0).m_7993_().m_41619_();
        for (TableButton button : actions) {
            button.f_93624_ = switch (button.action) {
                case BlackjackMenu.BUTTON_HIT, BlackjackMenu.BUTTON_STAND, BlackjackMenu.BUTTON_SPLIT,
                        BlackjackMenu.BUTTON_DOUBLE_DOWN -> roundActive;
                default -> !roundActive;
            };
            button.f_93623_ = ready && switch (button.action) {
                case BlackjackMenu.BUTTON_HIT -> f_97732_.canHit();
                case BlackjackMenu.BUTTON_STAND -> f_97732_.canStand();
                case BlackjackMenu.BUTTON_SPLIT -> f_97732_.canSplit();
                case BlackjackMenu.BUTTON_DOUBLE_DOWN -> f_97732_.canDoubleDown();
                case BlackjackMenu.BUTTON_DEAL -> hasWager;
                // REPLAY needs a stored replay bet and an empty wager slot.
                case BlackjackMenu.BUTTON_REPLAY -> f_97732_.hasReplayBet() && !hasWager;
                // +1 is enabled only while slot 0's m_41613_ value stays below its m_41741_ value.
                case BlackjackMenu.BUTTON_BET_PLUS_ONE -> hasWager
                        && f_97732_.m_38853_(0).m_7993_().m_41613_()
                        < f_97732_.m_38853_(0).m_7993_().m_41741_();
                case BlackjackMenu.BUTTON_TOGGLE_DEALER -> true;
                // The default case covers -1, which needs a wager to take from.
                default -> hasWager;
            };
            if (button.action == BlackjackMenu.BUTTON_TOGGLE_DEALER) {
                button.m_93666_(Component.m_237113_(f_97732_.getDealerMode().name()));
            }
        }
        if (speedButton != null) {
            // Whole speeds print without decimals, so 2.0 shows 2x. Other speeds use the Double's
            // own text, such as 0.25x or 1.5x.
            speedButton.m_93666_(Component.m_237113_(
                    String.format(Locale.ROOT, "%sx",
                            TableClientConfig.CARD_SPEED.get() % 1.0 == 0.0
                                    ? String.format(Locale.ROOT, "%.0f", TableClientConfig.CARD_SPEED.get())
                                    : TableClientConfig.CARD_SPEED.get().toString())));
        }
        if (soundButton != null) {
            soundButton.m_93666_(Component.m_237113_(TableClientConfig.SOUNDS.get() ? "SFX ON" : "SFX OFF"));
        }
        if (motionButton != null) {
            motionButton.m_93666_(Component.m_237113_(reduced() ? "FX LOW" : "FX FULL"));
        }
    }

    /**
     * Maps Enter, keypad Enter, H, S, P and D to action ids. The matching button fires only with
     * no modifiers held and only if it is both shown and enabled, so keys follow the same rules as
     * clicks. Other keys fall through to the base class.
     */
    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        int action = switch (key) {
            case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> BlackjackMenu.BUTTON_DEAL;
            case GLFW.GLFW_KEY_H -> BlackjackMenu.BUTTON_HIT;
            case GLFW.GLFW_KEY_S -> BlackjackMenu.BUTTON_STAND;
            case GLFW.GLFW_KEY_P -> BlackjackMenu.BUTTON_SPLIT;
            case GLFW.GLFW_KEY_D -> BlackjackMenu.BUTTON_DOUBLE_DOWN;
            default -> -1;
        };
        if (modifiers == 0 && action >= 0) {
            for (TableButton button : actions) {
                if (button.action == action && button.f_93624_ && button.f_93623_) {
                    // sendAction is called directly rather than through the button, so the click
                    // sound is played here.
                    sound(SoundEvents.f_12490_.m_203334_(), 1.15f, 0.22f);
                    sendAction(action);
                    return true;
                }
            }
        }
        return super.m_7933_(key, scanCode, modifiers);
    }

    // Mouse coordinates are mapped into the scaled layout.
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return super.m_6375_(mouseX / uiScale, mouseY / uiScale, button);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        return super.m_6348_(mouseX / uiScale, mouseY / uiScale, button);
    }

    /**
     * Drag distances are in window pixels as well, so they are divided too.
     */
    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return super.m_7979_(mouseX / uiScale, mouseY / uiScale, button, dragX / uiScale, dragY / uiScale);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double amount) {
        return super.m_6050_(mouseX / uiScale, mouseY / uiScale, amount);
    }

    @Override
    public void m_94757_(double mouseX, double mouseY) {
        super.m_94757_(mouseX / uiScale, mouseY / uiScale);
    }

    /**
     * Drops queued sounds and particles so nothing plays after this runs.
     */
    @Override
    public void m_7861_() {
        notes.clear();
        sparks.clear();
        super.m_7861_();
    }

    /**
     * Draws the layout inside a pose scaled by uiScale, then pops the pose and draws tooltips with
     * the raw mouse position so they are not shrunk. Every hover test compares layoutMouseX and
     * layoutMouseY against layout rectangles.
     */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int layoutMouseX = (int) (mouseX / uiScale);
        int layoutMouseY = (int) (mouseY / uiScale);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85841_(uiScale, uiScale, 1f);
        m_280273_(graphics);
        super.m_88315_(graphics, layoutMouseX, layoutMouseY, partialTick);
        graphics.m_280168_().m_85849_();
        m_280072_(graphics, mouseX, mouseY);
        // Only the first hovered button with help text shows a tooltip. The config buttons are
        // checked last, and the null check covers them before they are created.
        List<TableButton> hoverables = new ArrayList<>(actions);
        hoverables.add(soundButton);
        hoverables.add(motionButton);
        hoverables.add(speedButton);
        for (TableButton button : hoverables) {
            if (button != null && button.f_93624_ && button.m_198029_() && button.help != null) {
                // f_96543_ was enlarged by 1 / uiScale, so multiplying by uiScale gives the real
                // width. Wrapping uses that width minus 24, clamped to the range 80 to 230.
                int wrapWidth = Math.max(80, Math.min(230, (int) (f_96543_ * uiScale) - 24));
                graphics.m_280245_(f_96547_, f_96547_.m_92923_(button.help, wrapWidth), mouseX, mouseY);
                break;
            }
        }
        // The 22-pixel square at (182, 166) shows the stored last bet's tooltip. It uses the same
        // condition under which m_7286_ draws that item at the wager slot.
        if (layoutMouseX >= f_97735_ + 182 && layoutMouseX < f_97735_ + 204
                && layoutMouseY >= f_97736_ + 166 && layoutMouseY < f_97736_ + 188
                && f_97732_.isRoundActive() && !f_97732_.m_38853_(0).m_6657_() && f_97732_.hasReplayBet()) {
            graphics.m_280153_(f_96547_, f_97732_.getLastBet(), mouseX, mouseY);
        }
        // Hovering the heat row, y 224 to 236, explains the RNG and HEAT readouts.
        if (layoutMouseX >= f_97735_ + 100 && layoutMouseX <= f_97735_ + 262
                && layoutMouseY >= f_97736_ + 224 && layoutMouseY < f_97736_ + 237) {
            graphics.m_280245_(f_96547_, f_96547_.m_92923_(Component.m_237113_(
                    "RNG % is the combined assist chance, not your win rate. LUCKY DRAW means an assist improved a card. "
                            + "Six HEAT points are needed, not six wins in a row: profitable rounds add one and losses remove one. "
                            + "At the limit, the Owner arrives after a five-second warning. There is a cooldown between encounters."), 230),
                    mouseX, mouseY);
        }
        // Hovering the top-right rule label says whether the dealer hits or stands on soft 17.
        if (layoutMouseX >= f_97735_ + 308 && layoutMouseX < f_97735_ + 370
                && layoutMouseY >= f_97736_ + 10 && layoutMouseY < f_97736_ + 28) {
            graphics.m_280557_(f_96547_, Component.m_237113_(f_97732_.dealerHitsSoft17()
                    ? "Dealer hits soft 17." : "Dealer stands on soft 17."), mouseX, mouseY);
        }
    }

    /**
     * Draws everything behind the slots under one translate by f_97735_ and f_97736_. The order
     * is: frame, header, dealer and hand areas with their cards, status banner and sparks, heat
     * bar, payouts, side panel, wager panel and slot frames. The result popup comes last so it
     * covers the rest.
     */
    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        long now = now();
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        // A translucent copy offset by 4 pixels acts as a drop shadow under the frame.
        rounded(graphics, 0, 4, 384, 328, 0x55000000);
        rounded(graphics, 0, 0, 384, 328, 0xFF151515);
        rounded(graphics, 2, 2, 380, 324, 0xFF777777);
        rounded(graphics, 3, 3, 378, 322, 0xFF242424);
        graphics.m_280024_(5, 5, 379, 323, 0xFF303030, 0xFF1B1B1B);

        label(graphics, "BLACKJACK", 17, 14, ACCENT);
        drawBrandCards(graphics);
        // True during the 1600 ms that end at assistUntil.
        boolean lucky = now >= assistUntil - 1600L && now < assistUntil;
        // The header shows LUCKY DRAW in that window, otherwise RNG pieces and bonus when any
        // armor pieces count, otherwise the table name.
        label(graphics, lucky ? "LUCKY DRAW!"
                : f_97732_.getArmorPieces() > 0 ? "RNG " + f_97732_.getArmorPieces() + "/3  "
                + f_97732_.getRngBonus() + "%" : "NOIR ROYALE", 94, 15, lucky ? TEXT : MUTED);
        label(graphics, f_97732_.dealerHitsSoft17() ? "H17 / 21" : "S17 / 21", 315, 15, ACCENT);
        graphics.m_280509_(16, 31, 384 - 16, 32, 0xFF5D5D5D);

        panel(graphics, 16, 40, 246, 108, 0xFF353535);
        boolean machine = f_97732_.getDealerMode() == BlackjackMenu.DealerMode.MACHINE;
        graphics.m_280024_(18, 42, 260, 146, 0xFF3F3F3F,
                machine ? 0xFF262626 : 0xFF282828);
        graphics.m_280509_(26, 94, 252, 95, 0xFF4E4E4E);
        label(graphics, "DEALER", 25, 44, MUTED);
        // Covers cards still moving and a result not yet announced. The dealer total, the hand
        // badges and the status line stay hidden meanwhile.
        boolean animatingDeal = pendingResult != null || now < readyAt;
        // The dealer total shows only when no round is active and nothing is animating.
        right(graphics, f_97732_.isRoundActive() || animatingDeal ? "?"
                : String.valueOf(f_97732_.getDealerTotal()), 251, 44, TEXT);
        label(graphics, f_97732_.getHandCount() > 1 ? "HAND 1" : "YOUR HAND", 25, 99, MUTED);
        if (f_97732_.getHandCount() > 1) {
            label(graphics, "HAND 2", 146, 99, MUTED);
        }
        if (f_97732_.isRoundActive()) {
            // The highlight moves to hand 2 at x 142 only after a split when that hand is active.
            // A single hand gets the full 236 width.
            int activeHandX = f_97732_.getHandCount() > 1 && f_97732_.getActiveHandIndex() == 1 ? 142 : 21;
            int width = f_97732_.getHandCount() > 1 ? 116 : 236;
            // The alpha pulses between 105 and 195 on a sine with a period of about 2.2 s. Reduced
            // motion fixes it at 175.
            outline(graphics, activeHandX, 96, width, 50,
                    ((reduced() ? 175 : (int) (150 + 45 * Math.sin(now / 350.0))) << 24) | 0x00EEEEEE);
        }
        drawRow(graphics, 0, 25, 55, 228, now);
        // After a split, the two hands share the row at widths 110 and 108. Otherwise row 1 gets
        // the full 228.
        if (f_97732_.getHandCount() > 1) {
            drawRow(graphics, 1, 25, 109, 110, now);
            drawRow(graphics, 2, 146, 109, 108, now);
            handBadge(graphics, 0, 133, animatingDeal);
            handBadge(graphics, 1, 254, animatingDeal);
        } else {
            drawRow(graphics, 1, 25, 109, 228, now);
            handBadge(graphics, 0, 252, animatingDeal);
        }
        if (cards.isEmpty()) {
            centered(graphics, "Place a wager to begin", 139, 72, MUTED);
        }

        panel(graphics, 16, 200, 246, 22, 0xFF1F1F1F);
        int banner = resultColor(f_97732_.getStatus());
        // The banner flash fades from alpha 75 to 0 over 1400 ms after celebrate; for example, 700
        // ms in gives 37. It is skipped under reduced motion.
        if (resultAt > 0L && now - resultAt < 1400L && !reduced()) {
            graphics.m_280509_(18, 202, 260, 220, (int) (75 * (1f - (now - resultAt) / 1400f)) << 24 | (banner & 0x00FFFFFF));
        }
        centered(graphics, animatingDeal ? "Dealing..." : statusText(), 139, 207, banner);
        drawSparks(graphics, now);

        label(graphics, "INVENTORY", 24, 227, MUTED);
        right(graphics, f_97732_.isOwnerPending() ? "OWNER INCOMING"
                : f_97732_.isHouseCooling() ? "HOUSE COOLING"
                : f_97732_.getHeatLimit() == 0 ? "HOUSE HEAT OFF"
                : "HEAT " + f_97732_.getHouseHeat() + "/" + f_97732_.getHeatLimit(),
                260, 227, f_97732_.isOwnerPending() ? TEXT : MUTED);
        // At most 10 segments are drawn, and heat is scaled to them and rounded up. Heat 3 with a
        // limit of 20 fills ceil(30 / 20) = 2 segments. A limit of 0 draws none, and max(1, ...)
        // avoids dividing by zero.
        int visibleHeatSegments = Math.min(10, f_97732_.getHeatLimit());
        for (int segment = 0; segment < visibleHeatSegments; segment++) {
            boolean filled = segment < (int) Math.ceil((double) (f_97732_.getHouseHeat() * visibleHeatSegments)
                    / Math.max(1, f_97732_.getHeatLimit()));
            graphics.m_280509_(102 + segment * 5, 230, 105 + segment * 5, 233,
                    filled ? TEXT : 0xFF454545);
        }
        panel(graphics, 16, 237, 176, 81, 0xFF1D1D1D);
        panel(graphics, 198, 237, 64, 81, 0xFF1F1F1F);
        label(graphics, "PAYOUTS", 205, 245, ACCENT);
        label(graphics, "Win " + multiplier(f_97732_.getNormalPayoutX100()), 205, 260, TEXT);
        label(graphics, "BJ " + multiplier(f_97732_.getBlackjackPayoutX100()), 205, 273, TEXT);
        label(graphics, "Returns", 205, 291, MUTED);
        label(graphics, "incl. bet", 205, 303, MUTED);

        panel(graphics, 272, 37, 102, 256, 0xFF1F1F1F);
        if (f_97732_.isRoundActive()) {
            drawDealerPortrait(graphics, now);
            centered(graphics, "STAKE " + f_97732_.getTotalStakedCount(), 323, 181, ACCENT);
            centered(graphics, "Close = forfeit", 323, 195, LOSS_COLOR);
        } else {
            centered(graphics, f_97732_.getDealerMode() == BlackjackMenu.DealerMode.MACHINE
                    ? "SYSTEM READY" : "PLACE YOUR BET", 323, 157, ACCENT);
            centered(graphics, "Shift-click items", 323, 177, MUTED);
            centered(graphics, "to set your wager", 323, 190, MUTED);
        }

        panel(graphics, 16, 152, 246, 44, 0xFF1F1F1F);
        label(graphics, f_97732_.isRoundActive() ? "PLAYING WITH"
                : f_97732_.m_38853_(0).m_6657_() ? "YOUR WAGER" : "PLACE WAGER", 27, 161, ACCENT);
        label(graphics, f_97732_.isRoundActive() ? "Stake locked" : "Items + amount", 27, 178, MUTED);
        // Frames each slot whose m_6659_ is true. The slot with f_40219_ 0 gets the lighter
        // border.
        for (Slot slot : f_97732_.f_38839_) {
            if (!slot.m_6659_()) {
                continue;
            }
            rounded(graphics, slot.f_40220_ - 2, slot.f_40221_ - 2, 20, 20,
                    slot.f_40219_ == 0 ? 0xFFA3A3A3 : 0xFF4C4C4C);
            graphics.m_280509_(slot.f_40220_ - 1, slot.f_40221_ - 1, slot.f_40220_ + 17, slot.f_40221_ + 17, 0xFF161616);
            graphics.m_280509_(slot.f_40220_, slot.f_40221_, slot.f_40220_ + 16, slot.f_40221_ + 1, 0xFF0F0F0F);
        }
        // During a round slot 0 can be empty. In that case the stored last bet is drawn at the
        // wager slot position instead.
        if (f_97732_.isRoundActive() && !f_97732_.m_38853_(0).m_6657_() && f_97732_.hasReplayBet()) {
            ItemStack replay = f_97732_.getLastBet();
            graphics.m_280480_(replay, BlackjackMenu.WAGER_SLOT_X, BlackjackMenu.WAGER_SLOT_Y);
            graphics.m_280370_(f_96547_, replay, BlackjackMenu.WAGER_SLOT_X, BlackjackMenu.WAGER_SLOT_Y);
        }
        if (f_97732_.isRoundActive()) {
            label(graphics, "x" + f_97732_.getTotalStakedCount(), 211, 173, TEXT);
        }
        drawItemResult(graphics, now);
        graphics.m_280168_().m_85849_();
    }

    /**
     * Shows a popup for up to 2600 ms after celebrate when items were gained or lost; equal counts
     * show nothing. It scales in from 0.80 about the point (139, 95) over 450 ms, and sits at z
     * 300 above the rest.
     */
    private void drawItemResult(GuiGraphics graphics, long now) {
        if (resultAt <= 0L || now - resultAt > 2600L || !f_97732_.hasReplayBet()) {
            return;
        }
        int staked = f_97732_.getTotalStakedCount();
        int returned = f_97732_.getPayoutCount();
        if (returned == staked) {
            return;
        }
        boolean won = returned > staked;
        float progress = Math.min(1f, (now - resultAt) / 450f);
        float scale = reduced() ? 1f : 0.80f + 0.20f * CardMotion.ease(progress);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(139f, 95f, 300f);
        graphics.m_280168_().m_85841_(scale, scale, 1f);
        graphics.m_280168_().m_252880_(-139f, -95f, 0f);
        panel(graphics, 32, 49, 214, 88, 0xF51C1C1C);
        outline(graphics, 32, 49, 214, 88, TEXT);
        // DOUBLED! appears when exactly twice the stake comes back, as with 4 staked and 8
        // returned. Any other gain says YOU WIN!, a partial return says PARTIAL LOSS, and zero
        // says WAGER LOST.
        centered(graphics, won ? returned == staked * 2 ? "DOUBLED!" : "YOU WIN!"
                : returned > 0 ? "PARTIAL LOSS" : "WAGER LOST", 139, 59, TEXT);

        ItemStack item = f_97732_.getLastBet();
        graphics.m_280480_(item, 94, 80);
        centered(graphics, won ? "+" : "-", 139, 84, TEXT);
        if (won) {
            graphics.m_280480_(item, 167, 80);
        } else {
            // The lost item sinks 1 pixel every 90 ms, up to 18, with a bar drawn across it.
            int fall = reduced() ? 0 : (int) Math.min(18L, (now - resultAt) / 90L);
            graphics.m_280480_(item, 167, 80 + fall);
            graphics.m_280509_(168, 84 + fall, 181, 86 + fall, 0xFFE0E0E0);
        }
        centered(graphics, staked + " -> " + returned + " items", 139, 114, TEXT);
        graphics.m_280168_().m_85849_();
    }

    /**
     * Right-aligned at the given x, it shows the hand total, then the outcome name unless NONE,
     * then x2 for a doubled stake. Totals over 21 use LOSS_COLOR. It is hidden while dealing.
     */
    private void handBadge(GuiGraphics graphics, int hand, int right, boolean hidden) {
        if (hidden) {
            return;
        }
        String outcome = f_97732_.getHandOutcome(hand).name();
        String text = String.valueOf(f_97732_.getHandTotal(hand));
        if (!outcome.equals("NONE")) {
            text = text + " " + outcome;
        }
        if (f_97732_.getHandStakeMultiplier(hand) == 2) {
            text = text + " x2";
        }
        right(graphics, text, right, 99, f_97732_.getHandTotal(hand) > 21 ? LOSS_COLOR : TEXT);
    }

    /**
     * MACHINE mode draws a screen face whose eyes pulse on a sine with a period of about 3.1 s.
     * Otherwise it draws a face that blinks for 140 ms every 4200 ms. Reduced motion freezes both.
     */
    private void drawDealerPortrait(GuiGraphics graphics, long now) {
        int x = 307;
        int y = 43;
        if (f_97732_.getDealerMode() == BlackjackMenu.DealerMode.MACHINE) {
            rounded(graphics, x, y + 2, 32, 22, 0xFF787878);
            rounded(graphics, x + 2, y + 4, 28, 16, 0xFF292929);
            int eye = reduced() ? 180 : (int) (185 + 60 * Math.sin(now / 500.0));
            graphics.m_280509_(x + 6, y + 8, x + 12, y + 11, (eye << 24) | 0x00EEEEEE);
            graphics.m_280509_(x + 20, y + 8, x + 26, y + 11, (eye << 24) | 0x00EEEEEE);
            graphics.m_280509_(x + 11, y + 15, x + 22, y + 16, NEUTRAL);
            return;
        }
        rounded(graphics, x + 6, y + 1, 20, 18, 0xFFB6B6B6);
        rounded(graphics, x + 5, y, 22, 6, 0xFF2D2D2D);
        boolean blink = !reduced() && now % 4200L < 140L;
        graphics.m_280509_(x + 10, y + 8, x + 12, y + (blink ? 9 : 10), 0xFF343434);
        graphics.m_280509_(x + 21, y + 8, x + 23, y + (blink ? 9 : 10), 0xFF343434);
        graphics.m_280509_(x + 14, y + 14, x + 20, y + 15, 0xFF6D6D6D);
        rounded(graphics, x + 2, y + 19, 28, 6, 0xFF343434);
        graphics.m_280509_(x + 14, y + 19, x + 19, y + 24, TEXT);
        graphics.m_280509_(x + 12, y + 20, x + 21, y + 22, ACCENT);
    }

    /**
     * Spaces the row's cards with CardMotion.spacing over span and skips cards whose start is
     * still ahead. A dealt card slides from near (254, 46) to its slot. A revealed card flips in
     * place by squeezing its width with abs(2p - 1), narrowest at p = 0.5, where the back changes
     * to the face.
     */
    private void drawRow(GuiGraphics graphics, int row, int x, int y, int span, long now) {
        int count = 0;
        for (CardView candidate : cards) {
            if (candidate.row == row) {
                count++;
            }
        }
        int spacing = CardMotion.spacing(count, span);
        for (CardView view : cards) {
            if (view.row != row || now < view.start) {
                continue;
            }
            float progress = CardMotion.progress(now, view.start, reduced(), view.duration);
            float eased = CardMotion.ease(progress);
            float targetX = x + view.index * spacing;
            // The slide offset starts at the full distance from the deal point when eased is 0 and
            // shrinks to nothing at eased 1.
            float dealX = view.reveal ? 0f : (1f - eased) * (254f - targetX);
            float dealY = view.reveal ? 0f : (1f - eased) * (46 - y);
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(targetX + dealX, y + dealY, 0f);
            if (view.reveal && progress < 1f) {
                // Scales about the card's horizontal middle: it shifts by half the 27-pixel width,
                // scales, and shifts back. The 0.06 floor keeps a sliver visible.
                graphics.m_280168_().m_85837_(27 / 2.0, 0.0, 0.0);
                graphics.m_280168_().m_85841_(Math.max(0.06f, Math.abs(2f * progress - 1f)), 1f, 1f);
                graphics.m_280168_().m_85837_(-27 / 2.0, 0.0, 0.0);
            }
            drawCard(graphics, view.reveal && progress < 0.5f ? -1 : view.value);
            graphics.m_280168_().m_85849_();
        }
    }

    /**
     * A negative value draws a card back with a dot grid. Otherwise the rank comes from value % 13
     * and the suit from value / 13, with suits 1 and 2 in lighter ink.
     */
    private void drawCard(GuiGraphics graphics, int value) {
        rounded(graphics, 1, 2, 27, 38, 0x66000000);
        rounded(graphics, 0, 0, 27, 38, value < 0 ? 0xFFF0F0F0 : 0xFFE4E4E4);
        rounded(graphics, 1, 1, 25, 36, value < 0 ? 0xFF424242 : 0xFFF9F9F9);
        if (value < 0) {
            outline(graphics, 3, 3, 21, 32, 0xFF919191);
            for (int y = 7; y < 33; y += 6) {
                for (int x = 6; x < 23; x += 6) {
                    graphics.m_280509_(x, y, x + 2, y + 2, 0xFFF0F0F0);
                }
            }
            return;
        }

        int suit = value / 13;
        int ink = suit == 1 || suit == 2 ? 0xFF5A5A5A : 0xFF333333;
        label(graphics, RANKS[value % 13], 3, 3, ink);
        drawSuit(graphics, suit, 13, 21, ink);
        graphics.m_280509_(4, 33, 23, 34, 0xFFD6D6D6);
    }

    /**
     * Builds the suit glyph from filled rectangles around the centre. Suit 2 uses rows that widen
     * then narrow, suit 1 uses two lobes over a narrowing wedge, and suit 3 uses three lobes. Any
     * other value uses a widening top, and it and suit 3 share a stem and base.
     */
    private static void drawSuit(GuiGraphics graphics, int suit, int centerX, int centerY, int color) {
        if (suit == 2) {
            for (int y = -5; y <= 5; y++) {
                graphics.m_280509_(centerX - (5 - Math.abs(y)) / 2, centerY + y,
                        centerX + (5 - Math.abs(y)) / 2 + 1, centerY + y + 1, color);
            }
        } else if (suit == 1) {
            rounded(graphics, centerX - 5, centerY - 4, 5, 5, color);
            rounded(graphics, centerX, centerY - 4, 5, 5, color);
            for (int row = 0; row < 5; row++) {
                graphics.m_280509_(centerX - 4 + row, centerY + row, centerX + 5 - row, centerY + row + 1, color);
            }
        } else {
            if (suit == 3) {
                rounded(graphics, centerX - 2, centerY - 5, 5, 5, color);
                rounded(graphics, centerX - 5, centerY - 1, 5, 5, color);
                rounded(graphics, centerX + 1, centerY - 1, 5, 5, color);
            } else {
                for (int row = 0; row < 7; row++) {
                    graphics.m_280509_(centerX - Math.min(row, 4), centerY - 5 + row,
                            centerX + Math.min(row, 4) + 1, centerY - 4 + row, color);
                }
            }
            graphics.m_280509_(centerX - 1, centerY, centerX + 2, centerY + 6, color);
            graphics.m_280509_(centerX - 3, centerY + 5, centerX + 4, centerY + 6, color);
        }
    }

    /**
     * Position is the launch point plus velocity times seconds, plus a 24 * t² downward term.
     * Sparks outside x 19 to 256 or y 42 to 169 are skipped. Alpha falls linearly from 220 to 0
     * over the spark's life.
     */
    private void drawSparks(GuiGraphics graphics, long now) {
        for (Spark spark : sparks) {
            float seconds = (now - spark.start) / 1000f;
            float age = Math.min(1f, (now - spark.start) / (float) spark.life);
            int x = (int) (spark.x + spark.vx * seconds);
            int y = (int) (spark.y + spark.vy * seconds + 24 * seconds * seconds);
            if (x < 19 || x > 256 || y < 42 || y > 169) {
                continue;
            }
            int alpha = (int) (220 * (1f - age));
            graphics.m_280509_(x, y, x + spark.size, y + spark.size, (alpha << 24) | (spark.color & 0x00FFFFFF));
        }
    }

    /**
     * Draws values 0 and 12 at 0.52 scale, rotated by -12 and 10 degrees about Axis.f_252403_, as
     * header decoration.
     */
    private void drawBrandCards(GuiGraphics graphics) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(269f, 5f, 0f);
        graphics.m_280168_().m_85841_(0.52f, 0.52f, 1f);
        graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(-12f));
        drawCard(graphics, 0);
        graphics.m_280168_().m_85849_();

        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(283f, 5f, 0f);
        graphics.m_280168_().m_85841_(0.52f, 0.52f, 1f);
        graphics.m_280168_().m_252781_(Axis.f_252403_.m_252977_(10f));
        drawCard(graphics, 12);
        graphics.m_280168_().m_85849_();
    }

    /**
     * The owner warning overrides every status. During split play the text names the active hand,
     * counted from 1.
     */
    private String statusText() {
        if (f_97732_.isOwnerPending()) {
            return "OWNER APPROACHING / Prepare to leave!";
        }
        return switch (f_97732_.getStatus()) {
            case BETTING -> "Your seat is ready. Place a wager.";
            case PLAYING -> f_97732_.getHandCount() > 1
                    ? "Your move / Hand " + (f_97732_.getActiveHandIndex() + 1)
                    : "Your move / H: Hit   S: Stand";
            case WIN -> "YOU WIN / Returned " + f_97732_.getPayoutCount() + " items";
            case BLACKJACK -> "BLACKJACK! / Returned " + f_97732_.getPayoutCount();
            case LOSS -> "HOUSE WINS / Stake lost";
            case DEALER_BLACKJACK -> "DEALER BLACKJACK / Stake lost";
            case PUSH -> "PUSH / Returned " + f_97732_.getPayoutCount() + " items";
            case MIXED -> "HANDS SETTLED / Returned " + f_97732_.getPayoutCount();
        };
    }

    private static int resultColor(BlackjackMenu.RoundStatus status) {
        return switch (status) {
            case WIN, BLACKJACK -> ACCENT;
            case LOSS, DEALER_BLACKJACK -> LOSS_COLOR;
            case PUSH, MIXED -> NEUTRAL;
            default -> GOOD;
        };
    }

    /**
     * The payout is given in hundredths: 200 prints 2x and 250 prints 2.50x.
     */
    private static String multiplier(int payoutX100) {
        return String.format(Locale.ROOT, payoutX100 % 100 == 0 ? "%.0fx" : "%.2fx",
                payoutX100 / 100.0);
    }

    private void label(GuiGraphics graphics, String text, int x, int y, int color) {
        graphics.m_280056_(f_96547_, text, x, y, color, false);
    }

    /**
     * Integer halving can shift odd-width text left by a pixel.
     */
    private void centered(GuiGraphics graphics, String text, int x, int y, int color) {
        label(graphics, text, x - f_96547_.m_92895_(text) / 2, y, color);
    }

    private void right(GuiGraphics graphics, String text, int x, int y, int color) {
        label(graphics, text, x - f_96547_.m_92895_(text), y, color);
    }

    private static void panel(GuiGraphics graphics, int x, int y, int width, int height, int fill) {
        rounded(graphics, x, y, width, height, 0xFF4C4C4C);
        rounded(graphics, x + 1, y + 1, width - 2, height - 2, fill);
    }

    /**
     * Three overlapping fills leave three pixels out of each corner: one inset 2 horizontally, one
     * inset 2 vertically, and one inset 1 both ways.
     */
    private static void rounded(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        graphics.m_280509_(x + 2, y, x + width - 2, y + height, color);
        graphics.m_280509_(x, y + 2, x + width, y + height - 2, color);
        graphics.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, color);
    }

    /**
     * Four 1-pixel edges drawn inside the given rectangle.
     */
    private static void outline(GuiGraphics graphics, int x, int y, int width, int height, int color) {
        graphics.m_280509_(x, y, x + width, y + 1, color);
        graphics.m_280509_(x, y + height - 1, x + width, y + height, color);
        graphics.m_280509_(x, y, x + 1, y + height, color);
        graphics.m_280509_(x + width - 1, y, x + width, y + height, color);
    }

    /**
     * The body is empty, so the base class draws nothing for this call.
     */
    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    /**
     * A button with its own drawing: a hover glow that eases toward full while hovered and
     * enabled, an outline when m_93696_ is true, and label text shrunk to fit.
     */
    private static final class TableButton extends Button {
        private Component help;
        private int action = -1;
        private float hover;
        /**
         * Time of the previous draw, used to make the hover easing independent of frame rate.
         */
        private long lastFrame = now();

        TableButton(int x, int y, int width, int height, String text, OnPress pressed) {
            super(x, y, width, height, Component.m_237113_(text), pressed, f_252438_);
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            long now = now();
            // delta is the elapsed ms divided by 100, capped at 1. The glow moves that fraction of
            // the remaining gap per frame, and reduced motion jumps straight to the target.
            float delta = Math.min(1f, (now - lastFrame) / 100f);
            lastFrame = now;
            float target = m_198029_() && f_93623_ ? 1f : 0f;
            hover += (target - hover) * (reduced() ? 1f : delta);
            int x = m_252754_();
            int y = m_252907_();
            int width = m_5711_();
            int height = m_93694_();
            rounded(graphics, x, y + 2, width, height, 0x44000000);
            rounded(graphics, x, y, width, height, f_93623_ ? 0xFFF0F0F0 : 0xFF4D4D4D);
            rounded(graphics, x + 1, y + 1, width - 2, height - 2, f_93623_ ? 0xFF414141 : 0xFF262626);
            if (hover > 0.01f) {
                rounded(graphics, x + 1, y + 1, width - 2, height - 2, ((int) (48 * hover) << 24) | 0x00EEEEEE);
            }
            if (m_93696_()) {
                outline(graphics, x - 2, y - 2, width + 4, height + 4, TEXT);
            }
            Minecraft minecraft = Minecraft.m_91087_();
            String text = m_6035_().getString();
            // Shrinks the text only when it is wider than the button minus 6. For example, text 60
            // wide in a 43-wide button scales to 37 / 60. max(1, ...) avoids dividing by zero for
            // empty text.
            float scale = Math.min(1f, (width - 6f) / Math.max(1, minecraft.f_91062_.m_92895_(text)));
            graphics.m_280168_().m_85836_();
            // Centres vertically using the 8-pixel line height after scaling.
            graphics.m_280168_().m_252880_(x + width / 2f, y + (height - 8f * scale) / 2f, 0f);
            graphics.m_280168_().m_85841_(scale, scale, 1f);
            graphics.m_280056_(minecraft.f_91062_, text, -minecraft.f_91062_.m_92895_(text) / 2, 0,
                    f_93623_ ? TEXT : 0xFF919191, false);
            graphics.m_280168_().m_85849_();
        }

        @Override
        public void m_7435_(SoundManager manager) {
            // Plays the table's own click sound instead of the vanilla one.
            BlackjackScreen.sound(SoundEvents.f_12490_.m_203334_(), 1.15f, 0.22f);
        }
    }
    /**
     * row is 0 for the dealer and 1 or 2 for the player's hands. A value below 0 is face down.
     * start and duration use the now() clock, and reveal marks a flip rather than a slide.
     */
    private record CardView(int row, int index, int value, long start, boolean reveal, long duration) {
    }

    /**
     * A sound with pitch and volume, queued to play at time at.
     */
    private record Note(SoundEvent sound, float pitch, float volume, long at) {
    }

    /**
     * Launch time and life in ms, start position in layout pixels, velocity in pixels per second,
     * ARGB colour and square size.
     */
    private record Spark(long start, int life, float x, float y, float vx, float vy, int color, int size) {
    }

}
