package com.miriza.blackjackgamble.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.miriza.blackjackgamble.TestHost;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.StandInLoader;
import org.junit.jupiter.api.Test;

class RendererTest {
    private static final String SKIN = "entity minecraft:textures/entity/villager/villager.png: ";
    private static final String WHITE = "minecraft:textures/block/white_concrete.png: ";
    private final TestHost host = new TestHost();

    private static String render(Entity entity) {
        EntityRenderer<?> renderer = StandInLoader.rendererFor(entity.m_6095_());
        renderer.renderOnce(entity);
        return renderer.lastDrawn();
    }

    /** Each registered renderer, built from the host's Context, draws its entity: baked parts, hidden parts, own meshes, layers. */
    @Test
    void everyRegisteredRendererRendersItsEntity() {
        // Villager mesh minus jacket/hat/nose (7) plus suit, hair and face (25); the host keeps its nose (8) and only the suit (6).
        assertEquals("32 cubes [" + SKIN + "7, entity " + WHITE + "25]", render(host.summon("gamblingcasino:receptionist", 0, 64, 3)));
        assertEquals("14 cubes [" + SKIN + "8, entity " + WHITE + "6]", render(host.summon("gamblingcasino:casino_host", 2, 64, 3)));
        // Golem rig (8) with cuffs, uniform and face pieces (30), all in the model's one buffer.
        assertEquals("38 cubes [entity " + WHITE + "38]", render(host.summon("gamblingcasino:casino_guard", 6, 64, 3)));
        // The owner's orbiting cards (20 cubes) show only while the intro (or an attack) runs.
        assertEquals("80 cubes [entity " + WHITE + "80]", render(host.summon("gamblingcasino:casino_owner", 4, 64, 3)));
        assertEquals("60 cubes [entity " + WHITE + "60]", render(host.summon("gamblingcasino:casino_owner", 4, 64, 6, "IntroRemaining=0")));
        assertEquals("0 cubes; item gamblingcasino:throwing_card at scale 1.3, full bright",
                render(host.summon("gamblingcasino:throwing_card", 1, 65, 1)));
        assertEquals("0 cubes", render(host.summon("gamblingcasino:casino_seat", 0, 64, -3)));
        // Invisible: the model is skipped by the host, and the suit layers skip themselves.
        for (String id : new String[] {"gamblingcasino:receptionist", "gamblingcasino:casino_host"}) {
            Entity hidden = host.summon(id, 8, 64, 3);
            hidden.m_6842_(true);
            assertEquals("0 cubes", render(hidden));
        }
    }

    /** RngSuitModel per slot through the player's armour layer: darkened base pass, then every detail part once. */
    @Test
    void suitModelDrawsBaseAndDetailCubesForEachSlot() {
        ServerPlayer player = host.player("Steve", 0, 64, 0);
        String[][] pieces = {{"rng_chestplate", "CHEST", "21"}, {"rng_leggings", "LEGS", "13"}, {"rng_boots", "FEET", "10"}};
        int worn = 0;
        for (String[] piece : pieces) {
            for (String[] other : pieces) player.m_8061_(EquipmentSlot.valueOf(other[1]), ItemStack.f_41583_);
            player.m_8061_(EquipmentSlot.valueOf(piece[1]), TestHost.stack("gamblingcasino:" + piece[0], 1));
            assertEquals(drawn(player, Integer.parseInt(piece[2])), renderPlayer(player), piece[0]);
            worn += Integer.parseInt(piece[2]);
        }
        // All three at once, twice: each slot keeps its own model and its details stay drawable.
        for (String[] piece : pieces) player.m_8061_(EquipmentSlot.valueOf(piece[1]), TestHost.stack("gamblingcasino:" + piece[0], 1));
        assertEquals(drawn(player, worn), renderPlayer(player));
        assertEquals(drawn(player, worn), renderPlayer(player));
    }

    private static String drawn(ServerPlayer player, int armour) {
        return (7 + armour) + " cubes [entity minecraft:textures/entity/player/wide/steve.png: 7, armor " + WHITE + armour + "]";
    }

    private static String renderPlayer(ServerPlayer player) {
        PlayerRenderer.shared().renderOnce(player);
        return PlayerRenderer.shared().lastDrawn();
    }
}
