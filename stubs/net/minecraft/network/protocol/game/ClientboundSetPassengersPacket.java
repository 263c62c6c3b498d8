// Stand-in for Minecraft 1.20.1's ClientboundSetPassengersPacket: only what this mod calls, not the real code.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

/** Tells the client who rides the vehicle; client and server share entities here, so it only keeps the vehicle. */
public class ClientboundSetPassengersPacket implements Packet<ClientGamePacketListener> {
    public final Entity vehicle;

    public ClientboundSetPassengersPacket(Entity vehicle) { this.vehicle = vehicle; }
}
