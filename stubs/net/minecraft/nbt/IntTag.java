// Stand-in for Minecraft 1.20.1's IntTag: only what this mod calls, not the real code.
package net.minecraft.nbt;

public final class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) { this.value = value; }

    public static IntTag m_128679_(int value) { return new IntTag(value); }

    @Override public byte m_7060_() { return 3; }
    @Override public Number number() { return value; }
    @Override public String toString() { return Integer.toString(value) + ""; }
}
