// Stand-in for Minecraft 1.20.1's SoundEvents: only what this mod calls, not the real code.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/** The vanilla sounds the mod plays; sounds are never heard here, the ids only name them. */
public final class SoundEvents {
    public static final SoundEvent f_11699_ = of("block.bell.use");
    public static final SoundEvent f_11713_ = of("item.book.page_turn");
    public static final SoundEvent f_11867_ = of("entity.evoker.cast_spell");
    public static final SoundEvent f_11868_ = of("entity.evoker.prepare_attack");
    public static final SoundEvent f_11871_ = of("entity.experience_orb.pickup");
    public static final SoundEvent f_12019_ = of("entity.item.pickup");
    public static final Holder.Reference<SoundEvent> f_12209_ = new Holder.Reference<>(of("block.note_block.bass"));
    public static final SoundEvent f_12275_ = of("entity.player.levelup");
    public static final SoundEvent f_12317_ = of("entity.illusioner.cast_spell");
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(of("ui.button.click"));
    public static final SoundEvent f_12513_ = of("item.totem.use");
    public static final SoundEvent f_12520_ = of("item.trident.throw");
    public static final SoundEvent f_12576_ = of("entity.vindicator.ambient");
    public static final SoundEvent f_12578_ = of("entity.vindicator.death");
    public static final SoundEvent f_12579_ = of("entity.vindicator.hurt");
    public static final SoundEvent f_144243_ = of("block.amethyst_block.chime");

    private SoundEvents() {}

    /**
     * Creates an unregistered event, while vanilla registers each of these sounds in the sound
     * event registry.
     */
    private static SoundEvent of(String path) { return SoundEvent.m_262824_(new ResourceLocation("minecraft", path)); }
}
