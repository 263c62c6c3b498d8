// Stand-in for Minecraft 1.20.1's FormattedCharSequence: only what this mod calls, not the real code.
// Created by helper E (client gui) because Font.m_92923_ returns it; package owner A may extend it (keep text()).
package net.minecraft.util;

/** One already-split line of text, as Font.m_92923_ returns it. */
@FunctionalInterface
public interface FormattedCharSequence {
    String text();
}
