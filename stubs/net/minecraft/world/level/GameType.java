// Stand-in for Minecraft 1.20.1's GameType: only what this mod calls, not the real code.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;
}
