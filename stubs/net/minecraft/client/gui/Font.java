// Stand-in for Minecraft 1.20.1's Font: only what this mod calls, not the real code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Fixed-pitch font: every character is 6 px wide, a line is 9 px tall. */
public class Font {
    public static final int CHAR_WIDTH = 6;

    public int m_92895_(String text) {
        return text == null ? 0 : text.length() * CHAR_WIDTH;
    }

    public int width(FormattedCharSequence line) {
        return m_92895_(line.text());
    }

    /** Word wrap to maxWidth pixels; explicit newlines break too, a word longer than a line is cut. */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ", -1)) {
                while (word.length() > perLine) {
                    if (line.length() > 0) { add(lines, line); line.setLength(0); }
                    add(lines, new StringBuilder(word.substring(0, perLine)));
                    word = word.substring(perLine);
                }
                if (line.length() > 0 && line.length() + 1 + word.length() > perLine) { add(lines, line); line.setLength(0); }
                if (line.length() > 0) line.append(' ');
                line.append(word);
            }
            add(lines, line);
        }
        return lines;
    }

    private static void add(List<FormattedCharSequence> lines, CharSequence line) {
        String s = line.toString().stripTrailing();
        lines.add(() -> s);
    }
}
