// Stand-in for Minecraft 1.20.1's ServerLevel: only what this mod calls, not the real code.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The server's overworld, "minecraft:overworld". */
public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false, Level.f_46428_);
        this.server = server;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public List<ServerPlayer> m_6907_() {
        return (List) players;
    }

    /** getEntity by UUID. */
    public Entity m_8791_(UUID uuid) {
        return entityByUuid(uuid);
    }

    /** sendParticles: no clients to send to; returns how many were sent. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        return 0;
    }
}
