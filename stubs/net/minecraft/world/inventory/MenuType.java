// Stand-in for Minecraft 1.20.1's MenuType: only what this mod calls, not the real code.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.FeatureFlagSet;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> factory;

    public MenuType(MenuSupplier<T> factory, FeatureFlagSet flags) { this.factory = factory; }

    /** Builds a menu of this type (the client copy) for the given inventory. */
    public T create(int id, Inventory inventory) { return factory.create(id, inventory); }

    @FunctionalInterface
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int id, Inventory inventory);
    }
}
