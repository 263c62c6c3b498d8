// Stand-in for Minecraft 1.20.1's MinecraftServer: only what this mod calls, not the real code.
package net.minecraft.server;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

/** One overworld and the player list; tick() ticks every level. */
public class MinecraftServer {
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private int tickCount;

    public MinecraftServer() {
        this.overworld = new ServerLevel(this);
        this.playerList = new PlayerList(this);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Iterable<ServerLevel> levels() {
        return List.of(overworld);
    }

    public Iterable<ServerLevel> m_129785_() {
        return levels();
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public void tick() {
        tickCount++;
        for (ServerLevel level : levels()) level.tickLevel();
    }
}
