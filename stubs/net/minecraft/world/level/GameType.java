// Stand-in for Minecraft 1.20.1's GameType: only what this mod calls, not the real code.
package net.minecraft.world.level;

import java.util.Locale;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public boolean isCreative() {
        return this == CREATIVE;
    }

    public boolean isSurvival() {
        return this == SURVIVAL || this == ADVENTURE;
    }

    /** Stand-in helper: by name ("creative"), or null. */
    public static GameType byName(String name) {
        for (GameType t : values()) if (t.getName().equalsIgnoreCase(name)) return t;
        return null;
    }
}
