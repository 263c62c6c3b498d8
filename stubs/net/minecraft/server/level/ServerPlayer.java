// Stand-in for Minecraft 1.20.1's ServerPlayer: only what this mod calls, not the real code.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** The server's player: prints its chat and action-bar messages, closes menus for the client too. */
public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, new BlockPos(0, 64, 0), 0.0F, new GameProfile(offlineId(name), name));
        f_8924_ = server;
        f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    /** The UUID an offline-mode server gives a name. */
    private static UUID offlineId(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    /** Stand-in helper: the next container id (1-100, wrapping). */
    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    @Override public void m_213846_(Component message) { System.out.println("[chat] " + message.getString()); }

    @Override public void m_5661_(Component message, boolean actionBar) {
        System.out.println((actionBar ? "[actionbar] " : "[chat] ") + message.getString());
    }

    /** closeContainer: the server menu is removed, the inventory menu is open again, and the client closes its screen. */
    @Override public void m_6915_() {
        f_36096_.m_6877_(this);
        f_36096_ = f_36095_;
        Minecraft.forPlayer(this).serverClosedMenu();
    }

    /** A dead player stays in the level; the death message goes to chat. */
    @Override public void m_6667_(DamageSource source) {
        boolean wasDead = f_20890_;
        super.m_6667_(source);
        if (!wasDead && f_20890_) {
            Entity killer = source.m_7639_();
            m_213846_(Component.m_237113_(killer != null && killer != this
                    ? m_6302_() + " was slain by " + killer.m_7755_().getString() : m_6302_() + " died"));
        }
    }

    /** Stand-in helper: back to life with full health and no effects, where it stands. */
    public void respawn() {
        f_20890_ = false;
        m_21219_();
        m_21153_(m_21233_());
        f_20919_ = 0;
    }
}
