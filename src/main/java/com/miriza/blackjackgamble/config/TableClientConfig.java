/*
 * Declares a Forge config spec with a single presentation section covering table sounds, reduced
 * motion, particles, volume and card animation speed. All handles and SPEC are built once in the
 * static initializer.
 */
package com.miriza.blackjackgamble.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class TableClientConfig {
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue SOUNDS;
    public static final ForgeConfigSpec.BooleanValue REDUCED_MOTION;
    public static final ForgeConfigSpec.BooleanValue PARTICLES;
    public static final ForgeConfigSpec.DoubleValue VOLUME;
    public static final ForgeConfigSpec.DoubleValue CARD_SPEED;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.push("presentation");
        SOUNDS = b.comment("Play local table sounds. Also respects the game's master volume.").define("sounds", true);
        REDUCED_MOTION = b.comment("Instant card movement and no animated result particles.").define("reducedMotion", false);
        PARTICLES = b.comment("Enable small, bounded GUI particles for wins and pushes.").define("particles", true);
        // Volume is bounded to 0.0 to 1.0, so it can only quieten table sounds, never amplify
        // them.
        VOLUME = b.comment("Table sound volume multiplier.").defineInRange("volume", 0.65D, 0.0D, 1.0D);
        // The range 0.25 to 4.0 allows at most a fourfold slowdown or speedup relative to the
        // default 1.0.
        CARD_SPEED = b.comment("Card animation speed multiplier. Does not change game rules or outcomes.").defineInRange("cardSpeed", 1.0D, 0.25D, 4.0D);
        b.pop();
        SPEC = b.build();
    }

    private TableClientConfig() {
    }
}
