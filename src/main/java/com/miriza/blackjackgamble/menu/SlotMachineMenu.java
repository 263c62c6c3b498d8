/*
 * Runs the screen for a slot machine, with one wager slot, the player's 36 inventory slots, a
 * hidden slot that mirrors the last stake, and 32 synced integers. On the server, serverTick
 * copies the machine's SlotEngine state, the owner-encounter values and the last stake into those
 * integers and the hidden slot. The client, built without a machine, reads them back through
 * value, money, stakeItem and locked. Button presses reach m_6366_, which drives the engine, takes
 * the stake and resyncs. The wager slot and shift-clicks are blocked while a spin or free spins
 * run, and closing hands the wager back through the machine.
 */
package com.miriza.blackjackgamble.menu;

import com.miriza.blackjackgamble.block.SlotMachineBlockEntity;
import com.miriza.blackjackgamble.config.BlackjackConfig;
import com.miriza.blackjackgamble.game.OwnerEncounters;
import com.miriza.blackjackgamble.game.SlotEngine;
import com.miriza.blackjackgamble.registry.ModMenus;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class SlotMachineMenu extends AbstractContainerMenu {
    private static final int WAGER_SLOT = 0;
    /**
     * The main inventory and hotbar give 27 plus 9 slots, at menu indices 1 to 36; the hidden
     * memory slot comes after them at index 37.
     */
    private static final int PLAYER_SLOTS = 36;
    private static final int WAGER_X = 202;
    private static final int WAGER_Y = 209;

    private final SlotMachineBlockEntity machine;
    private final Player player;
    /**
     * serverTick fills this layout: 0 phase, 1 ticks, 2 serial, 3 unit, 4 free spins, 5 free-round
     * flag, 6 to 11 three 32-bit amounts split in halves, 12 pick, 13 free spins awarded, 16 to 21
     * reels and vault, and 24 to 27 the owner and speed values.
     */
    private final ContainerData data = new SimpleContainerData(32);
    private final SimpleContainer wager = new SimpleContainer(1);
    /**
     * Holds a copy of machine.stake so the client can show the repeat bet through the hidden slot.
     */
    private final SimpleContainer memory = new SimpleContainer(1);
    /**
     * Set on the first close, so the hand-back runs once and serverTick stops writing to a dead
     * menu.
     */
    private boolean closed;
    /**
     * A display flag only: it makes the wager slot report inactive and leaves its contents as they
     * are.
     */
    private boolean presentationWagerHidden;

    public void hideWager(boolean hidden) {
        presentationWagerHidden = hidden;
    }

    /**
     * This is the client path. With no machine, locked and every getter work only from synced
     * data.
     */
    public SlotMachineMenu(int id, Inventory inventory) {
        this(id, inventory, null);
    }

    /**
     * This is the server path. The slots are added in a fixed order, so the menu indices are wager
     * 0, main inventory 1 to 27, hotbar 28 to 36 and memory 37.
     */
    public SlotMachineMenu(int id, Inventory inventory, SlotMachineBlockEntity machine) {
        super(ModMenus.SLOTS.get(), id);
        player = inventory.f_35978_;
        this.machine = machine;
        // Items can't be taken from or put into the wager while locked, so a stake can't change
        // during a spin.
        m_38897_(new Slot(wager, 0, WAGER_X, WAGER_Y) {
            @Override public boolean m_8010_(Player player) { return !locked(); }
            @Override public boolean m_5857_(ItemStack stack) { return !locked(); }
            @Override public boolean m_6659_() { return !locked() && !presentationWagerHidden; }
        });
        // Container indices 9 to 35 are the main rows, placed 18 pixels apart on a grid; the
        // hotbar, indices 0 to 8, sits in its own row below.
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                m_38897_(new Slot(inventory, 9 + row * 9 + col, 132 + col * 18, 287 + row * 18));
        for (int slot = 0; slot < 9; slot++) m_38897_(new Slot(inventory, slot, 132 + slot * 18, 347));
        // Hidden slot that mirrors the last stake to the client
        m_38897_(new Slot(memory, 0, -2000, -2000) {
            // The slot accepts nothing and yields nothing, so the mirrored stack can only be set
            // by serverTick.
            @Override public boolean m_5857_(ItemStack stack) { return false; }
            @Override public boolean m_8010_(Player player) { return false; }
        });
        // The data entries are attached here so that the values written by serverTick reach the
        // client.
        m_38884_(data);
        // Only the server has a machine. The menu attaches to it and syncs once straight away, so
        // the first frame already shows the current state.
        if (machine != null) {
            machine.attach(this);
            serverTick();
        }
    }

    public int value(int index) {
        // The mask keeps 16 bits because each entry is synced at that width; money rebuilds wider
        // values from two entries.
        return data.m_6413_(index) & 0xFFFF;
    }

    public int money(int index) {
        // The low half is at index and the high half at index+1. For example, the entries 4464 and
        // 1 give 4464 | 65536 = 70000.
        return value(index) | value(index + 1) << 16;
    }

    public ItemStack stakeItem() { return memory.m_8020_(0); }
    /**
     * The client has no engine, so it uses the synced phase (entry 0) and free spins (entry 4);
     * the server asks the engine directly.
     */
    public boolean locked() {
        return machine == null
                ? value(0) != 0 || value(4) > 0
                : machine.engine.phase != 0 || machine.engine.freeSpins > 0;
    }

    private void money(int index, int amount) {
        // This is the inverse of money(int): 70000 is stored as 70000 & 0xFFFF = 4464 at index and
        // 70000 >>> 16 = 1 at index+1.
        data.m_8050_(index, amount & 0xFFFF);
        data.m_8050_(index + 1, amount >>> 16 & 0xFFFF);
    }

    public void serverTick() {
        if (machine == null || closed) return;
        // machine.pay runs before any engine state is copied below.
        if (player instanceof ServerPlayer sp) machine.pay(sp);
        SlotEngine e = machine.engine;
        if (player instanceof ServerPlayer sp) {
            data.m_8050_(24, OwnerEncounters.heat(sp));
            // A value of 0 tells the client that owner encounters are turned off.
            data.m_8050_(25, BlackjackConfig.OWNER_ENABLED.get() ? BlackjackConfig.OWNER_WIN_THRESHOLD.get() : 0);
            // 1 means an encounter is pending, 2 means cooling, and 0 means neither; pending takes
            // priority when both hold.
            data.m_8050_(26, OwnerEncounters.pending(sp) ? 1 : OwnerEncounters.cooling(sp) ? 2 : 0);
        }
        data.m_8050_(27, e.speedIndex);
        data.m_8050_(0, e.phase); data.m_8050_(1, e.ticks); data.m_8050_(2, e.serial);
        data.m_8050_(3, e.unit); data.m_8050_(4, e.freeSpins); data.m_8050_(5, e.freeRound ? 1 : 0);
        money(6, e.lastReturn); money(8, e.lastVault); money(10, e.totalReturn);
        // lastPick is -1 before any pick, so adding 1 makes 0 mean no pick and 1 to 3 mean the
        // chosen vault.
        data.m_8050_(12, e.lastPick + 1); data.m_8050_(13, e.freeAwarded);
        for (int slot = 0; slot < 3; slot++) {
            // The value is shifted by one in the same way as the pick.
            data.m_8050_(16 + slot, e.visibleReel(slot) + 1);
            // Vault contents are sent only when the engine is idle (phase 0) and a pick exists;
            // otherwise the entries stay 0.
            data.m_8050_(19 + slot, e.phase == 0 && e.lastPick >= 0 ? e.vault[slot] : 0);
        }
        // Runs each tick, so the hidden slot follows any change to the recorded stake.
        memory.m_6836_(0, machine.stake.m_41777_());
    }

    private boolean enough(ItemStack stack, int needed) {
        // Adds up the counts of every inventory stack that matches the stake. For example, stacks
        // of 3 and 4 give 7, which covers a bet of 5.
        int total = 0;
        for (ItemStack held : player.m_150109_().f_35974_)
            if (ItemStack.m_150942_(stack, held)) total += held.m_41613_();
        return total >= needed;
    }

    private void take(ItemStack stack, int needed) {
        // Drains the matching stacks in inventory order until needed reaches 0. The caller checks
        // enough first, so the loop normally stops early.
        for (ItemStack held : player.m_150109_().f_35974_) {
            if (!ItemStack.m_150942_(stack, held)) continue;
            int remove = Math.min(needed, held.m_41613_());
            held.m_41774_(remove); needed -= remove;
            if (needed == 0) break;
        }
        // Marks the inventory changed so the removed items sync back to the player.
        player.m_150109_().m_6596_();
    }

    private void message(String text) {
        player.m_5661_(Component.m_237113_(text), true);
    }

    // Button ids: 0 spin, 1 repeat last bet, 2 stop, 3 leave, 4 faster, 10-12 vault pick
    @Override
    public boolean m_6366_(Player who, int id) {
        // Only the server-side owner of this menu can press buttons, and only while the menu is
        // still valid, which also ensures machine is not null further down.
        if (!(who instanceof ServerPlayer sp) || who != player || !m_6875_(who)) return false;
        // Leaving closes the container before the engine is touched.
        if (id == 3) { sp.m_6915_(); return true; }
        SlotEngine e = machine.engine;
        boolean changed = false;
        if (id == 4) { e.faster(); changed = true; }
        else if (id == 2) changed = e.stop();
        else if (id >= 10 && id <= 12)
            changed = e.pick(id - 10);
        else if ((id == 0 || id == 1) && e.canSpin()) {
            // During free spins, both spin buttons spin with a bet of 0 and take no items.
            if (e.freeSpins > 0) changed = e.spin(0);
            else {
                if (!OwnerEncounters.canPlay(sp)) { message("The tables are closed until your Owner encounter ends."); return false; }
                // Spin stakes what is in the wager slot; repeat reuses the last recorded stake.
                ItemStack stake = id == 0 ? wager.m_8020_(0) : machine.stake;
                if (stake.m_41619_()) { message("Put your wager in the center slot first."); return false; }
                // The bet is the stake's count, so a stack of 5 bets 5.
                int bet = stake.m_41613_();
                // Repeat draws from the inventory, so it needs at least the last stake's count in
                // matching items; a fresh spin already holds its items in the slot.
                if (id == 1 && !enough(stake, bet)) {
                    message("Not enough matching items to repeat that bet."); return false;
                }
                // Items are removed only after the engine accepts the spin.
                if (e.spin(bet)) {
                    // The stake is kept as a copy, so later changes to the wager or inventory
                    // stacks leave the repeat bet unchanged.
                    machine.stake = stake.m_41777_();
                    if (id == 0) wager.m_6836_(0, ItemStack.f_41583_);
                    else take(stake, bet);
                    changed = true;
                }
            }
        }
        // Marks the machine dirty, refreshes the synced values and sends them now instead of at
        // the next tick.
        if (changed) { machine.m_6596_(); serverTick(); m_38946_(); }
        return changed;
    }

    @Override
    public boolean m_6875_(Player who) {
        // The client always passes. The server requires an open, present machine in the same level
        // and owned by the player, a squared distance of at most 64 (8 blocks) from the block's
        // centre, and the three final player-state checks.
        return who.m_9236_().f_46443_ || !closed && machine != null && !machine.m_58901_() && machine.m_58904_() == who.m_9236_()
                && machine.ownedBy(who)
                && who.m_20275_(machine.m_58899_().m_123341_() + 0.5D, machine.m_58899_().m_123342_() + 0.5D,
                machine.m_58899_().m_123343_() + 0.5D) <= 64.0D && who.m_6084_() && !who.m_7500_() && !who.m_5833_();
    }

    @Override
    public ItemStack m_7648_(Player who, int index) {
        // Only indices 0 to 36 can be shift-clicked; the hidden slot at 37 yields nothing.
        if (index < 0 || index >= PLAYER_SLOTS + 1) return ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_() || !slot.m_8010_(who)) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        // The copy taken before the move is returned to show that something moved; returning empty
        // stops the move.
        ItemStack before = stack.m_41777_();
        // The wager goes to player slots 1 to 36, searched from the end, so the hotbar fills
        // first; inventory items go into the wager slot only while unlocked.
        if (index == WAGER_SLOT) { if (!m_38903_(stack, 1, PLAYER_SLOTS + 1, true)) return ItemStack.f_41583_; }
        else if (locked() || !m_38903_(stack, WAGER_SLOT, WAGER_SLOT + 1, false)) return ItemStack.f_41583_;
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_();
        return before;
    }

    @Override
    public void m_6877_(Player who) {
        // Guards against a second call handing the wager back twice.
        if (closed) return;
        closed = true;
        super.m_6877_(who);
        // Only the server with a machine calls the machine's close and returns any wager still in
        // the slot to the player.
        if (who instanceof ServerPlayer sp && machine != null) { machine.close(sp, this); m_150411_(who, wager); }
    }
}
