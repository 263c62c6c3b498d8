// Stand-in for Minecraft 1.20.1's FloatTag: only what this mod calls, not the real code.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    private final float value;

    private FloatTag(float value) { this.value = value; }

    public static FloatTag m_128566_(float value) { return new FloatTag(value); }

    @Override public byte m_7060_() { return 5; }
    @Override public Number number() { return value; }
    @Override public String toString() { return Float.toString(value) + "f"; }
}
