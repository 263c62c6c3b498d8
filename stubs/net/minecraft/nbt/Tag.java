// Stand-in for Minecraft 1.20.1's Tag: only what this mod calls, not the real code.
package net.minecraft.nbt;

/** An NBT value. Ids as in the save format: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array. */
public interface Tag {
    byte m_7060_();

    /** A deep copy (immutable values return themselves). */
    Tag m_6426_();

    /** SNBT-like text, as toString prints it. */
    default String m_7916_() { return toString(); }
}
