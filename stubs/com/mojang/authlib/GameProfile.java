// Stand-in for Mojang authlib's GameProfile (used by Minecraft 1.20.1): only what this mod calls, not the real code.
package com.mojang.authlib;

import java.util.UUID;

public class GameProfile {
    private final UUID id;
    private final String name;

    public GameProfile(UUID id, String name) { this.id = id; this.name = name; }

    public UUID getId() { return id; }
    public String getName() { return name; }

    @Override public String toString() { return "GameProfile[id=" + id + ", name=" + name + "]"; }
}
