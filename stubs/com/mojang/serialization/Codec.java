// Stand-in for Minecraft 1.20.1's Codec (DataFixerUpper): only what this mod calls, not the real code.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Decodes JSON into a value (no encoding, no DynamicOps). A lambda can implement it. Errors throw IllegalArgumentException. */
@FunctionalInterface
public interface Codec<A> {
    A decode(JsonElement json);

    /** This codec as the named field of a JSON object. */
    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, (JsonObject object) -> {
            JsonElement value = object.get(name);
            if (value == null) throw new IllegalArgumentException("No key " + name + " in " + object);
            return decode(value);
        });
    }
}
