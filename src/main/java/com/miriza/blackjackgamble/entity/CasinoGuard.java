/*
 * Defines an IronGolem subclass bound to one visitor UUID, which watch(Player) sets. On a server
 * level, each m_8107_ call looks that player up and clears the target while the player is absent,
 * fails the m_6084_, m_7500_ or m_5833_ checks, or is beyond 48 blocks. The guard calls m_146870_
 * after too many such misses, after a fixed age, or on Peaceful. Targeting and attacks apply only
 * to the visitor, and the visitor and age persist in NBT.
 */
package com.miriza.blackjackgamble.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public final class CasinoGuard extends IronGolem {
    /**
     * While this is null, m_6779_ and m_7327_ both reject every entity, so the guard can neither
     * target nor damage anything.
     */
    private UUID visitor;
    /**
     * Counts m_8107_ calls on the server. Once it passes 20 * 60 (1200), m_146870_ is called. It
     * persists as GuardAge, so the limit spans reloads.
     */
    private int lifetime;
    /**
     * Counts consecutive calls with the visitor invalid and resets to 0 on any valid call. It is
     * not saved, so it restarts at 0 after loading.
     */
    private int missing;
    public CasinoGuard(EntityType<? extends IronGolem> type, Level level) { super(type, level); this.m_21530_(); this.f_21364_ = 0; }
    public static AttributeSupplier.Builder attributes() { return IronGolem.m_28883_().m_22268_(Attributes.f_22276_, 40.0D).m_22268_(Attributes.f_22281_, 5.0D).m_22268_(Attributes.f_22279_, 0.27D); }
    @Override protected void m_8099_() { this.f_21345_.m_25352_(0, new FloatGoal(this)); this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0D, true)); this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 10.0F)); }
    /**
     * m_8107_ repeats the same m_6925_, m_7870_(1200) and m_6710_ calls on every valid call, so
     * these settings are refreshed for as long as the visitor stays valid.
     */
    public void watch(Player player) { this.visitor = player.m_20148_(); this.m_6925_(visitor); this.m_7870_(1200); this.m_6710_(player); }
    @Override public void m_8107_() {
        // On a client-side level all guard bookkeeping is skipped and only the inherited behaviour
        // runs.
        if (!(this.m_9236_() instanceof ServerLevel level)) { super.m_8107_(); return; }
        // Peaceful and the age limit are checked before the visitor, so they end the guard even
        // while the visitor is present. When visitor is null the lookup is skipped and player
        // stays null.
        Player player = visitor == null ? null : level.m_46003_(visitor); if (level.m_46791_() == Difficulty.PEACEFUL || ++lifetime > 20 * 60) { this.m_146870_(); return; }
        // The distance is compared against 48 squared (2304): a visitor 50 blocks away gives 2500
        // and counts as missing. The 201st consecutive miss ends the guard.
        if (player == null || !player.m_6084_() || player.m_7500_() || player.m_5833_() || this.m_20280_(player) > 48.0D * 48.0D) { this.m_6710_(null); if (++missing > 200) { this.m_146870_(); return; } }
        else { missing = 0; this.m_6925_(visitor); this.m_7870_(1200); this.m_6710_(player); }
        super.m_8107_();
    }
    /**
     * Both the visitor match and the inherited check must pass, so no other entity can become a
     * target.
     */
    @Override public boolean m_6779_(LivingEntity entity) { return visitor != null && visitor.equals(entity.m_20148_()) && super.m_6779_(entity); }
    /**
     * Non-visitors receive neither damage nor event byte 4. The damage is the current value of the
     * same attribute that attributes() sets to 5.0.
     */
    @Override public boolean m_7327_(Entity entity) { if (visitor == null || !visitor.equals(entity.m_20148_())) return false; this.m_7822_((byte)4); this.m_9236_().m_7605_(this, (byte)4); return entity.m_6469_(this.m_269291_().m_269333_(this), (float)this.m_21133_(Attributes.f_22281_)); }
    @Override protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); if (visitor != null) tag.m_128362_("Visitor", visitor); tag.m_128405_("GuardAge", lifetime); }
    /**
     * Visitor is read only when its tag exists, so a guard saved without one keeps visitor null
     * and never attacks.
     */
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); if (tag.m_128403_("Visitor")) visitor = tag.m_128342_("Visitor"); lifetime = tag.m_128451_("GuardAge"); }
    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }
}
