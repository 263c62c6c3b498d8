// Stand-in for Minecraft 1.20.1's DamageType: only what this mod calls, not the real code.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;

/** A kind of damage: its message id, the damage type tags it belongs to, and whether armour is ignored. */
public class DamageType {
    private final String msgId;
    private final Set<TagKey<DamageType>> tags;
    private final boolean bypassesArmor;

    public DamageType(String msgId, Set<TagKey<DamageType>> tags, boolean bypassesArmor) {
        this.msgId = msgId;
        this.tags = tags;
        this.bypassesArmor = bypassesArmor;
    }

    public String msgId() { return msgId; }
    public boolean is(TagKey<DamageType> tag) { return tags.contains(tag); }
    public boolean bypassesArmor() { return bypassesArmor; }
}
