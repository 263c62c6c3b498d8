/*
 * Checks what loading the mod package leaves in place. This covers gamblingcasino registry entries
 * with their renderers and menu screens, creative tab contents, the mapping of older ids, and a
 * server config file edit reaching a menu opened at a receptionist. TestHost loads the mod once
 * for the JVM and gives each test its own server and level.
 */
package com.miriza.blackjackgamble;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.miriza.blackjackgamble.config.BlackjackConfig;
import com.miriza.blackjackgamble.entity.Receptionist;
import com.miriza.blackjackgamble.menu.ReceptionMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;

class LoadingTest {
    private final TestHost host = new TestHost();

    private static ResourceLocation id(String path) { return new ResourceLocation("gamblingcasino", path); }

    @Test
    void loadingRegistersWhatTheModNames() {
        assertTrue(ForgeRegistries.BLOCKS.containsKey(id("slot_machine")));
        assertTrue(ForgeRegistries.ITEMS.containsKey(id("rng_sword")));
        assertTrue(ForgeRegistries.BLOCK_ENTITY_TYPES.containsKey(id("slot_machine")));
        assertTrue(ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.containsKey(id("rng_ore_bonus")));
        // Each entity type must both be registered and have a renderer known to the loader.
        for (String entity : new String[]{"casino_host", "casino_owner", "receptionist", "casino_guard", "throwing_card", "casino_seat"}) {
            EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(id(entity));
            assertNotNull(type, entity);
            assertNotNull(StandInLoader.rendererFor(type), entity + " renderer");
        }
        for (String menu : new String[]{"blackjack", "reception", "casino_table", "slots"}) {
            MenuType<?> type = ForgeRegistries.MENU_TYPES.getValue(id(menu));
            // Each menu type is created with window id 1 over a new player's inventory, and
            // MenuScreens.create must return a screen for it.
            assertNotNull(MenuScreens.create(type, type.create(1, host.player("Tab" + menu, 0, 64, 0).m_150109_()),
                    null, Component.m_237113_(menu)), menu + " screen");
        }
        // Stack counts are summed over every tab, so an item listed in two tabs counts twice
        // toward the 11.
        long entries = StandInLoader.tabs().values().stream().mapToLong(l -> l.size()).sum();
        assertEquals(11, entries, "spawn eggs, ingredients, combat and functional blocks");
    }

    @Test
    void legacyIdsRemapToTheCurrentNamespace() {
        assertEquals(id("slot_machine"), StandInLoader.remap("item", "blackjackgamble:slot_machine"));
        assertEquals(id("casino_chair"), StandInLoader.remap("block", "blackjackgamble:casino_chair"));
        assertEquals(id("casino_owner"), StandInLoader.remap("entity_type", "blackjackgamble:casino_owner"));
        // rng_helmet maps to rng_charm from both namespaces, so the remap covers a renamed item as
        // well as a namespace change.
        assertEquals(id("rng_charm"), StandInLoader.remap("item", "blackjackgamble:rng_helmet"));
        assertEquals(id("rng_charm"), StandInLoader.remap("item", "gamblingcasino:rng_helmet"));
        assertNull(StandInLoader.remap("item", "blackjackgamble:no_such_item"), "an unmatched old id is left as it is");
        // An id from another namespace is not mapped even when its path matches a mod entry.
        assertNull(StandInLoader.remap("item", "othermod:slot_machine"));
    }

    @Test
    void anEditedServerConfigReachesTheDesk() throws Exception {
        ModConfig server = StandInLoader.configs().stream().filter(c -> c.getType() == ModConfig.Type.SERVER).findFirst().orElseThrow();
        Path file = StandInLoader.configDir.resolve(server.getFileName());
        String original = Files.readString(file);
        try {
            // Only the number after 'heatThreshold = ' is replaced. The asserts then expect that
            // key to set OWNER_WIN_THRESHOLD and rule 6 of the reception menu.
            Files.writeString(file, original.replaceAll("heatThreshold = \\d+", "heatThreshold = 9"));
            server.load(StandInLoader.configDir);
            assertEquals(9, BlackjackConfig.OWNER_WIN_THRESHOLD.get());
            Receptionist desk = host.summon("gamblingcasino:receptionist", 0, 64, 3);
            ServerPlayer player = host.player("Config", 0, 64, 0);
            player.interactOn(desk, InteractionHand.MAIN_HAND);
            ReceptionMenu client = (ReceptionMenu) Minecraft.forPlayer(player).f_91074_.f_36096_;
            assertEquals(9, client.rule(6), "the heat threshold shown at the desk");
        } finally {
            // The original file is written back and reloaded even when an assertion fails, so
            // later tests see the original value.
            Files.writeString(file, original);
            server.load(StandInLoader.configDir);
        }
    }
}
