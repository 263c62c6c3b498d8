// Stand-in for Forge 47's Dist: only what this mod calls, not the real code.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
