// Stand-in for Minecraft 1.20.1's K1 (DataFixerUpper): only what this mod calls, not the real code.
package com.mojang.datafixers.kinds;

/** Marker for a type constructor with one parameter. */
public interface K1 {
}
