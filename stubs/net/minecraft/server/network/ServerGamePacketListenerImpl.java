// Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: only what this mod calls, not the real code.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** A player's connection. Client and server share one process here, so packets go nowhere. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_;

    public ServerGamePacketListenerImpl(ServerPlayer player) { f_9743_ = player; }

    public void m_9829_(Packet<?> packet) {}
}
