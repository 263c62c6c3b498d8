// Stand-in for Minecraft 1.20.1's MapCodec (DataFixerUpper): only what this mod calls, not the real code.
package com.mojang.serialization;

import java.util.function.Function;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** Decodes one part (a field) of a JSON object. */
public class MapCodec<A> {
    private final String name;
    private final Function<JsonObject, A> decoder;

    public MapCodec(String name, Function<JsonObject, A> decoder) { this.name = name; this.decoder = decoder; }

    public A decode(JsonObject object) { return decoder.apply(object); }

    /** A record field: decoded from the object; the getter would serve encoding, which the stand-in does not do. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this::decode);
    }

    @Override public String toString() { return "MapCodec[" + name + "]"; }
}
