// Stand-in for Minecraft 1.20.1's Property: only what this mod calls, not the real code.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;

/** A named block state property with a fixed set of values. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected Property(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String m_61708_() {
        return name;
    }

    public Class<T> m_61709_() {
        return type;
    }

    public abstract Collection<T> m_6908_();

    /** The value's name as written in block state and loot JSON. */
    public abstract String m_6940_(T value);

    @Override
    public String toString() {
        return name;
    }
}
