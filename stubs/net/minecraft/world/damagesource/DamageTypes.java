// Stand-in for Minecraft 1.20.1's DamageTypes: only what this mod calls, not the real code.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;

/** The damage types the host uses; genericKill bypasses invulnerability like /kill. */
public class DamageTypes {
    public static final DamageType GENERIC = new DamageType("generic", Set.of(), false);
    public static final DamageType GENERIC_KILL = new DamageType("genericKill", Set.of(DamageTypeTags.f_268738_), true);
    public static final DamageType MOB_ATTACK = new DamageType("mob", Set.of(), false);
    public static final DamageType PLAYER_ATTACK = new DamageType("player", Set.of(), false);
    public static final DamageType THROWN = new DamageType("thrown", Set.of(), false);
    public static final DamageType MAGIC = new DamageType("magic", Set.of(), true);
    public static final DamageType WITHER = new DamageType("wither", Set.of(), true);

    private DamageTypes() {}
}
