// Stand-in for Minecraft 1.20.1's Minecraft: only what this mod calls, not the real code.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/**
 * The client side of one server player: its own level and player (with its own inventory and the
 * client copy of the open menu), the open screen and a 480 x 360 window. m_91087_() is the client
 * being worked on; every entry point below makes itself current while it runs.
 */
public class Minecraft {
    public static final int WIDTH = 480, HEIGHT = 360;
    private static final Map<ServerPlayer, Minecraft> CLIENTS = new IdentityHashMap<>();
    private static Minecraft current;

    public final ServerPlayer serverPlayer;
    public final ClientLevel f_91073_;
    public final LocalPlayer f_91074_;
    public final MultiPlayerGameMode f_91072_;
    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    private final SoundManager soundManager = new SoundManager();

    private Minecraft(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
        this.f_91073_ = new ClientLevel();
        this.f_91074_ = new LocalPlayer(f_91073_, serverPlayer);
        this.f_91072_ = new MultiPlayerGameMode(this);
    }

    public static Minecraft forPlayer(ServerPlayer player) {
        return CLIENTS.computeIfAbsent(player, Minecraft::new);
    }

    public static Minecraft m_91087_() {
        return current;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    private <R> R asCurrent(Supplier<R> action) {
        Minecraft previous = current;
        current = this;
        try {
            return action.get();
        } finally {
            current = previous;
        }
    }

    /** Replaces the open screen (the old one is told it was removed); a new one is laid out for the window. */
    public void setScreen(Screen screen) {
        asCurrent(() -> {
            Screen old = f_91080_;
            f_91080_ = null;
            if (old != null) {
                old.m_7861_();
                f_91074_.f_36096_ = f_91074_.f_36095_;
                System.out.println("[screen] closed");
            }
            if (screen != null) {
                f_91080_ = screen;
                screen.init(this, WIDTH, HEIGHT);
                System.out.println("[screen] opened " + screen.getTitle().getString());
            }
            return null;
        });
    }

    /** The server opened a menu: the client copy becomes the client player's menu and its registered screen opens. */
    public void openMenuScreen(AbstractContainerMenu menu, MenuType<?> type, Component title) {
        asCurrent(() -> {
            Screen screen = MenuScreens.create(type, menu, f_91074_.m_150109_(), title);
            if (screen == null) {
                System.out.println("[screen] no screen registered for " + title.getString());
                return null;
            }
            setScreen(null);
            f_91074_.f_36096_ = menu;
            setScreen(screen);
            return null;
        });
    }

    /** The server closed the menu: close the screen and fall back to the client player's inventory menu. */
    public void serverClosedMenu() {
        setScreen(null);
        f_91074_.f_36096_ = f_91074_.f_36095_;
    }

    /** Escape from the client: the server closes its menu (which calls serverClosedMenu back). */
    public void closeScreen() {
        asCurrent(() -> {
            if (serverPlayer.f_36096_ != serverPlayer.f_36095_) serverPlayer.m_6915_();
            if (f_91080_ != null) serverClosedMenu();
            return null;
        });
    }

    public void tickScreen() {
        asCurrent(() -> {
            if (f_91080_ != null) f_91080_.tick();
            return null;
        });
    }

    /** The open screen drawn over a black world, with the pointer outside the window. */
    public BufferedImage drawScreen() {
        return asCurrent(() -> {
            BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
            GuiGraphics graphics = new GuiGraphics(this, image);
            graphics.m_280509_(0, 0, WIDTH, HEIGHT, 0xFF000000);
            if (f_91080_ != null) f_91080_.m_88315_(graphics, -1, -1, 0f);
            graphics.dispose();
            return image;
        });
    }

    /** A left click (press and release) at window coordinates; true when something took it. */
    public boolean click(double x, double y) {
        return asCurrent(() -> {
            Screen screen = f_91080_;
            if (screen == null) return false;
            boolean handled = screen.m_6375_(x, y, 0);
            if (f_91080_ == screen) screen.m_6348_(x, y, 0);
            return handled;
        });
    }

    /** A key press (GLFW key code, no modifiers); Escape closes the screen. */
    public boolean key(int glfwKey) {
        return asCurrent(() -> f_91080_ != null && f_91080_.m_7933_(glfwKey, 0, 0));
    }
}
