// Stand-in for Minecraft 1.20.1's PlayerList: only what this mod calls, not the real code.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The online players. */
public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** Stand-in helper: a player joins; it is also added to its level. */
    public void add(ServerPlayer player) {
        if (players.contains(player)) return;
        players.add(player);
        player.m_284548_().m_7967_(player);
    }

    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    public List<ServerPlayer> m_11314_() {
        return Collections.unmodifiableList(players);
    }
}
