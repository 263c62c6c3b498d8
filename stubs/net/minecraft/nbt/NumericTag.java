// Stand-in for Minecraft 1.20.1's NumericTag: only what this mod calls, not the real code.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number number();

    public byte m_7063_() { return number().byteValue(); }
    /**
     * Truncates toward zero, so -1.5f gives -1, whereas Minecraft's FloatTag floors it to -2.
     */
    public int m_7047_() { return number().intValue(); }
    public long m_7046_() { return number().longValue(); }
    public float m_7057_() { return number().floatValue(); }
    public double m_7061_() { return number().doubleValue(); }

    @Override public NumericTag m_6426_() { return this; }
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).number().equals(number()); }
    @Override public int hashCode() { return number().hashCode(); }
}
