// Stand-in for Minecraft 1.20.1's Attribute: only what this mod calls, not the real code.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final String descriptionId;
    private final double defaultValue;

    protected Attribute(String descriptionId, double defaultValue) { this.descriptionId = descriptionId; this.defaultValue = defaultValue; }

    public double m_22082_() { return defaultValue; }
    /** Clamps a computed value into the attribute's range. */
    public double m_6740_(double value) { return value; }

    @Override public String toString() { return descriptionId; }
}
