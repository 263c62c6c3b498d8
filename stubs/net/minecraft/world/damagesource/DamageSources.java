// Stand-in for Minecraft 1.20.1's DamageSources: only what this mod calls, not the real code.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public static final DamageSources INSTANCE = new DamageSources();

    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob); }
    public DamageSource m_269299_(Entity projectile, Entity owner) { return new DamageSource(DamageTypes.THROWN, projectile, owner); }
    public DamageSource playerAttack(Player player) { return new DamageSource(DamageTypes.PLAYER_ATTACK, player); }
    public DamageSource generic() { return new DamageSource(DamageTypes.GENERIC); }
    /** Like /kill: tagged as bypassing invulnerability, ignores armour. */
    public DamageSource genericKill() { return new DamageSource(DamageTypes.GENERIC_KILL); }
    public DamageSource magic() { return new DamageSource(DamageTypes.MAGIC); }
    public DamageSource wither() { return new DamageSource(DamageTypes.WITHER); }
}
