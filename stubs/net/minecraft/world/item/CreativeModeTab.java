// Stand-in for Minecraft 1.20.1's CreativeModeTab: only what this mod calls, not the real code.
package net.minecraft.world.item;

/** Only its keys (CreativeModeTabs) matter here; the loader keeps each tab's contents. */
public class CreativeModeTab {
}
