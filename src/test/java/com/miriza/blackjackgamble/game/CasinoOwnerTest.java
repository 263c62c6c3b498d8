/*
 * Exercises house heat and the Casino Owner boss through OwnerEncounters and the entities of a
 * TestHost world. Winning settlements raise heat up to the configured threshold. Reaching it makes
 * a summon pending and closes the tables, and 100 ticks later an owner spawns near the player,
 * unless a cancelling condition clears the summon first and starts a cooldown. The fight tests
 * walk through the intro shield, card and ring damage, the high-stakes phase, removal rules, save
 * and load, and the signet drop. The tests change shared BlackjackConfig values, so restore puts
 * the threshold and the enabled flag back after each one.
 */
package com.miriza.blackjackgamble.game;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.miriza.blackjackgamble.TestHost;
import com.miriza.blackjackgamble.config.BlackjackConfig;
import com.miriza.blackjackgamble.entity.CasinoHost;
import com.miriza.blackjackgamble.entity.CasinoOwner;
import com.miriza.blackjackgamble.entity.ThrowingCard;
import com.miriza.blackjackgamble.menu.BlackjackMenu;
import com.miriza.blackjackgamble.registry.ModEntities;
import com.miriza.blackjackgamble.registry.ModSlots;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameType;

/** Jobs 12 and 13: house heat, the summons and the Casino Owner fight. */
class CasinoOwnerTest {
    private final TestHost host = new TestHost();
    /**
     * Read when the test instance is built, before any test changes it, so restore has the
     * configured value to put back.
     */
    private final int threshold = BlackjackConfig.OWNER_WIN_THRESHOLD.get();

    @AfterEach
    void restore() {
        // Without this reset, a later test could start with a threshold of 3 or 4, or with the
        // owner disabled.
        BlackjackConfig.OWNER_WIN_THRESHOLD.set(threshold);
        BlackjackConfig.OWNER_ENABLED.set(true);
    }

    private static void button(ServerPlayer p, int id) {
        Minecraft.forPlayer(p).f_91072_.m_105208_(p.f_36096_.f_38840_, id);
    }

    private static List<CasinoOwner> owners(TestHost h) {
        // Only CasinoOwner entities that pass m_6084_ are listed; the tests expect one after a
        // summon and none after a cancel.
        return h.level.entities().stream().filter(e -> e instanceof CasinoOwner && e.m_6084_()).map(e -> (CasinoOwner) e).toList();
    }

    /** Three winning rounds as the games report them, with the threshold at 3: the summon is pending. */
    private static void heatUp(ServerPlayer p) {
        BlackjackConfig.OWNER_WIN_THRESHOLD.set(3);
        // heatRulesAndWarningTwoBelowThreshold treats 2 returned on a stake of 1 as a win, so
        // three of these calls reach the threshold of 3.
        for (int i = 0; i < 3; i++) OwnerEncounters.settled(p, 2, 1);
        assertTrue(OwnerEncounters.pending(p));
    }

    private CasinoOwner summonOwner(ServerPlayer p) {
        heatUp(p);
        host.tick(100);
        assertEquals(1, owners(host).size());
        return owners(host).get(0);
    }

    private BlackjackMenu soloTable(ServerPlayer p) {
        // A solo dealer at 0 64 4 with a chair at 0 64 2; interacting with the dealer opens the
        // table menu.
        CasinoHost dealer = host.summon("gamblingcasino:casino_host", 0, 64, 4, "SoloBlackjack=1");
        host.level.m_46597_(TestHost.pos(0, 64, 2), ModSlots.CHAIR.get().m_49966_());
        p.m_150109_().m_36054_(TestHost.stack("minecraft:diamond", 64));
        p.interactOn(dealer, InteractionHand.MAIN_HAND);
        BlackjackMenu menu = (BlackjackMenu) p.f_36096_;
        // One diamond from the first hotbar slot becomes the wager.
        menu.moveBetweenSlots(28, 0, 1, p);
        return menu;
    }

    @Test
    void soloRoundsHeatUpAndTheOwnerComesAfterHundredTicks() {
        BlackjackConfig.OWNER_WIN_THRESHOLD.set(3);
        ServerPlayer p = host.player("Steve", 0.5, 64, 0.5);
        soloTable(p);
        Item diamond = TestHost.item("minecraft:diamond");
        StringBuilder chat = new StringBuilder();
        // Rounds run until the summon is pending, with 300 as a bound so the test cannot loop
        // forever.
        for (int round = 0; round < 300 && !OwnerEncounters.pending(p); round++) {
            // On round 0 the wager diamond has already left the inventory in soloTable, so it is
            // added back and gained becomes the round's net result.
            int before = TestHost.count(p, diamond) + (round == 0 ? 1 : 0), heat = OwnerEncounters.heat(p);
            int r = round;
            // The first round deals and later rounds replay; every round then stands at once.
            chat.append(TestHost.printed(() -> { button(p, r == 0 ? BlackjackMenu.BUTTON_DEAL : BlackjackMenu.BUTTON_REPLAY); button(p, BlackjackMenu.BUTTON_STAND); }));
            int gained = TestHost.count(p, diamond) - before;
            // A win adds one heat up to the threshold of 3, a loss removes one down to 0, and a
            // push changes nothing. For example, heat 2 plus a win gives 3, which ends the loop as
            // pending.
            assertEquals(gained > 0 ? Math.min(3, heat + 1) : gained < 0 ? Math.max(0, heat - 1) : heat, OwnerEncounters.heat(p), "round " + round);
        }
        assertTrue(OwnerEncounters.pending(p));
        assertTrue(chat.toString().contains("The Casino Owner is coming!"));
        assertFalse(OwnerEncounters.canPlay(p));
        // After 99 ticks there is still no owner; the 100th tick spawns it.
        host.tick(99);
        assertTrue(owners(host).isEmpty());
        String spawned = TestHost.printed(() -> host.tick(1));
        CasinoOwner owner = owners(host).get(0);
        assertTrue(spawned.contains("CASINO OWNER: The house always wins."));
        assertTrue(OwnerEncounters.active(p) && OwnerEncounters.isCurrentOwner(p, owner) && !OwnerEncounters.pending(p));
        assertSame(p.f_36095_, p.f_36096_, "the casino menu closes");
        // d is the larger of the x and z gaps, so the spawn ring is square. For example, an owner
        // at 6.5 64 2.5 gives d = 6.
        double d = Math.max(Math.abs(owner.m_20185_() - p.m_20185_()), Math.abs(owner.m_20189_() - p.m_20189_()));
        assertTrue(d >= 3.5 && d <= 8.5 && owner.m_142582_(p), "spawn ring " + d);
    }

    @Test
    void fightFromIntroToCardsEnrageRingAndSignet() {
        ServerPlayer p = host.player("Steve", 0.5, 64, 0.5);
        CasinoOwner owner = summonOwner(p);
        assertEquals(60, owner.introTicks());
        assertEquals("Casino Owner", ServerBossEvent.shownTo(p).get(0).m_18861_().getString());
        // During the intro a player's attack fails, while generic kill damage is still accepted.
        assertFalse(p.attack(owner), "intro shields the owner");
        assertTrue(owner.m_6469_(owner.m_269291_().genericKill(), 1));
        owner.m_21051_(Attributes.f_22281_).m_22100_(0);
        host.tick(60);
        assertEquals(0, owner.introTicks());
        // Waits up to 200 ticks for the first card to hit.
        for (int i = 0; i < 200 && !p.m_21023_(MobEffects.f_19597_); i++) host.tick(1);
        assertTrue(p.m_21023_(MobEffects.f_19597_), "a card hit slows");
        // 20 - 5 = 15.
        assertEquals(15, p.m_21223_(), 0.01f, "a card hits for 5");
        owner.m_21153_(60);
        // Setting health to 60 makes the next tick print "raises the stakes", set the speed value
        // to 0.32 and rename the boss bar.
        assertTrue(TestHost.printed(() -> host.tick(1)).contains("raises the stakes"));
        assertEquals(0.32, owner.m_21051_(Attributes.f_22279_).m_22115_(), 1e-9);
        assertEquals("Casino Owner / HIGH STAKES", ServerBossEvent.shownTo(p).get(0).m_18861_().getString());
        assertEquals(0.5f, ServerBossEvent.shownTo(p).get(0).m_142717_(), 1e-4);
        host.tick(98);
        // After 98 more ticks the ring counter reads 19, and the next tick fires the ring and
        // resets it to 0.
        assertEquals(19, owner.ringTicks());
        // Cards in flight are removed and health goes back to 20, so the next tick's damage is the
        // ring's alone: 20 - 4 = 16.
        host.level.entities().stream().filter(e -> e instanceof ThrowingCard).forEach(Entity::m_146870_);
        p.f_19802_ = 0;
        p.m_21153_(20);
        host.tick(1);
        assertEquals(16, p.m_21223_(), 0.01f, "the ring hits for 4");
        assertEquals(0, owner.ringTicks());
        // A second owner killed by generic damage adds no drop, so the single item counted must
        // come from the player's kill.
        CasinoOwner wild = host.summon("gamblingcasino:casino_owner", 5, 64, 5);
        wild.m_6469_(wild.m_269291_().genericKill(), 500);
        owner.m_21153_(0.5f);
        owner.f_19802_ = 0;
        assertTrue(p.attack(owner));
        List<ItemEntity> drops = host.level.entities().stream().filter(e -> e instanceof ItemEntity).map(e -> (ItemEntity) e).toList();
        assertEquals(1, drops.size(), "only the player's kill drops the signet");
        assertSame(ModEntities.OWNER_SIGNET.get(), drops.get(0).m_32055_().m_41720_());
        assertTrue(ServerBossEvent.shownTo(p).isEmpty());
    }

    @Test
    void cardHitsOnlyItsVictimAndVanishes() {
        // Steve stands at x 3.5, on the card's straight path toward Alex at x 6.5.
        ServerPlayer steve = host.player("Steve", 3.5, 64, 0.5), alex = host.player("Alex", 6.5, 64, 0.5);
        CasinoOwner owner = host.summon("gamblingcasino:casino_owner", 0.5, 64, 0.5);
        ThrowingCard card = ModEntities.THROWING_CARD.get().m_20615_(host.level);
        card.m_5602_(owner);
        card.aimAt(alex);
        card.m_6034_(0.5, 64.5, 0.5);
        // The card flies along +x, past Steve, and hurts only Alex, the target it was aimed at.
        card.m_6686_(1, 0, 0, 1.05f, 0);
        host.level.m_7967_(card);
        host.tick(10);
        assertEquals(20, steve.m_21223_(), 0.01f);
        assertEquals(15, alex.m_21223_(), 0.01f);
        assertTrue(alex.m_21023_(MobEffects.f_19597_) && !steve.m_21023_(MobEffects.f_19597_));
        assertTrue(card.m_213877_());
        // This card was never aimed at anyone and is gone after one tick.
        ThrowingCard stray = ModEntities.THROWING_CARD.get().m_20615_(host.level);
        stray.m_5602_(owner);
        stray.m_6034_(0.5, 70, 0.5);
        host.level.m_7967_(stray);
        host.tick(1);
        assertTrue(stray.m_213877_(), "no victim: gone");
    }

    @Test
    void ownerRemovalRulesAndReload() {
        ServerPlayer p = host.player("Steve", 0.5, 64, 0.5);
        CasinoOwner owner = summonOwner(p);
        // 20 ticks into the 60-tick intro, so the saved copy must load a value strictly between 0
        // and 60.
        host.tick(20);
        CasinoOwner copy = ModEntities.CASINO_OWNER.get().m_20615_(host.level);
        copy.loadAll(owner.saveAll());
        assertEquals(owner.introTicks(), copy.introTicks());
        assertTrue(copy.introTicks() > 0 && copy.introTicks() < 60);
        // A fresh UUID lets the copy exist beside the original; not being the encounter's current
        // owner, it is gone within 41 ticks.
        copy.m_20084_(UUID.randomUUID());
        host.level.m_7967_(copy);
        host.tick(41);
        assertTrue(copy.m_213877_(), "a stale encounter owner leaves");
        assertTrue(owner.m_6084_());
        // In Creative the player is no target. The owner stays through 200 ticks and is gone on
        // the 201st.
        p.setGameMode(GameType.CREATIVE);
        host.tick(200);
        assertTrue(owner.m_6084_());
        host.tick(1);
        assertTrue(owner.m_213877_(), "201 ticks without a target");
        p.setGameMode(GameType.SURVIVAL);
        CasinoOwner again = host.summon("gamblingcasino:casino_owner", 5, 64, 5);
        again.setGrudge(p);
        // An owner given a grudge is still gone within 61 ticks once the config disables owners.
        BlackjackConfig.OWNER_ENABLED.set(false);
        host.tick(61);
        assertTrue(again.m_213877_(), "disabled in the config");
    }

    @Test
    void pendingSummonCancelsAndEscape() {
        // Seven cases, indexed 0 to 6: owners disabled, player killed, Creative, Spectator,
        // Peaceful, persisted dimension set to the nether, and a move to x 25.5. Only the move
        // prints "You slipped away".
        List<Consumer<ServerPlayer>> cancels = List.of(
                p -> BlackjackConfig.OWNER_ENABLED.set(false),
                p -> p.m_6469_(p.m_269291_().genericKill(), 100),
                p -> p.setGameMode(GameType.CREATIVE),
                p -> p.setGameMode(GameType.SPECTATOR),
                p -> p.m_284548_().setDifficulty(Difficulty.PEACEFUL),
                p -> p.getPersistentData().m_128469_("PlayerPersisted").m_128469_("blackjackgamble").m_128359_("Dimension", "minecraft:the_nether"),
                p -> p.m_7678_(25.5, 64, 0.5, 0, 0));
        for (int i = 0; i < cancels.size(); i++) {
            // Each case gets a fresh host, so no owner or entity from an earlier case is counted.
            TestHost h = new TestHost();
            ServerPlayer p = h.player("Steve", 0.5, 64, 0.5);
            heatUp(p);
            cancels.get(i).accept(p);
            String chat = TestHost.printed(() -> h.tick(100));
            // Owners are enabled again before the checks, so the frozen heat below comes from the
            // cooldown and not from the disabled flag.
            BlackjackConfig.OWNER_ENABLED.set(true);
            assertFalse(OwnerEncounters.pending(p), "case " + i);
            assertEquals(0, OwnerEncounters.heat(p), "case " + i);
            assertTrue(owners(h).isEmpty(), "case " + i);
            assertTrue(OwnerEncounters.cooling(p), "case " + i);
            OwnerEncounters.settled(p, 2, 1);
            assertEquals(0, OwnerEncounters.heat(p), "cooldown freezes heat, case " + i);
            assertEquals(i == 6, chat.contains("You slipped away"), "case " + i);
        }
    }

    @Test
    void heatRulesAndWarningTwoBelowThreshold() {
        ServerPlayer p = host.player("Steve", 0.5, 64, 0.5);
        // With a threshold of 4 the warning fires at heat 2. The first win gives 1 with no
        // warning, the second gives 2 and warns, the third gives 3, and a loss back to 2 gives no
        // warning.
        BlackjackConfig.OWNER_WIN_THRESHOLD.set(4);
        assertFalse(TestHost.printed(() -> OwnerEncounters.settled(p, 2, 1)).contains("watching"));
        assertTrue(TestHost.printed(() -> OwnerEncounters.settled(p, 2, 1)).contains("The house is watching your winnings"));
        OwnerEncounters.settled(p, 2, 1);
        assertFalse(TestHost.printed(() -> OwnerEncounters.settled(p, 0, 1)).contains("watching"), "a loss down to 2 warns not");
        assertEquals(2, OwnerEncounters.heat(p));
        // A push of 1 on 1, a settlement with a null host, Peaceful difficulty and disabled owners
        // each leave heat at 2.
        OwnerEncounters.settled(p, 1, 1);
        OwnerEncounters.settled(p, null, 5, 1);
        host.level.setDifficulty(Difficulty.PEACEFUL);
        OwnerEncounters.settled(p, 5, 1);
        host.level.setDifficulty(Difficulty.NORMAL);
        BlackjackConfig.OWNER_ENABLED.set(false);
        OwnerEncounters.settled(p, 5, 1);
        assertEquals(2, OwnerEncounters.heat(p), "push, no host, peaceful, disabled");
    }

    @Test
    void tablesRefusePlayWhileSummonPending() {
        ServerPlayer p = host.player("Steve", 0.5, 64, 0.5);
        BlackjackMenu menu = soloTable(p);
        // Heat reaches the threshold after the table is open and the wager is already in its slot.
        heatUp(p);
        // The deal is refused, no round starts and the single wager diamond stays in slot 0.
        button(p, BlackjackMenu.BUTTON_DEAL);
        assertFalse(menu.isRoundActive());
        assertEquals(1, menu.m_38853_(0).m_7993_().m_41613_(), "the wager stays put");
        BlackjackMenu client = (BlackjackMenu) Minecraft.forPlayer(p).f_91074_.f_36096_;
        // The client menu mirrors the server: pending, cooling, and heat 3 of a limit of 3.
        assertTrue(client.isOwnerPending() && client.isHouseCooling());
        assertEquals(3, client.getHouseHeat());
        assertEquals(3, client.getHeatLimit());
        p.m_6915_();
        CasinoHost dealer = (CasinoHost) host.level.entities().stream().filter(e -> e instanceof CasinoHost).findFirst().get();
        // After the table is left, talking to the dealer again prints "tables are closed" and
        // opens no casino menu.
        assertTrue(TestHost.printed(() -> p.interactOn(dealer, InteractionHand.MAIN_HAND)).contains("tables are closed"));
        assertSame(p.f_36095_, p.f_36096_);
    }
}
