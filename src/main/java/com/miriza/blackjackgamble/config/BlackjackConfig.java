/*
 * Builds one Forge config spec in a static initializer, with blackjack rules, Casino Owner
 * encounter settings and RNG gear chances in the sections blackjack, casinoOwner and rngGear. Each
 * public field is a typed handle into SPEC that other code reads at runtime. All handles and SPEC
 * are assigned once, in the static block, so SPEC exists as soon as the class loads. Numeric
 * entries carry the bounds declared with defineInRange.
 */
package com.miriza.blackjackgamble.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class BlackjackConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.DoubleValue NORMAL_WIN_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue BLACKJACK_MULTIPLIER;
    public static final ForgeConfigSpec.BooleanValue ALLOW_SPLIT;
    public static final ForgeConfigSpec.BooleanValue ALLOW_DOUBLE_DOWN;
    public static final ForgeConfigSpec.BooleanValue DEALER_HITS_SOFT_17;

    public static final ForgeConfigSpec.BooleanValue OWNER_ENABLED;
    public static final ForgeConfigSpec.IntValue OWNER_WIN_THRESHOLD;
    public static final ForgeConfigSpec.IntValue OWNER_COOLDOWN_SECONDS;

    public static final ForgeConfigSpec.DoubleValue RNG_ORE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue RNG_DRAW_CHANCE;
    public static final ForgeConfigSpec.DoubleValue RNG_SURVIVE_CHANCE;
    public static final ForgeConfigSpec.DoubleValue BASE_DRAW_CHANCE;
    public static final ForgeConfigSpec.IntValue RNG_SURVIVE_COOLDOWN;
    public static final ForgeConfigSpec.IntValue RNG_SWORD_COOLDOWN;

    static {
        // Every push is matched by a pop before the next section starts, because the builder nests
        // keys under the pushed name, for example blackjack.normalWinMultiplier.
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.push("blackjack");
        // Multipliers are total payouts rather than profit, which is why the floor is 1.0: at 1.0
        // a winning hand returns only the stake.
        NORMAL_WIN_MULTIPLIER = b.comment("Total payout multiplier for a normal winning hand. 2.0 means the player receives twice the stake.").defineInRange("normalWinMultiplier", 2.0D, 1.0D, 100.0D);
        BLACKJACK_MULTIPLIER = b.comment("Total payout multiplier for a natural blackjack. 2.5 means a 10-item stake pays 25 items total.").defineInRange("blackjackMultiplier", 2.5D, 1.0D, 100.0D);
        ALLOW_SPLIT = b.comment("Allow one split when the opening two cards have the same blackjack value. Split hands require an additional equal stake.").define("allowSplit", true);
        ALLOW_DOUBLE_DOWN = b.comment("Allow double down on any two-card hand. Double down removes one additional equal stake, deals exactly one card, then stands.").define("allowDoubleDown", true);
        DEALER_HITS_SOFT_17 = b.comment("If true, the dealer hits soft 17. If false, the dealer stands on all 17s.").define("dealerHitsSoft17", false);
        b.pop();

        b.push("casinoOwner");
        OWNER_ENABLED = b.comment("Enable Casino Owner encounters after repeated profitable rounds. Never triggers in Peaceful.").define("enabled", true);
        // Worked example with the default of 6: the sequence win, win, loss gives heat 1, 2, 1,
        // and five more wins bring it to 6. The minimum of 3 means at least three net profitable
        // rounds are needed.
        OWNER_WIN_THRESHOLD = b.comment("Profitable rounds add one heat; losing rounds remove one; pushes do not change heat.").defineInRange("heatThreshold", 6, 3, 100);
        OWNER_COOLDOWN_SECONDS = b.comment("Minimum time between encounters for one player, including failed or abandoned summons.").defineInRange("cooldownSeconds", 600, 30, 86400);
        b.pop();

        b.push("rngGear");
        // The ceiling here is 0.15, while the full-set chances below go up to 1.0, so this base
        // assist is capped well below them.
        BASE_DRAW_CHANCE = b.comment("Small assist for all players, added to equipped armor bonuses; set 0 for unassisted ordinary blackjack.").defineInRange("blackjackBaseAssistChance", 0.04D, 0.0D, 0.15D);
        // Per-piece scaling example: with the default 0.50, each piece adds 0.125, so two pieces
        // give 0.25.
        RNG_ORE_CHANCE = b.comment("Full-set chance to duplicate ore-item drops; each piece grants one quarter. Silk Touch is excluded.").defineInRange("oreBonusChance", 0.50D, 0.0D, 1.0D);
        RNG_DRAW_CHANCE = b.comment("Full-set chance to favor the best non-busting card among the next three player draws. Not a win percentage.").defineInRange("blackjackDrawChance", 0.32D, 0.0D, 1.0D);
        RNG_SURVIVE_CHANCE = b.comment("Full-set chance to survive ordinary fatal damage at half a heart. Does not prevent void or /kill.").defineInRange("surviveChance", 0.25D, 0.0D, 1.0D);
        // These two cooldowns have no file comments. Going by their keys they are whole seconds:
        // survive defaults to 90 within 1 to 86400, and sword defaults to 30 within 1 to 3600.
        RNG_SURVIVE_COOLDOWN = b.defineInRange("surviveCooldownSeconds", 90, 1, 86400);
        RNG_SWORD_COOLDOWN = b.defineInRange("swordBuffCooldownSeconds", 30, 1, 3600);
        b.pop();
        // build() comes after the last pop, so every section is closed before SPEC is produced.
        SPEC = b.build();
    }

    /**
     * The constructor is private because the class holds only static handles and is never
     * instantiated.
     */
    private BlackjackConfig() {
    }
}
