// Stand-in for Minecraft 1.20.1's DoubleTag: only what this mod calls, not the real code.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    private final double value;

    private DoubleTag(double value) { this.value = value; }

    public static DoubleTag m_128500_(double value) { return new DoubleTag(value); }

    @Override public byte m_7060_() { return 6; }
    @Override public Number number() { return value; }
    @Override public String toString() { return Double.toString(value) + "d"; }
}
