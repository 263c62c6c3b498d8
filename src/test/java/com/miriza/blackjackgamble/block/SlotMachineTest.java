/*
 * Drives the slot machine cabinet end to end in a TestHost world: placing the two-block cabinet,
 * opening its menu, spinning with emerald wagers, and checking payouts, heat, reservation,
 * breaking and save/reload. Every test starts from placeAndOpen, which leaves Steve in the menu
 * and returns the block entity found at the lower half. spin moves a wager through the menu,
 * presses button 0 and then overwrites the engine's reels, so each outcome is fixed before the
 * host ticks the spin to its end. Payouts are counted in Steve's inventory, or as item drops near
 * the cabinet when he is not in the world.
 */
package com.miriza.blackjackgamble.block;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.miriza.blackjackgamble.TestHost;
import com.miriza.blackjackgamble.client.SlotMachineScreen;
import com.miriza.blackjackgamble.game.OwnerEncounters;
import com.miriza.blackjackgamble.menu.SlotMachineMenu;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.AABB;

class SlotMachineTest {
    /**
     * The two halves of one cabinet: the block entity is read from LOWER, and the cabinet is
     * placed by using the block beneath LOWER.
     */
    private static final BlockPos LOWER = TestHost.pos(0, 64, 3), UPPER = TestHost.pos(0, 65, 3);
    private final TestHost host = new TestHost();
    private final ServerPlayer steve = host.player("Steve", 0.5, 64, 0.5);
    private final Item emerald = TestHost.item("minecraft:emerald");

    /** Steve places the cabinet on the stone at 0 63 3, takes 64 emeralds and opens it through the upper half. */
    private SlotMachineBlockEntity placeAndOpen() {
        steve.m_150109_().m_36054_(TestHost.stack("gamblingcasino:slot_machine", 1));
        // Using the stone under LOWER puts the lower half at LOWER, and the first test asserts
        // that the upper half then stands at UPPER.
        host.level.useBlock(steve, LOWER.m_7495_(), InteractionHand.MAIN_HAND);
        steve.m_150109_().m_36054_(TestHost.stack("minecraft:emerald", 64));
        // The menu is opened through UPPER while the block entity is read from LOWER, so these
        // tests also show that the upper half opens the machine.
        host.level.useBlock(steve, UPPER, InteractionHand.MAIN_HAND);
        return (SlotMachineBlockEntity) host.level.m_7702_(LOWER);
    }

    private SlotMachineMenu menu(ServerPlayer p) { return (SlotMachineMenu) p.f_36096_; }

    /**
     * Sends button id to the player's current menu through the object Minecraft.forPlayer returns;
     * the test comments show 0 as spin and 1 as repeating the last stake.
     */
    private void button(ServerPlayer p, int id) { Minecraft.forPlayer(p).f_91072_.m_105208_(p.f_36096_.f_38840_, id); }

    /** Puts count emeralds from the first hotbar slot (menu slot 28) into the wager slot and spins; the reels land on the given symbols. */
    private void spin(SlotMachineBlockEntity machine, int count, int... reels) {
        // A count of 0 skips the move, so free spins run with nothing placed in the wager slot
        // (slot 0).
        if (count > 0) menu(steve).moveBetweenSlots(28, 0, count, steve);
        button(steve, 0);
        // The reels are written after button 0 has started the spin, replacing whatever was
        // rolled; fewer than three reel values make arraycopy throw
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(reels, 0, machine.engine.reels, 0, 3);
    }

    private List<ItemEntity> drops(TestHost in) {
        // The box from -5 60 -5 to 5 70 8 covers the cabinet column at x 0, z 3 and the players'
        // spots, and the filter accepts every item entity inside it.
        return in.level.m_6443_(ItemEntity.class, new AABB(-5, 60, -5, 5, 70, 8), e -> true);
    }

    @Test
    void placedMachineSpinsAndPaysCopiesOfTheStake() {
        SlotMachineBlockEntity machine = placeAndOpen();
        assertEquals(DoubleBlockHalf.UPPER, host.level.m_8055_(UPPER).m_61143_(SlotMachineBlock.HALF));
        assertEquals(Direction.NORTH, host.level.m_8055_(UPPER).m_61143_(SlotMachineBlock.FACING));
        assertTrue(Minecraft.forPlayer(steve).f_91080_ instanceof SlotMachineScreen);
        spin(machine, 4, 3, 3, 3);
        // 64 - 4 staked = 60.
        assertEquals(60, TestHost.count(steve, emerald), "the wager is spent");
        // The 130 ticks carry the spin through to settlement, which pays the return into the
        // inventory.
        host.tick(130);
        // A stake of 4 times 20 gives 80.
        assertEquals(80, machine.engine.totalReturn, "three diamonds return 20x the stake");
        assertEquals(60 + 80, TestHost.count(steve, emerald));
        SlotMachineMenu client = (SlotMachineMenu) Minecraft.forPlayer(steve).f_91074_.f_36096_;
        // Index 6 of the client menu's money values carries the synced return.
        assertEquals(80, client.money(6), "the client reads the synced return");
        assertEquals(1, OwnerEncounters.heat(steve), "one winning paid spin is one heat");
        // The repeat takes the stake of 4 from the 140 in the inventory, leaving 136.
        button(steve, 1); // repeat the stake of 4 from the inventory
        assertEquals(136, TestHost.count(steve, emerald));
    }

    @Test
    void reservedMachineRefusesOthersUntilLeft() {
        placeAndOpen();
        ServerPlayer alex = host.player("Alex", 0.5, 64, 1.5);
        // Alex is refused with a message containing "in use" while Steve holds the machine, and no
        // slot machine menu opens for him.
        assertTrue(TestHost.printed(() -> host.level.useBlock(alex, LOWER, InteractionHand.MAIN_HAND)).contains("in use"));
        assertFalse(alex.f_36096_ instanceof SlotMachineMenu);
        // Button 3 leaves the machine. Steve is then refused in Creative, so Alex's later success
        // comes from the leave and not from Steve reopening it.
        button(steve, 3);
        steve.setGameMode(GameType.CREATIVE);
        assertTrue(TestHost.printed(() -> host.level.useBlock(steve, UPPER, InteractionHand.MAIN_HAND)).contains("Survival or Adventure"));
        host.level.useBlock(alex, UPPER, InteractionHand.MAIN_HAND);
        assertTrue(alex.f_36096_ instanceof SlotMachineMenu, "leaving frees the machine");
    }

    @Test
    void wagerStaysLockedThroughTheSpinVaultAndFreeSpins() {
        SlotMachineBlockEntity machine = placeAndOpen();
        // The stake is 2 and the reels are 6 6 0.
        spin(machine, 2, 6, 6, 0); // two stars: a pair, six free spins and the vault
        // moveBetweenSlots returns how many items moved, so 0 means the wager slot refused the
        // item.
        assertEquals(0, menu(steve).moveBetweenSlots(28, 0, 1, steve), "locked while spinning");
        button(steve, 2);
        // 62 left after the stake, plus the stake of 2 returned, gives 64.
        assertEquals(64, TestHost.count(steve, emerald), "the pair returned the stake");
        assertTrue(menu(steve).quickMove(28, steve).m_41619_(), "locked in the vault");
        button(steve, 11);
        // Choosing button 11 pays the stake of 2 times vault[1]; for example, a vault[1] of 5 adds
        // 10 emeralds.
        int vault = 2 * machine.engine.vault[1];
        assertEquals(64 + vault, TestHost.count(steve, emerald));
        // Before each of the six free spins the slot must stay locked and heat must stay at 0;
        // each spin uses count 0, so nothing is wagered.
        for (int free = 6; free > 0; free--) {
            assertEquals(0, menu(steve).moveBetweenSlots(28, 0, 1, steve), "locked while free spins remain");
            assertEquals(0, OwnerEncounters.heat(steve), "heat waits for the last free spin");
            spin(machine, 0, 0, 1, 2);
            button(steve, 2);
        }
        assertEquals(64 + vault, TestHost.count(steve, emerald), "free spins cost nothing");
        // The whole chain adds one heat, and only after the sixth free spin.
        assertEquals(1, OwnerEncounters.heat(steve));
        assertEquals(3, menu(steve).moveBetweenSlots(28, 0, 3, steve), "open again");
        button(steve, 3);
        // Leaving with button 3 hands back the 3 emeralds just placed, so the total is unchanged.
        assertEquals(64 + vault, TestHost.count(steve, emerald), "closing returns the wager");
    }

    @Test
    void breakingEitherHalfSettlesAndDropsOneMachine() {
        SlotMachineBlockEntity machine = placeAndOpen();
        // A stake of 4 times 10 gives 40.
        spin(machine, 4, 1, 1, 1); // three lemons: 40
        assertTrue(host.level.breakBlock(steve, UPPER));
        assertTrue(host.level.m_8055_(LOWER).m_60795_());
        // The spin settles when the block breaks, and Steve is online, so 60 + 40 goes straight
        // into his inventory.
        assertEquals(60 + 40, TestHost.count(steve, emerald), "the online owner is paid");
        assertFalse(steve.f_36096_ instanceof SlotMachineMenu);
        List<ItemEntity> drops = drops(host);
        assertEquals(1, drops.size());
        assertEquals(1, drops.get(0).m_32055_().m_41613_());
        assertEquals(TestHost.item("gamblingcasino:slot_machine"), drops.get(0).m_32055_().m_41720_());
        // The first drop is removed here, so the count after Alex breaks his cabinet covers only
        // his item.
        drops.get(0).m_146870_();
        ServerPlayer alex = host.player("Alex", 0.5, 64, 0.5);
        alex.m_150109_().m_36054_(TestHost.stack("gamblingcasino:slot_machine", 1));
        host.level.useBlock(alex, LOWER.m_7495_(), InteractionHand.MAIN_HAND);
        // This time the lower half is broken, and it still yields exactly one machine item.
        assertTrue(host.level.breakBlock(alex, LOWER));
        assertTrue(host.level.m_8055_(UPPER).m_60795_());
        assertEquals(1, drops(host).size(), "the lower half alone drops the item");
    }

    @Test
    void savedSpinReloadsAndSettlesForAnOfflineOwner() {
        SlotMachineBlockEntity machine = placeAndOpen();
        // The stake is 4, and 300 / 4 means three sevens pay 75 times the stake.
        spin(machine, 4, 5, 5, 5); // three sevens: 300
        button(steve, 4);
        CompoundTag saved = machine.saveWithFullMetadata();
        TestHost other = new TestHost();
        // Copying both block states into a fresh host creates a block entity at LOWER there.
        // Loading the saved tag into it must round-trip to an equal tag.
        other.level.m_46597_(LOWER, host.level.m_8055_(LOWER));
        other.level.m_46597_(UPPER, host.level.m_8055_(UPPER));
        BlockEntity reloaded = other.level.m_7702_(LOWER);
        reloaded.m_142466_(saved);
        assertEquals(saved, reloaded.saveWithFullMetadata());
        ServerPlayer alex = other.player("Alex", 0.5, 64, 0.5);
        // The reservation survives the reload: Steve is not in this world but still holds the
        // machine.
        assertTrue(TestHost.printed(() -> other.level.useBlock(alex, UPPER, InteractionHand.MAIN_HAND)).contains("in use"), "still Steve's");
        other.level.breakBlock(alex, LOWER);
        int paid = 0, machines = 0;
        // Emerald stacks are summed. 300 needs at least five stacks of 64 or fewer (4 × 64 + 44),
        // and each stack must carry Steve's UUID as its target.
        for (ItemEntity drop : drops(other)) {
            if (drop.m_32055_().m_41720_() == emerald) {
                paid += drop.m_32055_().m_41613_();
                assertTrue(drop.m_32055_().m_41613_() <= 64);
                assertEquals(steve.m_20148_(), drop.target());
            } else machines++;
        }
        assertEquals(300, paid, "the offline owner's winnings drop at the machine");
        // Apart from the emeralds, the only drop is the machine item itself.
        assertEquals(1, machines);
    }
}
