// Stand-in for Minecraft 1.20.1's LongTag: only what this mod calls, not the real code.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) { this.value = value; }

    public static LongTag m_128882_(long value) { return new LongTag(value); }

    @Override public byte m_7060_() { return 4; }
    @Override public Number number() { return value; }
    @Override public String toString() { return Long.toString(value) + "L"; }
}
