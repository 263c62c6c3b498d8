/*
 * Entry point that the mod loader constructs once. It attaches the menu, entity and slot
 * registries to the mod event bus and registers one server-side and one client-side config spec.
 * It then adds three listeners on the game-wide Forge bus, for missing-mapping remaps, per-player
 * ticks and deaths.
 */
package com.miriza.blackjackgamble;

import com.miriza.blackjackgamble.config.BlackjackConfig;
import com.miriza.blackjackgamble.config.TableClientConfig;
import com.miriza.blackjackgamble.game.OwnerEncounters;
import com.miriza.blackjackgamble.game.RngGear;
import com.miriza.blackjackgamble.registry.LegacyMappings;
import com.miriza.blackjackgamble.registry.ModEntities;
import com.miriza.blackjackgamble.registry.ModMenus;
import com.miriza.blackjackgamble.registry.ModSlots;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(BlackjackGambleMod.MOD_ID)
public final class BlackjackGambleMod {

    public static final String MOD_ID = "gamblingcasino";

    public BlackjackGambleMod() {

        // The mod bus carries loading and registration events, so the registries must be attached
        // to it here, during construction.
        final IEventBus eventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModMenus.register(eventBus);

        ModEntities.register(eventBus);

        ModSlots.register(eventBus);

        // Listeners from here on go on the global Forge bus, which carries in-game events rather
        // than mod-loading events.
        MinecraftForge.EVENT_BUS.addListener(LegacyMappings::missing);

        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, BlackjackConfig.SPEC);

        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, TableClientConfig.SPEC);

        MinecraftForge.EVENT_BUS.addListener(OwnerEncounters::playerTick);

        MinecraftForge.EVENT_BUS.addListener(RngGear::onDeath);

    }

}
