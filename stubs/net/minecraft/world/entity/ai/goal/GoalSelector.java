// Stand-in for Minecraft 1.20.1's GoalSelector: only what this mod calls, not the real code.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Runs goals by priority: a running goal stops when it can no longer continue; an idle goal starts when it can
 * be used and no running goal of the same or a better priority holds one of its flags (worse ones give way).
 */
public class GoalSelector {
    private static final class Entry {
        final int priority;
        final Goal goal;
        boolean running;
        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    }

    private final List<Entry> entries = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        entries.add(new Entry(priority, goal));
        entries.sort(Comparator.comparingInt(e -> e.priority));
    }

    public void tick() {
        for (Entry e : entries) {
            if (e.running && !e.goal.m_8045_()) { e.running = false; e.goal.m_8041_(); }
        }
        for (Entry e : entries) {
            if (e.running || !e.goal.m_8036_() || !free(e)) continue;
            for (Entry other : entries) {
                if (other.running && other != e && !Collections.disjoint(other.goal.m_7684_(), e.goal.m_7684_())) { other.running = false; other.goal.m_8041_(); }
            }
            e.running = true;
            e.goal.m_8056_();
        }
        for (Entry e : new ArrayList<>(entries)) if (e.running) e.goal.m_8037_();
    }

    private boolean free(Entry candidate) {
        for (Entry other : entries) {
            if (!other.running || other == candidate || Collections.disjoint(other.goal.m_7684_(), candidate.goal.m_7684_())) continue;
            if (other.priority <= candidate.priority || !other.goal.m_6767_()) return false;
        }
        return true;
    }
}
