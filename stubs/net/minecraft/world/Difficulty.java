// Stand-in for Minecraft 1.20.1's Difficulty: only what this mod calls, not the real code.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
