/*
 * Drives a hostile boss that hunts one player, throws fans of cards and, below half health, adds a
 * telegraphed area strike. Each server tick first plays out a 60-tick intro in which it stands
 * still and cannot be hurt. After the intro, the tick locks onto a player and checks that the
 * fight is still valid, then runs the taunt, card-throw and ring timers in turn. INTRO, CAST and
 * RING are synced counters, so the client can follow each phase. The boss bar is shown to players
 * who can see the boss, and it is cleared when the boss dies or is removed.
 */
package com.miriza.blackjackgamble.entity;

import com.miriza.blackjackgamble.config.BlackjackConfig;
import com.miriza.blackjackgamble.game.OwnerEncounters;
import com.miriza.blackjackgamble.registry.ModEntities;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public final class CasinoOwner extends Monster {
    /**
     * Progress is set every tick from health divided by max health, and the bar's name changes
     * once the boss is enraged.
     */
    private final ServerBossEvent bossBar = new ServerBossEvent(Component.m_237113_("Casino Owner"), BossEvent.BossBarColor.WHITE, BossEvent.BossBarOverlay.NOTCHED_10);
    /**
     * Counts down from 60 to 0 on the server, one step per tick, and stays above zero for the
     * whole intro.
     */
    private static final EntityDataAccessor<Integer> INTRO = SynchedEntityData.m_135353_(CasinoOwner.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> CAST = SynchedEntityData.m_135353_(CasinoOwner.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> RING = SynchedEntityData.m_135353_(CasinoOwner.class, EntityDataSerializers.f_135028_);
    /**
     * Ticks until the next card wind-up may begin; it only counts down while no cast is running,
     * and the first throw can come 60 ticks after the intro.
     */
    private int cardCooldown = 60;
    /**
     * The first taunt comes 180 ticks after the intro, and later taunts come every 240 ticks.
     */
    private int tauntCooldown = 180;
    private int tauntIndex;
    /**
     * Ring cycle counter, which only runs while enraged: RING becomes 20 minus this value over the
     * last 20 ticks, so at 15 it is 5. Particle circles appear at 20, 16, 12, 8 and 4, and at 0
     * the strike lands and the counter resets to 100.
     */
    private int pressureTicks = 100;
    /**
     * UUID of the hunted player; once set, the boss targets only that player instead of the
     * nearest one.
     */
    private UUID grudge;
    /**
     * When true, the boss removes itself if the owner feature is switched off in config or
     * OwnerEncounters no longer lists it for its target.
     */
    private boolean encounter;
    private boolean enraged;
    /**
     * Consecutive ticks without a valid target; after more than 200 of them the boss removes
     * itself.
     */
    private int missingTargetTicks;

    public int introTicks() { return f_19804_.m_135370_(INTRO); }
    public int castTicks() { return f_19804_.m_135370_(CAST); }
    public int ringTicks() { return f_19804_.m_135370_(RING); }

    public CasinoOwner(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        // Experience reward given on death.
        f_21364_ = 75;
        m_21530_();
    }
    public static AttributeSupplier.Builder attributes() {
        // The base speed of 0.26 set here is later raised to 0.32 when the boss enrages.
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 120).m_22268_(Attributes.f_22279_, 0.26).m_22268_(Attributes.f_22278_, 0.6).m_22268_(Attributes.f_22281_, 6).m_22268_(Attributes.f_22277_, 40).m_22268_(Attributes.f_22284_, 4);
    }
    @Override protected void m_8099_() {
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.1, true));
        f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 12));
        f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
    }
    public void setGrudge(ServerPlayer player) { grudge = player.m_20148_(); encounter = true; m_6710_(player); }
    /**
     * New bosses start with the full 60-tick intro; loading from a save overrides this value.
     */
    @Override protected void m_8097_() { super.m_8097_(); f_19804_.m_135372_(INTRO, 60); f_19804_.m_135372_(CAST, 0); f_19804_.m_135372_(RING, 0); }
    /**
     * Returns early in both phases, so the fight logic only runs after the intro has ended.
     */
    @Override public void m_8107_() {
        if (introTicks() > 0) {
            m_6710_(null);
            m_21573_().m_26573_();
            // Removes horizontal motion but keeps vertical motion, so the boss can still fall
            // while frozen.
            m_20334_(0, m_20184_().f_82480_, 0);
            super.m_8107_();
            if (m_9236_() instanceof ServerLevel server) {
                int t = introTicks();
                // The sound plays only on the first intro tick, because the counter is decremented
                // right after.
                if (t == 60) {
                    server.m_5594_(null, m_20183_(), SoundEvents.f_11868_, SoundSource.HOSTILE, 1f, 0.7f);
                }
                for (int i = 0; i < 8; i++) {
                    // Eight particles spaced 45 degrees apart rotate 0.22 radians per tick and
                    // rise by 1/22 block per tick. At t = 1 they sit about 2.7 blocks up on a
                    // 1.3-block circle.
                    double a = (60 - t) * 0.22 + i * Math.PI / 4;
                    server.m_8767_(ParticleTypes.f_123810_, m_20185_() + Math.cos(a) * 1.3, m_20186_() + (60 - t) / 22.0, m_20189_() + Math.sin(a) * 1.3, 1, 0, 0, 0, 0);
                }
                // Only the server decrements the counter; the client sees the new value through
                // synced data.
                f_19804_.m_135381_(INTRO, t - 1);
            }
            return;
        }
        super.m_8107_();
        // The checks below need a server level and a living boss.
        if (!(m_9236_() instanceof ServerLevel server) || !m_6084_()) return;
        if (encounter && !BlackjackConfig.OWNER_ENABLED.get()) { m_146870_(); return; }
        // With no grudge, the nearest player within 24 blocks is chosen; otherwise only the grudge
        // player is looked up, at any range.
        Player target = grudge == null ? server.m_45930_(this, 24) : server.m_46003_(grudge);
        // 2304 is 48 squared, so a valid target must be within 48 blocks, alive, and in neither
        // creative nor spectator mode.
        boolean valid = target != null && target.m_6084_() && !target.m_7500_() && !target.m_5833_() && m_20280_(target) < 2304;
        // This runs before the validity check, so a boss whose target was handed to another
        // encounter is removed even while that target is out of range.
        if (encounter && target instanceof ServerPlayer sp && !OwnerEncounters.isCurrentOwner(sp, this)) { m_146870_(); return; }
        // The counter grows only on consecutive invalid ticks, because any valid tick resets it to
        // zero.
        if (!valid) { m_6710_(null); if (++missingTargetTicks > 200) m_146870_(); return; }
        missingTargetTicks = 0;
        // The first valid target becomes the permanent grudge. The bar value is clamped at 0 so it
        // never goes negative.
        if (grudge == null) grudge = target.m_20148_(); m_6710_(target); bossBar.m_142711_(Math.max(0, m_21223_() / m_21233_()));
        // For example, with 120 max health this triggers at 60 or less. The flag is not saved, so
        // after a reload it triggers again, message included, while health stays at or below half.
        if (m_21223_() <= m_21233_() * 0.5f && !enraged) {
            enraged = true; m_21051_(Attributes.f_22279_).m_22100_(0.32); bossBar.m_6456_(Component.m_237113_("Casino Owner / HIGH STAKES"));
            target.m_213846_(Component.m_237113_("The Casino Owner raises the stakes! Watch for his ring attack."));
        }
        // tauntIndex is shared with throwCards, so spoken taunts and card throws walk through one
        // rotation of the four lines.
        if (--tauntCooldown <= 0) {say(target, TAUNTS[tauntIndex++ % TAUNTS.length]); tauntCooldown = 240;}
        // During the 20-tick wind-up the boss stands still; cards fly only when the count reaches
        // zero with line of sight. A new wind-up needs the cooldown expired, the target within 20
        // blocks (400 squared) and in sight. The cooldown resets when the wind-up starts: 100
        // ticks normally, 65 enraged.
        if (castTicks() > 0) { m_6710_(null); m_21573_().m_26573_(); int t = castTicks() - 1; f_19804_.m_135381_(CAST, t); if (t == 0 && m_142582_(target)) { throwCards(server, target); } }
        else if (--cardCooldown <= 0 && m_20280_(target) < 400 && m_142582_(target)) { f_19804_.m_135381_(CAST, 20); m_6710_(null); m_21573_().m_26573_(); cardCooldown = enraged ? 65 : 100; server.m_5594_(null, m_20183_(), SoundEvents.f_11867_, SoundSource.HOSTILE, 0.55f, 1.4f); }
        // Ring attack: telegraphed with a particle circle, then hits a player within 3.5 blocks.
        if (enraged) { pressureTicks--; f_19804_.m_135381_(RING, Math.max(0, 20 - pressureTicks)); if (pressureTicks <= 20 && pressureTicks > 0 && pressureTicks % 4 == 0) { for(int i=0;i<20;i++) { double a = i*Math.PI/10; server.m_8767_(ParticleTypes.f_123810_, m_20185_()+Math.cos(a)*3.5, m_20186_()+0.15, m_20189_()+Math.sin(a)*3.5, 1, 0, 0.08, 0, 0); } if (pressureTicks==20) server.m_5594_(null, m_20183_(), SoundEvents.f_11699_, SoundSource.HOSTILE, 0.55f, 0.5f);} if (pressureTicks <= 0) { if (m_20280_(target)<=12.25 && m_142582_(target)) { target.m_6469_(m_269291_().m_269333_(this),4); target.m_147240_(0.75, m_20185_()-target.m_20185_(), m_20189_()-target.m_20189_()); } server.m_5594_(null, m_20183_(), SoundEvents.f_12317_, SoundSource.HOSTILE, 0.8f, 0.7f); pressureTicks = 100; f_19804_.m_135381_(RING,0);} }
    }
    private static final String[] TAUNTS = {
        "Are you Card Counting?",
        "You are Cheating!",
        "No one can win that often!",
        "Give me my Money back!"
    };
    private void say(Player player, String message) { player.m_213846_(Component.m_237113_("Casino Owner: " + message)); m_9236_().m_5594_(null, m_20183_(), SoundEvents.f_12576_, SoundSource.HOSTILE, 0.75f, 0.8f); }
    /**
     * Throws three cards, rotated -0.14, 0 and 0.14 radians about the vertical axis, from 1.6
     * blocks above the boss's feet toward a point 0.9 above the target's feet. The cards fly
     * faster when enraged. A card that fails to be created is skipped.
     */
    private void throwCards(ServerLevel server, Player target) { say(target, TAUNTS[tauntIndex++ % TAUNTS.length]); for(int i=-1;i<=1;i++){ ThrowingCard card = ModEntities.THROWING_CARD.get().m_20615_(server); if(card==null)continue; card.m_5602_(this); card.aimAt(target); card.m_6034_(m_20185_(), m_20186_()+1.6, m_20189_()); Vec3 velocity=new Vec3(target.m_20185_()-m_20185_(),target.m_20186_()+0.9-card.m_20186_(),target.m_20189_()-m_20189_()).m_82541_().m_82524_(i*0.14f); card.m_6686_(velocity.f_82479_,velocity.f_82480_,velocity.f_82481_,enraged?1.3f:1.05f,0); server.m_7967_(card);} m_6674_(InteractionHand.MAIN_HAND); server.m_5594_(null, m_20183_(), SoundEvents.f_12520_, SoundSource.HOSTILE, 0.8f, 1.7f);}
/**
 * The signet drops only when the death-loot call reports a recent player hit.
 */
@Override public void m_6457_(ServerPlayer player){ super.m_6457_(player); bossBar.m_6543_(player);} @Override public void m_6452_(ServerPlayer player){ super.m_6452_(player); bossBar.m_6539_(player);} @Override public void m_142687_(Entity.RemovalReason reason){bossBar.m_7706_(); super.m_142687_(reason);} @Override public void m_6667_(DamageSource source){bossBar.m_7706_(); super.m_6667_(source);} @Override protected void m_7472_(DamageSource source, int looting, boolean hit){ super.m_7472_(source, looting, hit); if(hit) m_19998_(ModEntities.OWNER_SIGNET.get()); } @Override protected SoundEvent m_7515_(){return SoundEvents.f_12576_;} @Override protected SoundEvent m_7975_(DamageSource source){return SoundEvents.f_12579_;} @Override protected SoundEvent m_5592_(){return SoundEvents.f_12578_;} @Override public Packet<ClientGamePacketListener> m_5654_(){return NetworkHooks.getEntitySpawningPacket(this);}
    /**
     * Saves the grudge only when one is set, along with the remaining intro ticks.
     */
    @Override public void m_7380_(CompoundTag tag){super.m_7380_(tag); if(grudge!=null)tag.m_128362_("CasinoWinner",grudge); tag.m_128379_("CasinoEncounter",encounter); tag.m_128405_("IntroRemaining",introTicks());}
    /**
     * A saved intro count is clamped to 0..60, and a missing one means no intro, so an older save
     * does not replay it. Enraged always restarts false.
     */
    @Override public void m_7378_(CompoundTag tag){super.m_7378_(tag); if(tag.m_128403_("CasinoWinner")) grudge=tag.m_128342_("CasinoWinner"); encounter=tag.m_128471_("CasinoEncounter"); f_19804_.m_135381_(INTRO, tag.m_128441_("IntroRemaining") ? Math.max(0, Math.min(60, tag.m_128451_("IntroRemaining"))) : 0); enraged=false;}
    /**
     * During the intro, damage is ignored unless the source carries the damage tag checked here.
     */
    @Override public boolean m_6469_(DamageSource source, float amount) { if (introTicks() > 0 && !source.m_269533_(DamageTypeTags.f_268738_)) return false; return super.m_6469_(source, amount); }
}
