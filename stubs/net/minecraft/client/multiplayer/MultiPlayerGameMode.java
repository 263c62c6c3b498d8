// Stand-in for Minecraft 1.20.1's MultiPlayerGameMode: only what this mod calls, not the real code.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

/** The client's line to the server for menu buttons (delivered at once, in process). */
public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Server side of a menu button: only for the open menu with that id while it is still valid; then a sync. */
    public void m_105208_(int containerId, int buttonId) {
        ServerPlayer player = minecraft.serverPlayer;
        AbstractContainerMenu menu = player.f_36096_;
        if (menu.f_38840_ != containerId || !menu.m_6875_(player)) return;
        menu.m_6366_(player, buttonId);
        if (player.f_36096_ == menu) menu.m_38946_();
    }
}
