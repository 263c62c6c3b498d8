// Stand-in for Minecraft 1.20.1's DamageSource: only what this mod calls, not the real code.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity causingEntity;
    private final Entity directEntity;

    public DamageSource(DamageType type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(DamageType type, Entity entity) { this(type, entity, entity); }
    public DamageSource(DamageType type) { this(type, null, null); }

    public DamageType m_269415_() { return type; }
    /** The entity responsible (a projectile's owner). */
    public Entity m_7639_() { return causingEntity; }
    /** The entity that touched the victim (the projectile itself). */
    public Entity m_7640_() { return directEntity; }
    public boolean m_269533_(TagKey<DamageType> tag) { return type.is(tag); }

    @Override public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}
