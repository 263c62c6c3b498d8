// Stand-in for Minecraft 1.20.1's Packet: only what this mod calls, not the real code.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

/** Nothing is sent over a network here; a packet only carries its data. */
public interface Packet<T extends PacketListener> {
}
