/*
 * Holds one slot machine's server state: the spin engine, the item stack used as the betting unit,
 * the reserving player's UUID and the attached menu. A player reserves the cabinet, the menu
 * attaches itself, and the server ticker advances the engine and drives the menu. Payouts are
 * turned into copies of the stake item. Closing or breaking settles the engine, pays out and
 * clears the reservation, and the engine's fields are saved to and restored from NBT.
 */
package com.miriza.blackjackgamble.block;

import com.miriza.blackjackgamble.game.OwnerEncounters;
import com.miriza.blackjackgamble.game.SlotEngine;
import com.miriza.blackjackgamble.menu.SlotMachineMenu;
import com.miriza.blackjackgamble.registry.ModSlots;

import java.util.Arrays;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public final class SlotMachineBlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Each cabinet gets its own Random, so spins on different machines do not share one sequence.
     */
    public final SlotEngine engine = new SlotEngine(new Random());

    /**
     * Payout template: the code here pays with copies of this stack and never decrements the stack
     * itself.
     */
    public ItemStack stake = ItemStack.f_41583_;

    /**
     * UUID of the reserving player, or null when the machine is free. It is saved to NBT, so a
     * reservation survives a reload.
     */
    private UUID owner;

    /**
     * The menu currently attached. It is not saved, so it is null after a reload.
     */
    private SlotMachineMenu viewer;

    public SlotMachineBlockEntity(BlockPos pos, BlockState state) {
        super(ModSlots.MACHINE_ENTITY.get(), pos, state);
    }

    public boolean ownedBy(Player player) {
        return owner != null && owner.equals(player.m_20148_());
    }

    public boolean reserve(ServerPlayer player) {
        // Accepted when the machine is free or already owned by this player, and the menu this
        // player has open is not the attached viewer. The entity is marked dirty because the owner
        // is persisted.
        if ((owner == null || ownedBy(player)) && (viewer == null || player.f_36096_ != viewer)) {
            owner = player.m_20148_();
            m_6596_();
            return true;
        }
        return false;
    }

    public void attach(SlotMachineMenu menu) {
        // Called with the menu now showing this machine; tick and close act only through this
        // reference.
        viewer = menu;

    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_("Lucky Stars / Slots");
    }

    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new SlotMachineMenu(id, inventory, this);
    }

    public static void tick(Level ignored, BlockPos pos, BlockState state, SlotMachineBlockEntity machine) {
        // The engine is ticked only in phase 1. The entity is marked dirty on each such tick so
        // the saved fields stay current.
        if (machine.engine.phase == 1) {
            machine.engine.tick();
            machine.m_6596_();
        }

        // The attached menu is ticked on every server tick, in any phase.
        if (machine.viewer != null) {
            machine.viewer.serverTick();
        }

    }

    public void pay(ServerPlayer player) {
        // Only the owner collects; calls from anyone else return without touching the engine.
        if (!ownedBy(player)) {
            return;
        }
        // A claimed amount of zero or less pays nothing.
        var out = engine.claim();
        if (out > 0) {
            m_6596_();
            give(player, out);
        }
        // A settled result is reported only when the engine has one pending, and only after the
        // payout above.
        var heat = engine.takeHeatResult();
        if (heat != null) {
            m_6596_();
            OwnerEncounters.settled(player, heat.returned(), heat.staked());
        }

    }

    private void give(ServerPlayer player, int amount) {
        // Pays in stacks no larger than the stake's maximum size; for example, 150 with a 64-stack
        // item gives 64, 64 and 22. An empty stake ends the loop with nothing paid.
        while (amount > 0 && !stake.m_41619_()) {
            var item = stake.m_41777_();
            var take = Math.min(amount, item.m_41741_());
            item.m_41764_(take);
            // Whatever does not fit in the inventory is dropped at the player.
            player.m_150109_().m_36054_(item);
            if (!item.m_41619_()) {
                player.m_36176_(item, false);
            }
            amount -= take;
        }
        player.m_150109_().m_6596_();

    }

    public void close(ServerPlayer player, SlotMachineMenu menu) {
        // Stale menus and non-owners are ignored, so a screen that is no longer attached cannot
        // clear the current session.
        if (viewer != menu || !ownedBy(player)) {
            return;
        }
        // Settling and paying come before the resets because give copies the stake; clearing it
        // first would pay nothing.
        engine.finishSession();
        pay(player);
        viewer = null;
        owner = null;
        stake = ItemStack.f_41583_;
        // Only per-session counters, reels and vault are reset; speed, phase, ticks, free spins
        // and credits are left as they are.
        engine.unit = 0;
        engine.serial = 0;
        engine.lastReturn = 0;
        engine.lastVault = 0;
        engine.lastPick = -1;
        engine.totalReturn = 0;
        engine.freeAwarded = 0;
        Arrays.fill(engine.reels, -1);
        Arrays.fill(engine.vault, 0);
        m_6596_();

    }

    public void breakMachine() {
        // Skipped when there is no level or when running on the client, since the player lookup
        // and payouts need the server.
        if (f_58857_ == null || f_58857_.f_46443_) {
            return;
        }
        engine.finishSession();
        // The owner is looked up among online players; an offline owner gives null.
        var player = owner == null ? null : ((ServerLevel) f_58857_).m_7654_().m_6846_().m_11259_(owner);
        if (player != null) {
            pay(player);
            // The owner's screen is closed only if it is this machine's menu.
            if (player.f_36096_ == viewer) {
                player.m_6915_();
            }
        } else {
            // Owner offline: drop the winnings at the machine instead
            var out = engine.claim();
            while (out > 0 && !stake.m_41619_()) {
                var item = stake.m_41777_();
                var take = Math.min(out, item.m_41741_());
                item.m_41764_(take);
                // Each stack spawns at the centre of the block.
                var entity = new ItemEntity(f_58857_, f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.5,
                        f_58858_.m_123343_() + 0.5, item);
                // Dropped stacks are tagged with the reserving player's UUID when there is one.
                if (owner != null) {
                    entity.m_266426_(owner);
                }
                f_58857_.m_7967_(entity);
                out -= take;
            }
        }
        // The reservation is cleared in both branches, while the stake and the engine counters are
        // kept.
        viewer = null;
        owner = null;
        m_6596_();

    }

    @Override
    public CompoundTag m_5995_() {
        // The client sync tag is empty, so none of the saved fields below reach clients through
        // it.
        return new CompoundTag();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // The player is written only when set, and load treats an absent key as a free machine.
        if (owner != null) {
            tag.m_128362_("Player", owner);
        }
        tag.m_128365_("Stake", stake.m_41739_(new CompoundTag()));
        tag.m_128379_("HeatPending", engine.heatPending);
        tag.m_128405_("Speed", engine.speedIndex);
        tag.m_128405_("Phase", engine.phase);
        tag.m_128405_("Ticks", engine.ticks);
        tag.m_128405_("Unit", engine.unit);
        tag.m_128405_("Free", engine.freeSpins);
        tag.m_128405_("Awarded", engine.freeAwarded);
        tag.m_128405_("Credits", engine.credits);
        tag.m_128405_("Serial", engine.serial);
        tag.m_128405_("Returned", engine.lastReturn);
        tag.m_128405_("VaultPaid", engine.lastVault);
        tag.m_128405_("Picked", engine.lastPick);
        tag.m_128405_("Total", engine.totalReturn);
        tag.m_128379_("FreeRound", engine.freeRound);
        tag.m_128385_("Reels", engine.reels);
        tag.m_128385_("Vault", engine.vault);

    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Keys missing from the tag read as zero or false, except Speed, which is clamped to 0 to
        // 6 and defaults to 2, and Picked, which defaults to -1. For example, a saved Speed of 9
        // loads as 6.
        owner = tag.m_128403_("Player") ? tag.m_128342_("Player") : null;
        stake = ItemStack.m_41712_(tag.m_128469_("Stake"));
        engine.heatPending = tag.m_128471_("HeatPending");
        engine.speedIndex = tag.m_128441_("Speed") ? Math.max(0, Math.min(6, tag.m_128451_("Speed"))) : 2;
        engine.phase = tag.m_128451_("Phase");
        engine.ticks = tag.m_128451_("Ticks");
        engine.unit = tag.m_128451_("Unit");
        engine.freeSpins = tag.m_128451_("Free");
        engine.freeAwarded = tag.m_128451_("Awarded");
        engine.credits = tag.m_128451_("Credits");
        engine.serial = tag.m_128451_("Serial");
        engine.lastReturn = tag.m_128451_("Returned");
        engine.lastVault = tag.m_128451_("VaultPaid");
        engine.lastPick = tag.m_128441_("Picked") ? tag.m_128451_("Picked") : -1;
        engine.totalReturn = tag.m_128451_("Total");
        engine.freeRound = tag.m_128471_("FreeRound");
        var reels = tag.m_128465_("Reels");
        var vault = tag.m_128465_("Vault");
        // Arrays of any length other than three are ignored, and the engine keeps its current
        // values.
        if (reels.length == 3) {
            System.arraycopy(reels, 0, engine.reels, 0, 3);
        }
        if (vault.length == 3) {
            System.arraycopy(vault, 0, engine.vault, 0, 3);
        }

    }

}
