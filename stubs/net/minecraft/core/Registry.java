// Stand-in for Minecraft 1.20.1's Registry: only what this mod calls, not the real code.
package net.minecraft.core;

/** Only a type marker for registry keys (ResourceKey<Registry<T>>); Forge registries hold the entries. */
public interface Registry<T> {
}
