// Stand-in for Minecraft 1.20.1's MobEffect: only what this mod calls, not the real code.
package net.minecraft.world.effect;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** An effect kind: name, category, and optionally one attribute modifier scaled by (amplifier + 1). */
public class MobEffect {
    /**
     * Effects are found through this static map, which the constructor fills. Minecraft instead
     * keeps effects in its built-in registry.
     */
    private static final Map<String, MobEffect> BY_ID = new HashMap<>();
    private final MobEffectCategory category;
    private final int color;
    private final String name;
    private Attribute attribute;
    private UUID modifierId;
    private double amountPerLevel;
    private AttributeModifier.Operation operation;

    public MobEffect(MobEffectCategory category, int color, String name) {
        this.category = category; this.color = color; this.name = name;
        BY_ID.put(id(), this);
    }

    /** Stand-in helper: saved id, e.g. "minecraft:fire_resistance". */
    public String id() { return "minecraft:" + name.toLowerCase(java.util.Locale.ROOT).replace(' ', '_'); }

    /**
     * The lookup here is by the saved string id, while Minecraft's byId takes a numeric registry
     * id.
     */
    public static MobEffect byId(String id) { if (MobEffects.f_19596_ == null) return null; return BY_ID.get(id); }

    MobEffect withModifier(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        this.attribute = attribute; this.modifierId = UUID.fromString(uuid); this.amountPerLevel = amount; this.operation = operation;
        return this;
    }

    /** The name a player sees. */
    public Component m_19482_() { return Component.m_237113_(name); }
    /** Stand-in helper: English name. */
    public String name() { return name; }

    /** Periodic effects (poison, wither, regeneration) act when this says so. */
    public boolean m_6584_(int duration, int amplifier) {
        int period = this == MobEffects.f_19605_ ? 50 : this == MobEffects.f_19614_ ? 25 : this == MobEffects.f_19615_ ? 40 : 0;
        if (period == 0) return false;
        int every = period >> amplifier;
        return every <= 0 || duration % every == 0;
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19605_) { if (entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F); }
        else if (this == MobEffects.f_19614_) { if (entity.m_21223_() > 1.0F) entity.m_6469_(entity.m_269291_().magic(), 1.0F); }
        else if (this == MobEffects.f_19615_) entity.m_6469_(entity.m_269291_().wither(), 1.0F);
    }

    public void m_6385_(LivingEntity entity, int amplifier) {
        AttributeInstance instance = attribute == null ? null : entity.m_21051_(attribute);
        if (instance == null) return;
        instance.m_22120_(modifierId);
        // The modifier is named after the English name, where Minecraft uses the effect's
        // description id followed by the amplifier.
        instance.m_22118_(new AttributeModifier(modifierId, name + " " + amplifier, amountPerLevel * (amplifier + 1), operation));
    }

    public void m_6386_(LivingEntity entity, int amplifier) {
        AttributeInstance instance = attribute == null ? null : entity.m_21051_(attribute);
        if (instance != null) instance.m_22120_(modifierId);
    }

    @Override public String toString() { return name; }
}
