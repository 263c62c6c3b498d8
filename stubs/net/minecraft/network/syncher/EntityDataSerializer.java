// Stand-in for Minecraft 1.20.1's EntityDataSerializer: only what this mod calls, not the real code.
package net.minecraft.network.syncher;

/** Nothing is serialized here; a serializer only copies values it stores. */
@FunctionalInterface
public interface EntityDataSerializer<T> {
    T m_7020_(T value);
}
