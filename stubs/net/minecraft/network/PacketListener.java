// Stand-in for Minecraft 1.20.1's PacketListener: only what this mod calls, not the real code.
package net.minecraft.network;

public interface PacketListener {
}
