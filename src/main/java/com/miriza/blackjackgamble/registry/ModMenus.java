/*
 * Registers the mod's four menu types in the gamblingcasino namespace with one deferred register.
 * Each type's factory is the menu's two-argument constructor, which the client uses to build its
 * own copy when the server opens the screen. For SlotMachineMenu that constructor leaves the
 * machine null, so the client menu works only from synced data.
 */
package com.miriza.blackjackgamble.registry;

import com.miriza.blackjackgamble.menu.BlackjackMenu;
import com.miriza.blackjackgamble.menu.CasinoTableMenu;
import com.miriza.blackjackgamble.menu.ReceptionMenu;
import com.miriza.blackjackgamble.menu.SlotMachineMenu;

import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    private static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "gamblingcasino");

    public static final RegistryObject<MenuType<BlackjackMenu>> BLACKJACK =
            MENUS.register("blackjack", () -> new MenuType<>(BlackjackMenu::new, FeatureFlags.f_244332_));
    public static final RegistryObject<MenuType<ReceptionMenu>> RECEPTION =
            MENUS.register("reception", () -> new MenuType<>(ReceptionMenu::new, FeatureFlags.f_244332_));
    public static final RegistryObject<MenuType<CasinoTableMenu>> CASINO_TABLE =
            MENUS.register("casino_table", () -> new MenuType<>(CasinoTableMenu::new, FeatureFlags.f_244332_));
    public static final RegistryObject<MenuType<SlotMachineMenu>> SLOTS =
            MENUS.register("slots", () -> new MenuType<>(SlotMachineMenu::new, FeatureFlags.f_244332_));

    private ModMenus() {}

    /**
     * Call this once with the mod event bus so the types exist before any menu uses them.
     */
    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }
}
