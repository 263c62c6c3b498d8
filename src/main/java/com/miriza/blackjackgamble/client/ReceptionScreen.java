/*
 * Shows the reception book inside a menu screen, scaled down to fit small windows. While the menu
 * reports showingRules(), it shows chapter pages with navigation and a hit/stand quiz on page 9;
 * otherwise it shows YES/NO buttons. Button clicks and keys change page, question and answers, and
 * every change ends in update(), which resets button visibility, labels and enabled state.
 * update() also runs each tick. m_7286_ draws TutorialBook or GameTutorialBook, chosen by the
 * menu's rule(7). Each action button sends its number through answer().
 */
package com.miriza.blackjackgamble.client;

import com.miriza.blackjackgamble.menu.ReceptionMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import org.lwjgl.glfw.GLFW;

public final class ReceptionScreen extends AbstractContainerScreen<ReceptionMenu> {
    /**
     * These are created in m_7856_, and update() reads all of them, so update() must only run
     * after m_7856_.
     */
    private BookButton yes, no, close, back, next, hit, stand, nextHand;
    private final List<BookButton> chapters = new ArrayList<>();
    /**
     * Each entry is -1 while unanswered, or 0 or 1 for the first or second choice. The length
     * follows TutorialBook.QUESTIONS even when GameTutorialBook supplies the questions.
     */
    private final int[] answers = new int[TutorialBook.QUESTIONS.length];
    /**
     * page is kept in 0 to CHAPTERS.length - 1 by turn(). question indexes answers.
     */
    private int page, question;
    private float uiScale = 1;
    private TutorialBook book;
    private GameTutorialBook gameBook;

    public ReceptionScreen(ReceptionMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // Panel size. m_7856_ divides the window by these values to get uiScale.
        f_97726_ = 460;
        f_97727_ = 310;
        Arrays.fill(answers, -1);
    }

    /**
     * Sends the action number (0 YES, 1 NO, 2 CLOSE BOOK) with the menu's f_38840_. Nothing is
     * sent while f_96541_ or its f_91072_ is null.
     */
    private void answer(int action) {
        if (f_96541_ != null && f_96541_.f_91072_ != null) {
            f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, action);
        }
    }

    /**
     * Positions are relative to the panel origin f_97735_, f_97736_. The button is registered
     * through m_142416_ so that it receives input and drawing.
     */
    private BookButton button(String text, int x, int y, int width, int height, Runnable action) {
        return m_142416_(new BookButton(f_97735_ + x, f_97736_ + y, width, height, text, action));
    }

    @Override
    protected void m_7856_() {
        // Shrink the whole book to fit small windows; the screen size is widened to match.
        uiScale = Math.max(0.1F, Math.min(1F, Math.min((f_96543_ - 12F) / f_97726_, (f_96544_ - 12F) / f_97727_)));
        // For a 300x200 window, uiScale = min(288/460, 188/310) ≈ 0.606. The virtual size then
        // becomes 495x330, so the 460x310 panel fits.
        f_96543_ = (int) Math.ceil(f_96543_ / uiScale);
        f_96544_ = (int) Math.ceil(f_96544_ / uiScale);
        // The superclass runs after the widening so that it lays out against the scaled size.
        super.m_7856_();
        book = new TutorialBook(f_96547_);
        gameBook = new GameTutorialBook(f_96547_);
        // Cleared so that another m_7856_ call does not stack duplicate chapter buttons.
        chapters.clear();
        for (int i = 0; i < TutorialBook.CHAPTERS.length; i++) {
            final int chapter = i;
            chapters.add(button(String.format(Locale.ROOT, "%02d %s", i + 1, TutorialBook.CHAPTERS[i]), 14, 54 + i * 17, 91, 16, () -> turn(chapter)));
        }
        yes = button("YES, I AM 18+", 128, 282, 178, 20, () -> answer(0));
        no = button("NO", 318, 282, 120, 20, () -> answer(1));
        // BACK, NEXT and CLOSE share row 282 with YES/NO. update() shows only one group at a time.
        back = button("< BACK", 128, 282, 66, 20, () -> turn(page - 1));
        next = button("NEXT >", 202, 282, 66, 20, () -> turn(page + 1));
        close = button("CLOSE BOOK", 354, 282, 84, 20, () -> answer(2));
        hit = button("HIT [H]", 132, 184, 88, 23, () -> choose(0));
        stand = button("STAND [S]", 228, 184, 88, 23, () -> choose(1));
        // On the last question this clears every answer and starts again at 0. Otherwise it moves
        // to the next question.
        nextHand = button("NEXT HAND", 324, 184, 110, 23, () -> {
            if (question == answers.length - 1) {
                Arrays.fill(answers, -1);
                question = 0;
            } else {
                question++;
            }
            update();
        });
        update();
    }

    private void turn(int target) {
        // For example, BACK on page 0 asks for -1 and stays at 0.
        page = Math.max(0, Math.min(TutorialBook.CHAPTERS.length - 1, target));
        update();
    }

    private void choose(int selected) {
        // A choice is only taken while reading page 9, and only for an unanswered question. An
        // answer therefore cannot be changed before the next hand.
        if (f_97732_.showingRules() && page == 9 && answers[question] < 0) {
            answers[question] = selected;
            update();
        }
    }

    private int score() {
        int score = 0;
        for (int i = 0; i < answers.length; i++) {
            // With rule(7) 0, choice 0 scores when hit() is true, and choice 1 scores when it is
            // false. Otherwise the choice must equal correct().
            if (answers[i] >= 0 && (f_97732_.rule(7) == 0 ? (answers[i] == 0) == TutorialBook.QUESTIONS[i].hit() :
                    answers[i] == GameTutorialBook.questions(f_97732_.rule(7))[i].correct())) {
                score++;
            }
        }
        return score;
    }

    private void update() {
        boolean reading = f_97732_.showingRules();
        yes.f_93624_ = no.f_93624_ = !reading;
        // Titles are read for every chapter button. GameTutorialBook.chapters(rule(7)) therefore
        // needs at least TutorialBook.CHAPTERS.length entries.
        String[] titles = f_97732_.rule(7) == 0 ? TutorialBook.CHAPTERS : GameTutorialBook.chapters(f_97732_.rule(7));
        for (int i = 0; i < chapters.size(); i++) {
            chapters.get(i).m_93666_(Component.m_237113_(String.format(Locale.ROOT, "%02d %s", i + 1, titles[i])));
        }
        // questions(rule(7)) is indexed by question, so it needs at least
        // TutorialBook.QUESTIONS.length entries.
        hit.m_93666_(Component.m_237113_(f_97732_.rule(7) == 0 ? "HIT [H]" : GameTutorialBook.questions(f_97732_.rule(7))[question].a()));
        stand.m_93666_(Component.m_237113_(f_97732_.rule(7) == 0 ? "STAND [S]" : GameTutorialBook.questions(f_97732_.rule(7))[question].b()));
        // The navigation, chapter and quiz buttons exist only while reading. YES/NO cover the
        // other state.
        close.f_93624_ = next.f_93624_ = back.f_93624_ = reading;
        back.f_93623_ = page > 0;
        next.f_93623_ = page < TutorialBook.CHAPTERS.length - 1;
        for (int i = 0; i < chapters.size(); i++) {
            chapters.get(i).f_93624_ = reading;
            chapters.get(i).selected = i == page;
        }
        nextHand.f_93624_ = stand.f_93624_ = hit.f_93624_ = reading && page == 9;
        // Once the current question is answered, hit and stand lock and NEXT HAND unlocks. The
        // chosen button stays highlighted.
        hit.f_93623_ = stand.f_93623_ = answers[question] < 0;
        nextHand.f_93623_ = answers[question] >= 0;
        hit.selected = answers[question] == 0;
        stand.selected = answers[question] == 1;
        nextHand.m_93666_(Component.m_237113_(question == answers.length - 1 ? "RESTART QUIZ" : "NEXT HAND >"));
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Refreshing every tick lets the screen follow changes to showingRules() or rule(7) made
        // by the menu.
        update();
    }

    @Override
    public boolean m_7933_(int key, int scan, int modifiers) {
        // Arrow keys and H/S are handled only while reading and with no modifier keys. Everything
        // else goes to the superclass.
        if (f_97732_.showingRules() && modifiers == 0) {
            if (key == GLFW.GLFW_KEY_RIGHT) {
                turn(page + 1);
                return true;
            }
            if (key == GLFW.GLFW_KEY_LEFT) {
                turn(page - 1);
                return true;
            }
            if (page == 9 && key == GLFW.GLFW_KEY_H) {
                choose(0);
                return true;
            }
            if (page == 9 && key == GLFW.GLFW_KEY_S) {
                choose(1);
                return true;
            }
        }
        return super.m_7933_(key, scan, modifiers);
    }

    @Override
    public boolean m_6375_(double x, double y, int button) {
        // Mouse positions are divided by uiScale so that they match the scaled drawing space the
        // buttons live in.
        return super.m_6375_(x / uiScale, y / uiScale, button);
    }

    @Override
    public boolean m_6348_(double x, double y, int button) {
        return super.m_6348_(x / uiScale, y / uiScale, button);
    }

    @Override
    public boolean m_7979_(double x, double y, int button, double dragX, double dragY) {
        return super.m_7979_(x / uiScale, y / uiScale, button, dragX / uiScale, dragY / uiScale);
    }

    @Override
    public boolean m_6050_(double x, double y, double scroll) {
        return super.m_6050_(x / uiScale, y / uiScale, scroll);
    }

    @Override
    public void m_94757_(double x, double y) {
        super.m_94757_(x / uiScale, y / uiScale);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
        // The whole screen draws under a uiScale pose, and the cursor is converted into the same
        // space. The pop restores the pose for later drawing.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85841_(uiScale, uiScale, 1);
        m_280273_(graphics);
        super.m_88315_(graphics, (int) (mouseX / uiScale), (int) (mouseY / uiScale), partial);
        graphics.m_280168_().m_85849_();
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partial, int mouseX, int mouseY) {
        graphics.m_280168_().m_85836_();
        // The book renderers draw in panel-relative coordinates from this translation.
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0.0F);
        if (f_97732_.rule(7) != 0) {
            // With a non-zero rule(7), GameTutorialBook draws. With zero, TutorialBook gets a
            // Rules record built from rules 1 to 6.
            gameBook.render(graphics, f_97732_.rule(7), page, question, answers[question], score(), f_97732_.showingRules());
        } else {
            book.render(graphics, page, question, answers[question], score(), new TutorialBook.Rules(
                    f_97732_.rule(1) == 1, f_97732_.rule(2), f_97732_.rule(3), f_97732_.rule(4) == 1, f_97732_.rule(5) == 1, f_97732_.rule(6)), f_97732_.showingRules());
        }
        if (f_97732_.showingRules()) {
            // A page counter such as "3 / N" is placed between NEXT and CLOSE BOOK.
            graphics.m_280056_(f_96547_, page + 1 + " / " + TutorialBook.CHAPTERS.length, 284, 288, 0xFFA5A5A5, false);
        }
        graphics.m_280168_().m_85849_();
    }

    /**
     * Being an inner class, it reads the screen's menu and font, so its colours follow rule(7).
     */
    private final class BookButton extends Button {
        private boolean selected;

        BookButton(int x, int y, int width, int height, String text, Runnable action) {
            super(x, y, width, height, Component.m_237113_(text), button -> action.run(), f_252438_);
        }

        @Override
        protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partial) {
            // A button lights up when selected, or when it is active and hovered.
            boolean highlighted = selected || (f_93623_ && m_198029_());
            int left = m_252754_(), top = m_252907_(), width = m_5711_(), height = m_93694_();
            // The highlight fill has three variants, for rule(7) 0, 1 and any other value. The
            // plain fill has two, for zero and non-zero.
            graphics.m_280509_(left, top, left + width, top + height, highlighted ? (f_97732_.rule(7) == 0 ? 0xFFF2EFE7 :
                    f_97732_.rule(7) == 1 ? 0xFFAD2946 : 0xFF358C68) : f_97732_.rule(7) == 0 ? 0xFF303030 : 0xFF3B202C);
            if (selected) {
                graphics.m_280509_(left, top, left + 2, top + height, 0xFF999999);
            }
            if (m_93696_()) {
                graphics.m_280637_(left - 1, top - 1, width + 2, height + 2, 0xFFF2EFE7);
            }
            String label = m_6035_().getString();
            // Shrink labels that would not fit the button width.
            float fit = Math.min(1F, (width - 8F) / Math.max(1, f_96547_.m_92895_(label)));
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(left + 4, top + (height - 8F * fit) / 2F, 0.0F);
            graphics.m_280168_().m_85841_(fit, fit, 1);
            // Highlighted buttons with rule(7) 0 get dark text on the light fill. Otherwise active
            // buttons use light text and inactive ones grey.
            graphics.m_280056_(f_96547_, label, 0, 0, highlighted && f_97732_.rule(7) == 0 ? 0xFF171717 : f_93623_ ? 0xFFF2EFE7 : 0xFF777777, false);
            graphics.m_280168_().m_85849_();
        }
    }
}
