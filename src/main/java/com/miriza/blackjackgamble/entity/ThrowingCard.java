/*
 * A thrown card that can collide only with the one living entity chosen through aimAt. On hitting
 * it, the card deals 5 damage credited to its thrower and adds a 40-tick effect. After any hit the
 * server removes it. The target is kept as a UUID and saved under the CardTarget tag, so it
 * survives a reload. Each server tick removes the card once it is past 80 ticks old, or has no
 * target, or its thrower is missing or dead. On the client, each tick only adds a trail particle.
 */
package com.miriza.blackjackgamble.entity;

import com.miriza.blackjackgamble.registry.ModEntities;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkHooks;

public final class ThrowingCard extends ThrowableItemProjectile {
    /**
     * Stays null until aimAt or a loaded tag sets it, and a null value makes the next server tick
     * remove the card.
     */
    private UUID victim;
    public ThrowingCard(EntityType<? extends ThrowingCard> type, Level level) {
        super(type, level);
    }

    /**
     * Call this before the card is ticked on the server; otherwise the null-target check in
     * m_8119_ removes it at once.
     */
    public void aimAt(LivingEntity victim) {
        this.victim = victim.m_20148_();
    }
    protected Item m_7881_() {
        return ModEntities.THROWING_CARD_ITEM.get();
    }
    protected float m_7139_() {
        /* Very low gravity so the card flies almost straight. */
        return 0.003F;
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        // The victim test runs first, so every entity except the aimed one is passed through and
        // never reaches the parent check.
        return this.victim != null && this.victim.equals(entity.m_20148_()) && super.m_5603_(entity);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        // Damage happens only on the server and only while the thrower is a living entity that is
        // still alive; the effect is added only when the hurt call returns true.
        if (!m_9236_().f_46443_ && result.m_82443_() instanceof LivingEntity living
                && m_19749_() instanceof LivingEntity attacker && attacker.m_6084_()
                && living.m_6469_(m_269291_().m_269299_(this, attacker), 5f)) {
            living.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 40, 0), attacker);
        }
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!m_9236_().f_46443_) {
            // This runs after the parent has dispatched the hit, so the entity-hit logic above has
            // already applied before the card is removed.
            m_146870_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            m_9236_().m_7106_(ParticleTypes.f_123810_, m_20185_(), m_20186_(), m_20189_(), 0, 0, 0);
        } else if (this.f_19797_ > 80 || this.victim == null || m_19749_() == null || !m_19749_().m_6084_()) {
            m_146870_();
        }
    }
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // The key is written only when a target exists, and read only when present, so a card
        // saved without one reloads untargeted and is removed.
        if (this.victim != null) {
            tag.m_128362_("CardTarget", this.victim);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("CardTarget")) {
            this.victim = tag.m_128342_("CardTarget");
        }
    }
}
