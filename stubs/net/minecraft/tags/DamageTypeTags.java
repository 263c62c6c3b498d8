// Stand-in for Minecraft 1.20.1's DamageTypeTags: only what this mod calls, not the real code.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    /** minecraft:bypasses_invulnerability (like /kill). */
    public static final TagKey<DamageType> f_268738_ = TagKey.m_203882_(
            ResourceKey.m_135788_(new ResourceLocation("minecraft", "damage_type")), new ResourceLocation("minecraft", "bypasses_invulnerability"));

    private DamageTypeTags() {}
}
