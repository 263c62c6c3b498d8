// Stand-in for Minecraft 1.20.1's Applicative (DataFixerUpper): only what this mod calls, not the real code.
package com.mojang.datafixers.kinds;

import java.util.function.Function;

/** Only the mapping that Products.P1.apply needs. */
public interface Applicative<F extends K1, Mu> {
    <A, R> App<F, R> map(Function<? super A, ? extends R> func, App<F, A> value);
}
