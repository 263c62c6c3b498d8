// Stand-in for Minecraft 1.20.1's App (DataFixerUpper): only what this mod calls, not the real code.
package com.mojang.datafixers.kinds;

/** A value of the type constructor F applied to A. */
public interface App<F extends K1, A> {
}
