// Stand-in for Minecraft 1.20.1's ServerBossEvent: only what this mod calls, not the real code.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/** A boss bar shown to a set of players. */
public class ServerBossEvent extends BossEvent {
    // Every bar that currently has a viewer, so the host can list the bars a player sees.
    private static final Set<ServerBossEvent> SHOWN = new LinkedHashSet<>();
    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void m_6543_(ServerPlayer player) {
        players.add(player);
        SHOWN.add(this);
    }

    public void m_6539_(ServerPlayer player) {
        players.remove(player);
        if (players.isEmpty()) SHOWN.remove(this);
    }

    public void m_7706_() {
        players.clear();
        SHOWN.remove(this);
    }

    /** The bars this player currently sees, oldest first. */
    public static List<ServerBossEvent> shownTo(ServerPlayer player) {
        List<ServerBossEvent> out = new ArrayList<>();
        for (ServerBossEvent e : SHOWN) if (e.players.contains(player)) out.add(e);
        return out;
    }
}
