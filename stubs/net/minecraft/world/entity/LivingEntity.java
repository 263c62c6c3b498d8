// Stand-in for Minecraft 1.20.1's LivingEntity: only what this mod calls, not the real code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.common.collect.Multimap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Health from the attribute set, hurt with invulnerability ticks, armour and damage type tags, death with
 * LivingDeathEvent and drops, effects, equipment with its attribute modifiers, knockback and a plain walk.
 */
public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final ItemStack[] handItems = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final ItemStack[] armorItems = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
    private final Map<EquipmentSlot, ItemStack> appliedEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected float f_20898_;
    protected boolean f_20890_;
    public int f_20916_;
    public int f_20919_;
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    protected Player f_20888_;
    protected int f_20889_;
    private LivingEntity lastHurtByMob;
    public boolean f_20911_;
    public InteractionHand f_20912_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.get(type);
        // With no registered supplier this falls back to the basic living set, which the game does
        // not do.
        attributes = new AttributeMap(supplier != null ? supplier : m_21183_().m_22265_());
        health = (float) attributes.m_22181_(Attributes.f_22276_);
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_)
                .m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    @Override protected void m_8097_() {}

    // ---- attributes and health

    public AttributeInstance m_21051_(Attribute attribute) { refreshEquipment(); return attributes.m_22146_(attribute); }
    /**
     * An attribute the entity lacks yields its default here, where the game throws
     * IllegalArgumentException.
     */
    public double m_21133_(Attribute attribute) { refreshEquipment(); return attributes.m_22171_(attribute) ? attributes.m_22181_(attribute) : attribute.m_22082_(); }
    public int m_21230_() { return (int) Math.floor(m_21133_(Attributes.f_22284_)); }

    public float m_21223_() { return health; }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public void m_21153_(float value) { health = Math.max(0.0F, Math.min(m_21233_(), value)); }
    public void m_5634_(float amount) { if (health > 0.0F) m_21153_(health + amount); }
    public boolean m_21224_() { return health <= 0.0F; }
    @Override public boolean m_6084_() { return !m_213877_() && health > 0.0F; }
    @Override public boolean m_6087_() { return !m_213877_(); }
    @Override public boolean m_6094_() { return m_6084_(); }

    // ---- hurt and death

    /** hurt: honours invulnerability, the invulnerability ticks (unless tagged bypassing), armour and resistance. */
    @Override public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Forge, posts no LivingAttackEvent first, and shields, fire resistance and the
        // hurt sound are not handled.
        if (m_6673_(source) || m_9236_().f_46443_ || m_213877_() || m_21224_()) return false;
        boolean bypass = source.m_269533_(DamageTypeTags.f_268738_);
        float dealt = amount;
        boolean fresh = true;
        if (f_19802_ > 10 && !bypass) {
            if (amount <= f_20898_) return false;
            dealt = amount - f_20898_;
            fresh = false;
        } else {
            f_19802_ = 20;
            f_20916_ = 10;
        }
        f_20898_ = amount;
        Entity attacker = source.m_7639_();
        if (attacker instanceof Player player) { f_20888_ = player; f_20889_ = 100; }
        if (attacker instanceof LivingEntity living) lastHurtByMob = living;
        Entity direct = source.m_7640_();
        if (fresh && direct != null && !bypass) {
            double dx = direct.m_20185_() - m_20185_(), dz = direct.m_20189_() - m_20189_();
            if (dx * dx + dz * dz < 1.0E-4) { dx = (Math.random() - Math.random()) * 0.01; dz = (Math.random() - Math.random()) * 0.01; }
            m_147240_(0.4, dx, dz);
        }
        m_6475_(source, dealt);
        if (m_21224_()) m_6667_(source);
        return true;
    }

    /** actuallyHurt: armour (unless the type ignores it), resistance, then health. */
    protected void m_6475_(DamageSource source, float amount) {
        // Posts no LivingHurtEvent or LivingDamageEvent and skips absorption hearts and protection
        // enchantments, which the game applies here.
        if (!source.m_269415_().bypassesArmor()) {
            float armor = m_21230_(), toughness = (float) m_21133_(Attributes.f_22285_);
            float reduction = Math.max(armor * 0.2F, Math.min(20.0F, armor - amount / (2.0F + toughness / 4.0F)));
            amount *= 1.0F - reduction / 25.0F;
            MobEffectInstance resistance = effects.get(MobEffects.f_19606_);
            if (resistance != null) amount *= Math.max(0.0F, 1.0F - 0.2F * (resistance.m_19564_() + 1));
        }
        if (amount > 0.0F) m_21153_(health - amount);
    }

    /** die: LivingDeathEvent first (canceled: nothing happens), then the drops, then removal. */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || f_20890_) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        f_20890_ = true;
        if (!m_9236_().f_46443_) m_6668_(source);
        m_9236_().m_7605_(this, (byte) 3);
        // The game keeps a dead non-player entity in the level for a death animation before
        // removing it; this removes it at once.
        afterDeath();
    }

    /** Stand-in helper: what follows the drops; a player stays in the level (dead) until respawned. */
    protected void afterDeath() { m_142687_(RemovalReason.KILLED); }

    protected void m_6668_(DamageSource source) {
        // Looting is always 0 and no loot table, experience or Forge LivingDropsEvent is involved,
        // unlike the game.
        m_7472_(source, 0, f_20889_ > 0);
        m_5907_();
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}
    protected void m_5907_() {}

    /**
     * Both sounds are null here; the game's defaults are the generic hurt and death sounds.
     */
    protected SoundEvent m_7975_(DamageSource source) { return null; }
    protected SoundEvent m_5592_() { return null; }

    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0.0) return;
        double len = Math.sqrt(x * x + z * z);
        if (len < 1.0E-7) return;
        Vec3 old = m_20184_();
        // The upward push applies even in the air, and no LivingKnockBackEvent is posted; the game
        // lifts only entities on the ground.
        m_20334_(old.f_82479_ / 2.0 - x / len * strength, Math.min(0.4, old.f_82480_ / 2.0 + strength), old.f_82481_ / 2.0 - z / len * strength);
    }

    public boolean m_6779_(LivingEntity target) {
        if (target instanceof Player && m_9236_().m_46791_() == Difficulty.PEACEFUL) return false;
        return target.m_142066_();
    }

    public boolean m_142066_() { return !m_20147_() && m_6084_(); }

    public boolean m_7327_(Entity target) { return false; }

    /** Line of sight: eye to eye, up to 128 blocks, blocked by a full block. */
    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_146892_(), to = other.m_146892_();
        if (from.m_82554_(to) > 128.0) return false;
        return m_9236_().clearLine(from, to);
    }

    // ---- effects

    public boolean m_147207_(MobEffectInstance instance, Entity source) {
        if (!m_7301_(instance)) return false;
        MobEffectInstance old = effects.get(instance.m_19544_());
        if (old == null) {
            effects.put(instance.m_19544_(), instance);
            instance.m_19544_().m_6385_(this, instance.m_19564_());
            return true;
        }
        int amplifier = old.m_19564_();
        if (!old.m_19558_(instance)) return false;
        if (old.m_19564_() != amplifier) { old.m_19544_().m_6386_(this, amplifier); old.m_19544_().m_6385_(this, old.m_19564_()); }
        return true;
    }

    public boolean m_7292_(MobEffectInstance instance) { return m_147207_(instance, null); }
    /**
     * Every effect is accepted; the game rejects regeneration and poison on undead mobs and lets
     * Forge's applicable event decide.
     */
    public boolean m_7301_(MobEffectInstance instance) { return true; }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public Collection<MobEffectInstance> m_21220_() { return List.copyOf(effects.values()); }

    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = effects.remove(effect);
        if (removed != null) effect.m_6386_(this, removed.m_19564_());
        return removed != null;
    }

    public boolean m_21219_() {
        boolean any = !effects.isEmpty();
        for (MobEffect effect : new ArrayList<>(effects.keySet())) m_21195_(effect);
        return any;
    }

    private void tickEffects() {
        for (MobEffectInstance instance : new ArrayList<>(effects.values())) {
            if (!instance.m_19552_(this, () -> {}) && effects.get(instance.m_19544_()) == instance) m_21195_(instance.m_19544_());
        }
    }

    // ---- equipment

    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot.m_20743_() == EquipmentSlot.Type.HAND ? handItems[slot.m_20749_()] : armorItems[slot.m_20749_()];
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) handItems[slot.m_20749_()] = stack;
        else armorItems[slot.m_20749_()] = stack;
        refreshEquipment();
    }

    public Iterable<ItemStack> m_6168_() { return Arrays.asList(armorItems); }

    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }

    public void m_21166_(EquipmentSlot slot) {}
    public void m_21190_(InteractionHand hand) { m_21166_(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }

    public void m_6674_(InteractionHand hand) { f_20911_ = true; f_20912_ = hand; }

    /** Keeps the worn and held items' attribute modifiers applied, swapping them when an item changes. */
    protected void refreshEquipment() {
        if (attributes == null) return;
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack now = m_6844_(slot);
            ItemStack before = appliedEquipment.getOrDefault(slot, ItemStack.f_41583_);
            // Stacks of the same item count as unchanged even when their counts or tags differ,
            // and no LivingEquipmentChangeEvent is posted.
            if (before == now || before.m_41720_() == now.m_41720_() && before.m_41619_() == now.m_41619_()) { appliedEquipment.put(slot, now); continue; }
            if (!before.m_41619_()) modifiers(before, slot, false);
            if (!now.m_41619_()) modifiers(now, slot, true);
            appliedEquipment.put(slot, now);
        }
    }

    private void modifiers(ItemStack stack, EquipmentSlot slot, boolean add) {
        Multimap<Attribute, AttributeModifier> map = stack.m_41720_().getAttributeModifiers(slot, stack);
        for (Map.Entry<Attribute, AttributeModifier> e : map.entries()) {
            AttributeInstance instance = attributes.m_22146_(e.getKey());
            if (instance == null) continue;
            instance.m_22120_(e.getValue().m_22209_());
            if (add) instance.m_22118_(e.getValue());
        }
    }

    // ---- ticking and movement

    @Override public void m_8119_() {
        super.m_8119_();
        if (!m_213877_() && !m_21224_()) m_8107_();
    }

    @Override public void m_6075_() {
        super.m_6075_();
        refreshEquipment();
        if (f_20916_ > 0) f_20916_--;
        if (f_20889_ > 0) f_20889_--; else f_20888_ = null;
        if (!m_9236_().f_46443_) tickEffects();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
    }

    /** aiStep: the server-side AI, then the entity slides by its velocity (no gravity; blocks stop it). */
    public void m_8107_() {
        if (!m_9236_().f_46443_) m_6140_();
        Vec3 v = m_20184_();
        if (!m_20159_() && (Math.abs(v.f_82479_) > 0.003 || Math.abs(v.f_82481_) > 0.003)) moveHorizontally(v.f_82479_, v.f_82481_);
        // Vertical speed is dropped each step, unlike the game, so the lift from knockback never
        // moves the entity up.
        m_20334_(Math.abs(v.f_82479_) > 0.003 ? v.f_82479_ * 0.546 : 0, 0, Math.abs(v.f_82481_) > 0.003 ? v.f_82481_ * 0.546 : 0);
    }

    protected void m_6140_() {}

    /** Stand-in helper: moves by dx dz unless a block is in the way (then slides along the free axis). */
    public boolean moveHorizontally(double dx, double dz) {
        if (f_19794_) { m_6034_(m_20185_() + dx, m_20186_(), m_20189_() + dz); return true; }
        if (tryMove(dx, dz)) return true;
        boolean movedX = tryMove(dx, 0);
        return tryMove(0, dz) || movedX;
    }

    private boolean tryMove(double dx, double dz) {
        if (dx == 0 && dz == 0) return false;
        if (!m_9236_().m_45756_(this, m_6972_(m_20089_()).m_20384_(m_20185_() + dx, m_20186_(), m_20189_() + dz))) return false;
        m_6034_(m_20185_() + dx, m_20186_(), m_20189_() + dz);
        return true;
    }

    @Override protected void m_7814_(Entity oldVehicle) {
        Vec3 to = oldVehicle.m_213877_() ? new Vec3(m_20185_(), Math.max(m_20186_(), oldVehicle.m_20186_()), m_20189_()) : oldVehicle.m_7688_(this);
        m_6021_(to.f_82479_, to.f_82480_, to.f_82481_);
    }

    public void m_5616_(float value) { f_20885_ = value; }

    // ---- saving

    @Override public void m_7380_(CompoundTag tag) {
        // Saves only health and effects; the game also saves attributes, absorption and hurt and
        // death times.
        tag.m_128350_("Health", health);
        if (!effects.isEmpty()) {
            ListTag list = new ListTag();
            for (MobEffectInstance e : effects.values()) {
                CompoundTag t = new CompoundTag();
                t.m_128359_("Id", e.m_19544_().id());
                t.m_128405_("Amplifier", e.m_19564_());
                t.m_128405_("Duration", e.m_19557_());
                list.add(t);
            }
            tag.m_128365_("active_effects", list);
        }
    }

    @Override public void m_7378_(CompoundTag tag) {
        // Health is taken as saved without the clamp to the maximum that the game applies.
        if (tag.m_128441_("Health")) health = tag.m_128457_("Health");
        if (tag.m_128441_("active_effects")) {
            m_21219_();
            ListTag list = tag.m_128437_("active_effects", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag t = list.m_128728_(i);
                MobEffect effect = MobEffect.byId(t.m_128461_("Id"));
                if (effect != null) m_7292_(new MobEffectInstance(effect, t.m_128451_("Duration"), t.m_128451_("Amplifier")));
            }
        }
    }
}
