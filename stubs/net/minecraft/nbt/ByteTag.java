// Stand-in for Minecraft 1.20.1's ByteTag: only what this mod calls, not the real code.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private final byte value;

    private ByteTag(byte value) { this.value = value; }

    public static ByteTag m_128266_(byte value) { return new ByteTag(value); }

    public static ByteTag m_128273_(boolean value) { return new ByteTag((byte) (value ? 1 : 0)); }

    @Override public byte m_7060_() { return 1; }
    @Override public Number number() { return value; }
    @Override public String toString() { return Byte.toString(value) + "b"; }
}
