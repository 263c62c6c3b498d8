// Stand-in for Minecraft 1.20.1's EntityDataSerializers: only what this mod calls, not the real code.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = v -> v;

    private EntityDataSerializers() {}
}
