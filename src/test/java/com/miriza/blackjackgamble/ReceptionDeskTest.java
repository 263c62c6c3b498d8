/*
 * Drives a receptionist's menu through a player's client and checks the guards it can call. One
 * test covers config values and the clamped game reaching the client menu, plus button 0 showing
 * the rules. Button 1 calls two guards and records a cooldown of 1800 ticks in the player's
 * persistent data. Another test covers refusals for distance, a removed desk, game mode,
 * difficulty and spots without floor or sight. A third covers guard targeting, saving and
 * lifetime. open, button and cooldown go through the same calls a client or the desk uses.
 */
package com.miriza.blackjackgamble;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.miriza.blackjackgamble.client.ReceptionScreen;
import com.miriza.blackjackgamble.config.BlackjackConfig;
import com.miriza.blackjackgamble.entity.CasinoGuard;
import com.miriza.blackjackgamble.entity.Receptionist;
import com.miriza.blackjackgamble.game.CasinoSecurity;
import com.miriza.blackjackgamble.menu.ReceptionMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;

/** Jobs 4 and 5: the reception desk and the security guards it calls. */
class ReceptionDeskTest {
    private final TestHost host = new TestHost();

    private List<CasinoGuard> guards() {
        // Only CasinoGuard entities with m_6084_() true are counted.
        return host.level.entities().stream().filter(e -> e instanceof CasinoGuard && e.m_6084_()).map(e -> (CasinoGuard) e).toList();
    }

    private static ReceptionMenu open(ServerPlayer player, Receptionist desk) {
        player.interactOn(desk, InteractionHand.MAIN_HAND);
        // Returns the menu on the player's client, not player.f_36096_ on the server; the tests
        // check both.
        return (ReceptionMenu) Minecraft.forPlayer(player).f_91074_.f_36096_;
    }

    private static void button(ServerPlayer player, int id) {
        Minecraft.forPlayer(player).f_91072_.m_105208_(player.f_36096_.f_38840_, id);
    }

    private static long cooldown(ServerPlayer player) {
        // The expiry game time, read as a long from the key gamblingcasino:securityUntil inside
        // the PlayerPersisted compound; the test expects 0 after a refusal.
        return player.getPersistentData().m_128469_("PlayerPersisted").m_128454_("gamblingcasino:securityUntil");
    }

    @Test
    void deskShowsConfiguredRulesAndCallsSecurityOnce() {
        // The values are saved so the finally block can restore them for other tests.
        double win = BlackjackConfig.NORMAL_WIN_MULTIPLIER.get(), natural = BlackjackConfig.BLACKJACK_MULTIPLIER.get();
        boolean h17 = BlackjackConfig.DEALER_HITS_SOFT_17.get(), split = BlackjackConfig.ALLOW_SPLIT.get(), owner = BlackjackConfig.OWNER_ENABLED.get();
        try {
            BlackjackConfig.NORMAL_WIN_MULTIPLIER.set(2.35);
            BlackjackConfig.BLACKJACK_MULTIPLIER.set(37.5);
            BlackjackConfig.DEALER_HITS_SOFT_17.set(true);
            BlackjackConfig.ALLOW_SPLIT.set(false);
            BlackjackConfig.OWNER_ENABLED.set(false);
            Receptionist desk = host.summon("gamblingcasino:receptionist", 0, 64, 3, "CasinoGame=7");
            ServerPlayer steve = host.player("Steve", 0, 64, 0);
            ReceptionMenu client = open(steve, desk);
            assertInstanceOf(ReceptionScreen.class, Minecraft.forPlayer(steve).f_91080_);
            // Multipliers reach the client times 100, so 2.35 becomes 235 and 37.5 becomes 3750.
            // Booleans arrive as 1 or 0: soft 17 on gives 1, split off gives 0, owner off gives 0.
            // CasinoGame=7 from the summon arrives as 2.
            assertArrayEquals(new int[]{0, 1, 235, 3750, 0, BlackjackConfig.ALLOW_DOUBLE_DOWN.get() ? 1 : 0, 0, 2},
                    java.util.stream.IntStream.range(0, 8).map(client::rule).toArray(), "rules and the clamped game reach the client");

            button(steve, 0);
            assertTrue(client.showingRules() && ((ReceptionMenu) steve.f_36096_).showingRules(), "YES opens the handbook");
            button(steve, 1);
            // No guards appear and the menu stays open, so a second answer in the same menu is
            // refused.
            assertTrue(guards().isEmpty() && steve.f_36096_ instanceof ReceptionMenu, "a second answer in one menu is refused");

            // Reopening gives a new menu that accepts an answer again.
            open(steve, desk);
            long now = host.level.m_46467_();
            assertTrue(TestHost.printed(() -> button(steve, 1)).contains("Security! Escort this visitor out!"));
            assertSame(steve.f_36095_, steve.f_36096_, "NO closes the menu");
            assertNull(Minecraft.forPlayer(steve).f_91080_);
            // The cooldown ends 1800 ticks after the call, which is 90 s at 20 ticks a second.
            assertEquals(now + 1800, cooldown(steve));
            assertEquals(2, guards().size());
            for (CasinoGuard guard : guards()) {
                // The ring is the larger of the x and z distances from 0.5, 0.5, so a guard at
                // 5.5, 2.5 is on ring 5.
                double ring = Math.max(Math.abs(guard.m_20185_() - 0.5), Math.abs(guard.m_20189_() - 0.5));
                assertTrue(ring >= 4 && ring <= 7 && guard.m_20186_() == 64, "on a ring 4..7 around the visitor: " + ring);
            }

            guards().forEach(CasinoGuard::m_146870_);
            // 1799 ticks is one short of the stored time, so the next call is refused.
            host.tick(1799);
            open(steve, desk);
            assertTrue(TestHost.printed(() -> button(steve, 1)).contains("Security has already been called"));
            assertEquals(now + 1800, cooldown(steve), "a refused call keeps the cooldown");
            // This tick reaches now + 1800, and the call goes through again.
            host.tick(1);
            assertTrue(TestHost.printed(() -> CasinoSecurity.callGuards(steve)).contains("Escort"), "90 s later security comes again");
            assertEquals(2, guards().size());
        } finally {
            BlackjackConfig.NORMAL_WIN_MULTIPLIER.set(win);
            BlackjackConfig.BLACKJACK_MULTIPLIER.set(natural);
            BlackjackConfig.DEALER_HITS_SOFT_17.set(h17);
            BlackjackConfig.ALLOW_SPLIT.set(split);
            BlackjackConfig.OWNER_ENABLED.set(owner);
        }
    }

    @Test
    void deskAndSecurityRefusals() {
        Receptionist desk = host.summon("gamblingcasino:receptionist", 0, 64, 3);
        ServerPlayer steve = host.player("Steve", 0, 64, 0);
        ReceptionMenu client = open(steve, desk);
        // The desk is at z 3, so z 11.5 is 8.5 blocks away, beyond the 8-block limit.
        steve.m_7678_(0, 64, 11.5, 0, 0);
        button(steve, 0);
        assertFalse(client.showingRules(), "more than 8 blocks from the desk the menu is no longer valid");
        steve.m_7678_(0, 64, 0, 0, 0);
        desk.m_146870_();
        // The player is back in range, but the desk is removed, so the button still calls no
        // guards.
        button(steve, 1);
        assertTrue(guards().isEmpty(), "nor once the receptionist is gone");

        for (Runnable mode : new Runnable[]{() -> steve.setGameMode(GameType.CREATIVE), () -> steve.setGameMode(GameType.SPECTATOR),
                () -> host.level.setDifficulty(Difficulty.PEACEFUL)}) {
            mode.run();
            assertTrue(TestHost.printed(() -> CasinoSecurity.callGuards(steve)).contains("Security encounters are disabled"));
            assertTrue(guards().isEmpty());
            assertEquals(0, cooldown(steve), "a refusal records no cooldown");
            // Survival and normal are restored after each round, so each round checks one refusing
            // condition.
            steve.setGameMode(GameType.SURVIVAL);
            host.level.setDifficulty(Difficulty.NORMAL);
        }

        // High in the air: only two ring spots get a sturdy floor; one of them is walled off from
        // the visitor's sight and one more has a block where the guard would stand.
        ServerPlayer alex = host.player("Alex", 0.5, 80, 0.5);
        host.level.m_46597_(TestHost.pos(4, 79, 0), Blocks.STONE.m_49966_());
        host.level.m_46597_(TestHost.pos(-4, 79, 0), Blocks.STONE.m_49966_());
        host.level.m_46597_(TestHost.pos(0, 79, 4), Blocks.STONE.m_49966_());
        host.level.m_46597_(TestHost.pos(0, 81, 4), Blocks.STONE.m_49966_());
        // The floors are at x 4, x -4 and z 4 on y 79. The block at 0 81 4 fills the z 4 spot, and
        // the column at x -2 blocks the view to x -4, leaving x 4.
        for (int y = 80; y <= 83; y++) host.level.m_46597_(TestHost.pos(-2, y, 0), Blocks.STONE.m_49966_());
        CasinoSecurity.callGuards(alex);
        assertEquals(1, guards().size());
        // 4.5 is the middle of the one usable floor block.
        assertEquals(4.5, guards().get(0).m_20185_());
        assertEquals(80, guards().get(0).m_20186_());
        guards().forEach(CasinoGuard::m_146870_);
        host.tick(1);
        host.level.m_46597_(TestHost.pos(4, 79, 0), Blocks.AIR.m_49966_());
        // With that floor gone, no spot is left. A new player is used so that no cooldown from
        // Alex's call applies.
        assertTrue(TestHost.printed(() -> CasinoSecurity.callGuards(host.player("Zoe", 0.5, 80, 0.5))).contains("cannot reach"));
        assertTrue(guards().isEmpty());
    }

    @Test
    void guardsHurtOnlyTheirVisitorAndEndOnTime() {
        ServerPlayer steve = host.player("Steve", 0.5, 64, 0.5);
        CasinoSecurity.callGuards(steve);
        CasinoGuard first = guards().get(0);
        // Places a bystander one block from the first guard.
        ServerPlayer alex = host.player("Alex", first.m_20185_() + 1, 64, first.m_20189_());
        assertFalse(first.m_7327_(alex) || first.m_6779_(alex), "a bystander is neither a target nor hit");
        boolean hit = false;
        // Health is reset to 20 after each tick, so a hit shows as a drop below 20 and the visitor
        // cannot die. 1140 ticks age the guards to 1140.
        for (int i = 0; i < 1140; i++) { host.tick(1); hit |= steve.m_21223_() < 20; steve.m_21153_(20); }
        assertTrue(hit, "the guards reach and hit their visitor");
        assertEquals(20, alex.m_21223_(), "never the bystander beside them");
        assertEquals(2, guards().size());
        CompoundTag saved = first.saveAll();
        guards().forEach(CasinoGuard::m_146870_);
        // Loaded from the saved tag after the originals are removed, so the age 1140 and the
        // visitor's UUID must come from the tag.
        CasinoGuard reloaded = (CasinoGuard) EntityType.loadEntity(saved, host.level);
        assertEquals(1140, reloaded.saveAll().m_128451_("GuardAge"));
        assertEquals(steve.m_20148_(), reloaded.saveAll().m_128342_("Visitor"));
        host.tick(1);
        host.level.m_7967_(reloaded);
        assertTrue(reloaded.m_6779_(steve), "the reloaded guard still knows its visitor");
        // 1140 + 60 = 1200 ticks, and the guard is still present at that age; the next tick
        // removes it.
        for (int i = 0; i < 60; i++) { steve.m_21153_(20); host.tick(1); }
        assertTrue(reloaded.m_6084_(), "1200 ticks old");
        host.tick(1);
        assertFalse(reloaded.m_6084_(), "gone after its 1200th tick");

        // Removing PlayerPersisted clears the stored cooldown, so the next call is not refused.
        steve.getPersistentData().m_128473_("PlayerPersisted");
        CasinoSecurity.callGuards(steve);
        steve.setGameMode(GameType.CREATIVE);
        host.tick(200);
        assertEquals(2, guards().size(), "200 ticks without a valid visitor");
        host.tick(1);
        // 200 ticks with a creative visitor are tolerated; the 201st removes the guards.
        assertTrue(guards().isEmpty(), "the 201st ends them");

        steve.setGameMode(GameType.SURVIVAL);
        steve.getPersistentData().m_128473_("PlayerPersisted");
        CasinoSecurity.callGuards(steve);
        host.level.setDifficulty(Difficulty.PEACEFUL);
        host.tick(1);
        assertTrue(guards().isEmpty(), "peaceful ends them at once");
    }
}
