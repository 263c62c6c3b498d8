/*
 * Registers the mod's client-side pieces on the mod event bus for mod id "gamblingcasino", and
 * only on the physical client. During client setup it links four menu types to their screens. When
 * renderers are registered, it gives each of the mod's entities a renderer.
 */
package com.miriza.blackjackgamble.client;

import com.miriza.blackjackgamble.registry.ModEntities;
import com.miriza.blackjackgamble.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "gamblingcasino", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {
    private ClientModEvents(){}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Client setup runs alongside other mods, so the screen links are deferred onto the main
        // thread with enqueueWork.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenus.SLOTS.get(), SlotMachineScreen::new);
            MenuScreens.m_96206_(ModMenus.CASINO_TABLE.get(), CasinoTableScreen::new);
            MenuScreens.m_96206_(ModMenus.BLACKJACK.get(), BlackjackScreen::new);
            MenuScreens.m_96206_(ModMenus.RECEPTION.get(), ReceptionScreen::new);
        });
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.RECEPTIONIST.get(), ReceptionistRenderer::new);
        event.registerEntityRenderer(ModEntities.CASINO_GUARD.get(), CasinoGuardRenderer::new);
        event.registerEntityRenderer(ModEntities.CASINO_HOST.get(), CasinoHostRenderer::new);
        // The seat entity gets a renderer that draws nothing, so it stays invisible.
        event.registerEntityRenderer(ModEntities.CASINO_SEAT.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModEntities.CASINO_OWNER.get(), CasinoOwnerRenderer::new);
        // The thrown card is drawn as its item sprite at 1.3 scale, fully lit whatever the world
        // light.
        event.registerEntityRenderer(ModEntities.THROWING_CARD.get(), ctx -> new ThrownItemRenderer<>(ctx, 1.3f, true));
    }
}
