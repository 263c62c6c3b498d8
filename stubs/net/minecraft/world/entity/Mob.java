// Stand-in for Minecraft 1.20.1's Mob: only what this mod calls, not the real code.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Goals, target, persistence, right-click (mobInteract) and a melee hit from the attack damage attribute. */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    protected final PathNavigation f_21344_;
    protected final LookControl f_21342_;
    protected int f_21364_;
    private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        f_21344_ = new PathNavigation(this);
        f_21342_ = new LookControl(this);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0D).m_22266_(Attributes.f_22282_);
    }

    protected void m_8099_() {}

    public PathNavigation m_21573_() { return f_21344_; }
    public LookControl m_21563_() { return f_21342_; }

    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }

    public void m_21530_() { persistenceRequired = true; }
    public boolean m_6785_(double distanceSqr) { return true; }

    protected SoundEvent m_7515_() { return null; }

    /** A player's right-click reaches mobInteract. */
    @Override public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // Skips the leash, name tag and spawn egg handling the game does before mobInteract.
        if (!m_6084_()) return InteractionResult.PASS;
        return m_6071_(player, hand);
    }

    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /** doHurtTarget: the attack damage attribute as a mob attack, plus attack knockback. */
    @Override public boolean m_7327_(Entity target) {
        // No enchantment damage, fire aspect or attacker slowdown here, which the game's version
        // applies.
        float damage = (float) m_21133_(Attributes.f_22281_);
        float knockback = (float) m_21133_(Attributes.f_22282_);
        boolean hurt = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hurt && knockback > 0 && target instanceof LivingEntity living) {
            double yaw = Math.toRadians(m_146908_());
            living.m_147240_(knockback * 0.5, Math.sin(yaw), -Math.cos(yaw));
        }
        return hurt;
    }

    /** serverAiStep: drop a dead target, tick target and goal selectors, walk, customServerAiStep, look. */
    @Override protected void m_6140_() {
        // The game also ticks sensing, move and jump controls here; this stub has none of them.
        if (target != null && (!target.m_6084_() || target.m_9236_() != m_9236_())) target = null;
        f_21346_.tick();
        f_21345_.tick();
        f_21344_.tick();
        m_8024_();
        f_21342_.tick();
    }

    protected void m_8024_() {}

    @Override public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("PersistenceRequired")) persistenceRequired = tag.m_128471_("PersistenceRequired");
    }
}
