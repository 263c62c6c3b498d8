// Stand-in for Forge 47's NetworkHooks: only what this mod calls, not the real code.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class NetworkHooks {
    private NetworkHooks() {}

    /** No network here: entities reach the client side without a spawn packet. */
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) { return null; }

    /**
     * Closes any open menu, builds the server menu under the next container id, builds the client
     * copy with the menu type's factory for the client player's inventory, syncs it and opens the
     * screen registered for the type.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        if (player.f_36096_ != player.f_36095_) player.m_6915_();
        int id = player.nextContainerCounter();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        player.f_36096_ = menu;
        Minecraft client = Minecraft.forPlayer(player);
        MenuType<?> type = menu.getType();
        AbstractContainerMenu copy = type.create(id, client.f_91074_.m_150109_());
        menu.clientCopy = copy;
        menu.m_38946_();
        client.openMenuScreen(copy, type, provider.m_5446_());
    }
}
