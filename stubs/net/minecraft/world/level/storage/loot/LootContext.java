// Stand-in for Minecraft 1.20.1's LootContext: only what this mod calls, not the real code.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

/** What a loot roll knows: the level, a random source and the parameters that were set. */
public class LootContext {
    private final ServerLevel level;
    private final RandomSource random;
    private final Map<LootContextParam<?>, Object> params = new HashMap<>();

    /** Stand-in constructor; the host fills parameters with {@link #with}. */
    public LootContext(ServerLevel level, RandomSource random) {
        this.level = level;
        this.random = random;
    }

    /** Stand-in helper: set a parameter (null leaves it unset). */
    public <T> LootContext with(LootContextParam<T> param, T value) {
        if (value != null) params.put(param, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T m_78953_(LootContextParam<T> param) {
        return (T) params.get(param);
    }

    public RandomSource m_230907_() {
        return random;
    }
}
