/*
 * Draws a three-reel slot machine panel with a wager area, a vault pick view and a paytable, and
 * turns button clicks into numeric ids passed to send. The screen is laid out in a fixed 420 by
 * 376 virtual space. m_7856_ derives uiScale from the real size, m_88315_ scales drawing by it,
 * and the mouse overrides divide input coordinates by it so that clicks land on the scaled layout.
 * Each tick, m_181908_ calls update to relabel, show and enable buttons from f_97732_.value and
 * money readings, and plays sounds when the reel or phase values change. m_7286_ and its helpers
 * paint from the same readings, and the paytable flag swaps the reel view for the payout list.
 */
package com.miriza.blackjackgamble.client;

import com.miriza.blackjackgamble.config.TableClientConfig;
import com.miriza.blackjackgamble.game.SlotEngine;
import com.miriza.blackjackgamble.menu.SlotMachineMenu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;

/** Slot machine UI. It only sends button ids to the server. */
public final class SlotMachineScreen extends AbstractContainerScreen<SlotMachineMenu> {
    private static final int GOLD = 0xFFD9B76C;
    private static final int WHITE = 0xFFF3EFE7;
    private static final int MUTED = 0xFFAAA39A;
    /**
     * m_7856_ keeps this between 0.10 and 1, so the panel is only ever shrunk and every division
     * by it stays finite.
     */
    private float uiScale = 1f;
    /**
     * Toggled only by the paytable button; while set, update hides the spin, repeat and pick
     * buttons and m_88315_ asks for the wager to be hidden.
     */
    private boolean paytable;
    private Button spin;
    private Button repeat;
    private Button paytableButton;
    private Button speed;
    /**
     * Holds the three vault pick buttons, rebuilt on each m_7856_ run; update shows them only in
     * the VAULT phase.
     */
    private final List<Button> picks = new ArrayList<>();
    /**
     * Starts at -1, which matches no phase, so the first tick always counts as a phase change; a
     * result sound plays only on a change away from SPINNING.
     */
    private int previousPhase = -1;
    /**
     * Last seen value(16 + i) for each reel; starting at -1 lets a positive reading on the first
     * tick play a reel-stop sound.
     */
    private final int[] previousReels = {-1, -1, -1};
    private long changedAt;

    public SlotMachineScreen(SlotMachineMenu menu, Inventory inventory, Component title) {
        // The 420 by 376 panel size set here is what m_7856_ divides by and what m_7286_ fills and
        // centers text in.
        super(menu, inventory, title); f_97726_ = 420; f_97727_ = 376;
    }

    /**
     * Ids used across this class are 0 spin, 1 repeat, 2 stop reels, 3 leave, 4 speed and 10 to 12
     * for the vault picks; nothing is sent while either f_96541_ or its f_91072_ is null.
     */
    private void send(int id) { if (f_96541_ != null && f_96541_.f_91072_ != null) f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, id); }
    /**
     * Offsets panel-relative x and y by f_97735_ and f_97736_, gives every button a height of 22,
     * and returns it after m_142416_ so callers can keep a reference.
     */
    private Button button(String text, int x, int y, int width, Runnable click) { return m_142416_(new GoldButton(f_97735_ + x, f_97736_ + y, width, 22, text, click)); }

    @Override protected void m_7856_() {
        // The smaller axis ratio wins. For a 300 by 250 screen, 288/420 is about 0.686 and 238/376
        // is about 0.633, so uiScale is about 0.633.
        uiScale = Math.max(.10f, Math.min(1f, Math.min((f_96543_ - 12f) / f_97726_, (f_96544_ - 12f) / f_97727_)));
        // Enlarging the dimensions by 1/uiScale makes the scaled drawing fill the real screen; in
        // the example above, 300 by 250 becomes 474 by 395 before super.m_7856_ runs with these
        // values.
        f_96543_ = (int) Math.ceil(f_96543_ / uiScale); f_96544_ = (int) Math.ceil(f_96544_ / uiScale);
        // Clearing picks before re-adding keeps the list from holding buttons from an earlier run.
        super.m_7856_(); picks.clear();
        speed = button("SPEED 1x", 14, 337, 104, () -> send(4));
        spin = button("SPIN", 82, 239, 126, () -> send(0));
        // While value(0) is 1 this button sends 2 and is labelled "STOP REELS"; otherwise it sends 1.
        repeat = button("REPEAT BET", 214, 239, 124, () -> send(f_97732_.value(0) == SlotEngine.SPINNING ? 2 : 1));
        paytableButton = button("PAYTABLE", 14, 311, 104, () -> { paytable = !paytable; update(); });
        button("LEAVE", 310, 347, 96, () -> send(3));
        // vault is a per-iteration copy, so each lambda sends its own id of 10, 11 or 12 rather
        // than the final loop value.
        for (int i = 0; i < 3; i++) { final int vault = i; picks.add(button("PICK VAULT " + (i + 1), 58 + i * 106, 208, 92, () -> send(10 + vault))); }
        update();
    }

    private void update() {
        // update is also reached from the paytable lambda and each tick, so it must do nothing
        // before m_7856_ has created the buttons.
        if (spin == null) return;
        // The speed index is capped at 6 before it indexes SlotEngine.SPEEDS.
        speed.m_93666_(Component.m_237113_("SPEED " + SlotEngine.SPEEDS[Math.min(6, f_97732_.value(27))] + "x"));
        boolean idle = f_97732_.value(0) == SlotEngine.IDLE;
        // Spin and repeat are hidden while the paytable is shown and during the vault state, value(0)
        // == 2.
        spin.f_93624_ = repeat.f_93624_ = !paytable && f_97732_.value(0) != SlotEngine.VAULT;
        // Spin is active only when value(0) is 0 and there are free spins or slot 0 holds an item.
        spin.f_93623_ = idle && (f_97732_.value(4) > 0 || !f_97732_.m_38853_(0).m_7993_().m_41619_());
        // Repeat stays clickable during SPINNING, where it acts as the stop button, and while idle
        // only if stakeItem() is non-empty.
        repeat.f_93623_ = f_97732_.value(0) == SlotEngine.SPINNING || (idle && !f_97732_.stakeItem().m_41619_());
        spin.m_93666_(Component.m_237113_(f_97732_.value(4) > 0 ? "FREE SPIN (" + f_97732_.value(4) + ")" : "SPIN WAGER"));
        repeat.m_93666_(Component.m_237113_(f_97732_.value(0) == SlotEngine.SPINNING ? "STOP REELS" : f_97732_.value(4) > 0 ? "FREE SPIN" : "REPEAT BET"));
        // Pick buttons are visible only in VAULT with the reels shown, which mirrors the rule that
        // hides spin and repeat.
        for (Button b : picks) b.f_93624_ = !paytable && f_97732_.value(0) == SlotEngine.VAULT;
        paytableButton.m_93666_(Component.m_237113_(paytable ? "BACK TO REELS" : "PAYTABLE"));
    }

    private void sound(SoundEvent event, float pitch) {
        // Plays nothing when the SOUNDS setting is off; the volume is 0.35 times the VOLUME
        // setting, so a VOLUME of 1 gives 0.35.
        if (f_96541_ != null && TableClientConfig.SOUNDS.get()) f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_119755_(event, pitch, .35f * TableClientConfig.VOLUME.get().floatValue()));
    }

    @Override protected void m_181908_() {
        // Running update each tick keeps labels and enabled states in step with values that change
        // on the other side of send.
        super.m_181908_(); update();
        for (int i = 0; i < 3; i++) {
            int value = f_97732_.value(16 + i);
            // Pitches step by 0.20 per reel, giving 0.90, 1.10 and 1.30, so the three stops are
            // told apart; a value of 0 or less plays nothing.
            if (value != previousReels[i] && value > 0) sound(SoundEvents.f_12490_.m_203334_(), .90f + i * .20f);
            previousReels[i] = value;
        }
        if (previousPhase != f_97732_.value(0)) {
            changedAt = System.currentTimeMillis();
            // The result sound is chosen in order: VAULT first, at pitch 1.25, then a positive
            // money(6), then the remaining event, each at pitch 1.
            if (previousPhase == SlotEngine.SPINNING) sound(f_97732_.value(0) == SlotEngine.VAULT ? SoundEvents.f_12275_ : f_97732_.money(6) > 0 ? SoundEvents.f_11871_ : SoundEvents.f_12209_.m_203334_(), f_97732_.value(0) == SlotEngine.VAULT ? 1.25f : 1f);
            previousPhase = f_97732_.value(0);
        }
    }

    /**
     * Left with an empty body, so nothing from the superclass's version is drawn at this step; all
     * text comes from m_7286_.
     */
    @Override protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {}
    @Override public void m_88315_(GuiGraphics g, int mx, int my, float partial) {
        // Passes true to hideWager while the paytable or vault view covers the wager area.
        f_97732_.hideWager(paytable || f_97732_.value(0) == SlotEngine.VAULT);
        g.m_280168_().m_85836_();
        g.m_280168_().m_85841_(uiScale, uiScale, 1f);
        m_280273_(g);
        // Mouse coordinates are divided by uiScale so hover checks compare against the same
        // unscaled layout the pose scaling draws.
        super.m_88315_(g, (int) (mx / uiScale), (int) (my / uiScale), partial);
        m_280072_(g, (int) (mx / uiScale), (int) (my / uiScale));
        g.m_280168_().m_85849_();
    }
    /**
     * Every input override divides positions by uiScale; drags also divide their deltas, while
     * m_6050_ passes its scroll delta through unchanged.
     */
    @Override public boolean m_6375_(double x, double y, int button) { return super.m_6375_(x / uiScale, y / uiScale, button); }
    @Override public boolean m_6348_(double x, double y, int button) { return super.m_6348_(x / uiScale, y / uiScale, button); }
    @Override public boolean m_7979_(double x, double y, int button, double dx, double dy) { return super.m_7979_(x / uiScale, y / uiScale, button, dx / uiScale, dy / uiScale); }
    @Override public boolean m_6050_(double x, double y, double delta) { return super.m_6050_(x / uiScale, y / uiScale, delta); }
    @Override public void m_94757_(double x, double y) { super.m_94757_(x / uiScale, y / uiScale); }
    private void text(GuiGraphics g, String s, int x, int y, int color) { g.m_280056_(f_96547_, s, x, y, color, false); }
    /** Draws text shrunk to fit within max pixels. */
    private void fit(GuiGraphics g, String s, int x, int y, int max, int color) { float scale = Math.min(1f, max / (float) Math.max(1, f_96547_.m_92895_(s))); g.m_280168_().m_85836_(); g.m_280168_().m_252880_(x, y, 0); g.m_280168_().m_85841_(scale, scale, 1f); text(g, s, 0, 0, color); g.m_280168_().m_85849_(); }
    /**
     * Halving uses integer division, so odd widths sit one pixel left of true center.
     */
    private void center(GuiGraphics g, String s, int cx, int y, int color) { text(g, s, cx - f_96547_.m_92895_(s) / 2, y, color); }

    @Override protected void m_7286_(GuiGraphics g, float partial, int mx, int my) {
        // After this translate, every coordinate below is relative to the panel corner until the
        // pop at the end of the method.
        g.m_280168_().m_85836_(); g.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        g.m_280509_(0, 0, f_97726_, f_97727_, 0xFF111114); g.m_280637_(0, 0, f_97726_, f_97727_, GOLD);
        g.m_280509_(2, 2, f_97726_ - 2, 37, 0xFF34242A); center(g, "GAMBLING CASINO  /  LUCKY STARS", f_97726_ / 2, 15, WHITE);
        g.m_280509_(14, 39, f_97726_ - 14, 41, GOLD);
        if (paytable) paytable(g); else {
            center(g, f_97732_.value(0) == SlotEngine.SPINNING ? "REELS IN MOTION" : f_97732_.value(0) == SlotEngine.VAULT ? "STAR FEATURE UNLOCKED" : "THREE REELS / ONE PAYLINE", f_97726_ / 2, 50, GOLD);
            if (f_97732_.value(0) != SlotEngine.VAULT) {
                g.m_280509_(52, 106, 368, 109, GOLD);
                for (int i = 0; i < 3; i++) {
                    int left = 82 + i * 86, top = 65, bottom = 154;
                    g.m_280509_(left - 3, top, left + 77, bottom, GOLD); g.m_280509_(left, top + 3, left + 74, bottom - 3, 0xFFF2EEE3);
                    int locked = f_97732_.value(16 + i) - 1;
                    // While a reel is unlocked and spinning, the shown symbol cycles through ids 0
                    // to 6, with each reel offset by 3. If the time term is 1000, the reels show
                    // 6, 2 and 5.
                    int preview = locked < 0 && f_97732_.value(0) == SlotEngine.SPINNING ? (int) (((long) (System.currentTimeMillis() * SlotEngine.SPEEDS[Math.min(6, f_97732_.value(27))]) / 120L + i * 3L) % 7L) : locked;
                    if (preview >= 0) {
                        // The bob offset is 0 for locked reels, outside SPINNING, or with
                        // REDUCED_MOTION on; otherwise it runs from 0 to 13 pixels and repeats
                        // every 350 ms.
                        int bob = preview == locked && locked >= 0 || f_97732_.value(0) != SlotEngine.SPINNING || TableClientConfig.REDUCED_MOTION.get() ? 0 : (int) ((System.currentTimeMillis() / 25L) % 14L);
                        symbol(g, preview, left + 21, 85 + bob, 1f);
                    } else symbol(g, 6, left + 21, 85, 1f);
                    // A locked value of 0 means no symbol, so an idle unlocked reel shows id 6
                    // with "READY", and a spinning unlocked reel shows "..." over its cycling
                    // symbol.
                    center(g, locked < 0 && f_97732_.value(0) == SlotEngine.SPINNING ? "..." : preview >= 0 ? SlotEngine.SYMBOLS[preview] : "READY", left + 37, 136, 0xFF34242A);
                }
                // The first match wins: the phase checks, then value(2) == 0, then the vault
                // payout money(8), then the reel return money(6), and only then the loss text.
                fit(g, f_97732_.value(0) == SlotEngine.SPINNING ? f_97732_.value(5) == 1 ? "FREE SPIN / NO ITEMS CHARGED" : "GOOD LUCK"
                    : f_97732_.value(0) == SlotEngine.VAULT ? "PICK ONE VAULT, THEN PLAY YOUR FREE SPINS" : f_97732_.value(2) == 0 ? "Place your item wager below"
                    : f_97732_.money(8) > 0 ? "VAULT PAID " + f_97732_.money(8) + " ITEMS" : f_97732_.money(6) > 0 ? "REELS RETURNED " + f_97732_.money(6) + " ITEMS" : "NO MATCH / WAGER LOST", 38, 169, 344, WHITE);
                fit(g, "Stake " + f_97732_.value(3) + "  |  Free spins " + f_97732_.value(4) + "  |  Feature returns " + f_97732_.money(10), 38, 184, 344, MUTED);
                g.m_280509_(162, 198, f_97726_ - 162, 233, 0xFF29252B); g.m_280637_(199, 206, 22, 22, GOLD);
                center(g, f_97732_.locked() ? "LOCKED STAKE" : "WAGER", f_97726_ / 2, 194, GOLD);
                // The stake item and its count value(3) are drawn only when locked() is true and
                // the item is non-empty.
                if (f_97732_.locked() && !f_97732_.stakeItem().m_41619_()) { g.m_280480_(f_97732_.stakeItem(), 202, 209); text(g, "x" + f_97732_.value(3), 232, 214, WHITE); }
            }
            if (f_97732_.value(0) == SlotEngine.VAULT) vault(g);
        }
        fit(g, "Leaving finishes the paid spin and every earned free spin.", 15, 270, 390, MUTED);
        text(g, "INVENTORY", 132, 278, MUTED);
        // Draws backgrounds only, three rows of nine 18-pixel cells plus a separate row at y 346.
        for (int row = 0; row < 3; row++) for (int col = 0; col < 9; col++) slot(g, 131 + col * 18, 286 + row * 18);
        for (int col = 0; col < 9; col++) slot(g, 131 + col * 18, 346);
        fit(g, "2+ STARS", 14, 286, 105, GOLD); fit(g, "Free spins + vault", 14, 298, 105, MUTED);
        // The value(26) states take precedence over the heat readout, and a value(25) of 0 shows "HEAT
        // OFF".
        fit(g, f_97732_.value(26) == 1 ? "OWNER INCOMING" : f_97732_.value(26) == 2 ? "HOUSE COOLING" : f_97732_.value(25) == 0 ? "HEAT OFF" : "HEAT " + f_97732_.value(24) + " / " + f_97732_.value(25), 310, 284, 96, f_97732_.value(26) == 1 ? 0xFFD83A52 : GOLD);
        g.m_280168_().m_85849_();
    }
    private void slot(GuiGraphics g, int x, int y) { g.m_280509_(x, y, x + 18, y + 18, 0xFF07070A); g.m_280637_(x, y, 18, 18, 0xFF524A44); }
    private void vault(GuiGraphics g) {
        g.m_280509_(42, 64, 378, 235, 0xFF281C31); g.m_280637_(42, 64, 336, 171, GOLD); center(g, "THE STAR VAULT", f_97726_ / 2, 76, GOLD); center(g, "Choose one sealed prize", f_97726_ / 2, 93, WHITE);
        // The three boxes are identical and drawn from fixed coordinates only, so no prize is
        // shown until the pick is sent.
        for (int i = 0; i < 3; i++) { int x = 76 + i * 106; g.m_280509_(x, 111, x + 55, 195, 0xFF101016); g.m_280637_(x, 111, 55, 84, GOLD); symbol(g, 6, x + 12, 135, 1f); center(g, "?", x + 27, 176, WHITE); }
        center(g, "3x / 5x / 10x / 15x / 25x YOUR STAKE", f_97726_ / 2, 244, GOLD); center(g, f_97732_.value(4) + " free spins are waiting", f_97726_ / 2, 257, MUTED);
    }
    private void paytable(GuiGraphics g) {
        center(g, "THE LUCKY STARS PAYTABLE", f_97726_ / 2, 53, GOLD); text(g, "THREE MATCHING SYMBOLS", 45, 76, MUTED); text(g, "TOTAL RETURN", 290, 76, MUTED);
        // Row colors alternate on i % 2, and symbols drawn at 0.40 scale fit the 19-pixel row
        // pitch.
        for (int i = 0; i < 7; i++) { int y = 93 + i * 19; g.m_280509_(42, y - 3, 378, y + 15, i % 2 == 0 ? 0xFF28212A : 0xFF17151B); symbol(g, i, 48, y - 2, .40f); text(g, SlotEngine.SYMBOLS[i], 76, y, WHITE); text(g, SlotEngine.TRIPLES[i] + "x", 307, y, GOLD); }
        fit(g, "Exactly two matching symbols return your stake (1x).", 44, 231, 332, WHITE); fit(g, "Two or three stars also award 6 free spins + one vault pick.", 44, 244, 332, GOLD); fit(g, "Free-spin awards cap at 24 per paid spin. No armor bonus.", 44, 257, 332, MUTED);
    }

    /** Draws slot symbol id at x, y with the given scale; id 6 is the star. */
    public void symbol(GuiGraphics g, int id, int x, int y, float scale) {
        // The push, translate and scale let each case draw in local coordinates; the pop at the
        // end restores the caller's pose.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0);
        g.m_280168_().m_85841_(scale, scale, 1f);
        switch (id) {
            case 0 -> { g.m_280509_(4, 13, 16, 27, 0xFFB32942); g.m_280509_(18, 13, 30, 27, 0xFFD33A51); g.m_280509_(7, 15, 10, 18, 0xFFFFA3AD); g.m_280509_(11, 4, 14, 15, 0xFF367B4C); g.m_280509_(13, 4, 25, 7, 0xFF367B4C); g.m_280509_(23, 6, 26, 15, 0xFF367B4C); }
            case 1 -> { g.m_280509_(3, 8, 30, 23, 0xFFE4BF3C); g.m_280509_(7, 4, 26, 27, 0xFFE4BF3C); g.m_280509_(9, 7, 23, 10, 0xFFFFE88F); g.m_280509_(26, 5, 31, 10, 0xFF4D9A54); }
            case 2 -> { g.m_280509_(7, 9, 26, 24, 0xFFCD9439); g.m_280509_(10, 5, 23, 12, GOLD); g.m_280509_(4, 22, 29, 26, GOLD); g.m_280509_(13, 27, 20, 30, 0xFF8B582D); g.m_280509_(11, 10, 14, 20, 0xFFF9DB84); }
            case 3 -> { for (int i = 0; i < 15; i++) { int half = i < 5 ? 8 + i : 22 - i; g.m_280509_(16 - half, 6 + i, 17 + half, 7 + i, i < 5 ? 0xFF92F4E3 : 0xFF33BCA9); } g.m_280509_(13, 8, 16, 21, 0xFFCCFFF6); }
            case 4 -> { g.m_280509_(5, 1, 28, 32, 0xFFF4F0E7); text(g, "A", 8, 4, 0xFF17171A); for (int i = 0; i < 7; i++) g.m_280509_(16 - i, 12 + i, 17 + i, 13 + i, 0xFF17171A); g.m_280509_(15, 17, 18, 25, 0xFF17171A); g.m_280509_(12, 24, 21, 26, 0xFF17171A); }
            // A nested push scales only the "7" by 3 inside this symbol's own pose.
            case 5 -> { g.m_280168_().m_85836_(); g.m_280168_().m_252880_(5, 1, 0); g.m_280168_().m_85841_(3f, 3f, 1f); text(g, "7", 0, 0, 0xFFC83149); g.m_280168_().m_85849_(); }
            // Each '1' cell fills a 3 by 3 square, so the 11 by 10 pattern covers 33 by 30 local
            // pixels.
            case 6 -> { String[] gem = {"00000100000", "00001110000", "00001110000", "11111111111", "01111111110", "00111111100", "00111111100", "01110011110", "01100001110", "01000000010"}; for (int row = 0; row < gem.length; row++) for (int col = 0; col < 11; col++) if (gem[row].charAt(col) == '1') g.m_280509_(col * 3, row * 3, col * 3 + 3, row * 3 + 3, GOLD); }
            // Ids outside 0 to 6 draw nothing, while the push and pop still stay balanced.
            default -> { }
        }
        g.m_280168_().m_85849_();
    }

    private final class GoldButton extends Button {
        GoldButton(int x, int y, int width, int height, String text, Runnable click) { super(x, y, width, height, Component.m_237113_(text), button -> click.run(), f_252438_); }
        @Override protected void m_87963_(GuiGraphics g, int mx, int my, float partial) {
            int x = m_252754_(), y = m_252907_(), w = m_5711_(), h = m_93694_();
            // The button is highlighted only when it is active (f_93623_) and m_198029_() is true,
            // so disabled buttons never highlight.
            boolean hot = f_93623_ && m_198029_();
            g.m_280509_(x, y, x + w, y + h, hot ? 0xFF725939 : 0xFF302630); g.m_280637_(x, y, w, h, hot ? WHITE : GOLD);
            if (m_93696_()) g.m_280637_(x - 1, y - 1, w + 2, h + 2, WHITE);
            // The label keeps 5 pixels of padding on each side and is shrunk by fit to w - 10;
            // inactive buttons get the grey color.
            SlotMachineScreen.this.fit(g, m_6035_().getString(), x + 5, y + 7, w - 10, f_93623_ ? WHITE : 0xFF817C76);
        }
    }
}
