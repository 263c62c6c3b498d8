// Stand-in for Minecraft 1.20.1's Inventory: only what this mod calls, not the real code.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** A player's 36 main slots (0-8 the hotbar), 4 armour slots (36-39, feet first) and the offhand (40). */
public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = Arrays.asList(filled(36));
    public final List<ItemStack> f_35975_ = Arrays.asList(filled(4));
    public final List<ItemStack> f_35976_ = Arrays.asList(filled(1));
    public int f_35977_;
    public final Player f_35978_;
    private int timesChanged;

    public Inventory(Player player) { f_35978_ = player; }

    private static ItemStack[] filled(int size) { ItemStack[] a = new ItemStack[size]; Arrays.fill(a, ItemStack.f_41583_); return a; }

    public int getContainerSize() { return 41; }

    public ItemStack m_8020_(int index) {
        if (index < 36) return f_35974_.get(index);
        if (index < 40) return f_35975_.get(index - 36);
        return f_35976_.get(index - 40);
    }

    public void m_6836_(int index, ItemStack stack) {
        if (index < 36) f_35974_.set(index, stack);
        else if (index < 40) f_35975_.set(index - 36, stack);
        else f_35976_.set(index - 40, stack);
    }

    public void m_6596_() { timesChanged++; }

    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }

    public int m_36062_() {
        for (int i = 0; i < 36; i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    private boolean fits(ItemStack slot, ItemStack stack) {
        return !slot.m_41619_() && ItemStack.m_150942_(slot, stack) && slot.m_41741_() > 1 && slot.m_41613_() < Math.min(slot.m_41741_(), getMaxStackSize());
    }

    /** A slot holding the same item with room left: the selected slot, the offhand, then 0-35. */
    public int m_36050_(ItemStack stack) {
        if (fits(m_8020_(f_35977_), stack)) return f_35977_;
        if (fits(m_8020_(40), stack)) return 40;
        for (int i = 0; i < 36; i++) if (fits(f_35974_.get(i), stack)) return i;
        return -1;
    }

    /**
     * add: merges into matching stacks, then fills empty main slots; what does not fit stays in the stack.
     * True when anything was taken (a creative player's leftovers vanish).
     */
    public boolean m_36054_(ItemStack stack) {
        // Damaged stacks take the same path here; Minecraft's add puts a damaged stack whole into
        // one free slot instead of merging it.
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        while (!stack.m_41619_()) {
            int slot = m_36050_(stack);
            if (slot >= 0) {
                ItemStack target = m_8020_(slot);
                int move = Math.min(stack.m_41613_(), Math.min(target.m_41741_(), getMaxStackSize()) - target.m_41613_());
                target.m_41769_(move);
                stack.m_41774_(move);
                continue;
            }
            slot = m_36062_();
            if (slot < 0) break;
            int move = Math.min(stack.m_41613_(), Math.min(stack.m_41741_(), getMaxStackSize()));
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(move);
            f_35974_.set(slot, placed);
            stack.m_41774_(move);
        }
        // Creative is read from the game mode; Minecraft checks the player's instabuild ability
        // instead.
        if (stack.m_41613_() == before && f_35978_.m_7500_()) { stack.m_41764_(0); return true; }
        if (stack.m_41613_() != before) m_6596_();
        return stack.m_41613_() < before;
    }

    /** Drops every stack as an item entity. */
    public void m_36071_() {
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack stack = m_8020_(i);
            if (stack.m_41619_()) continue;
            f_35978_.m_7197_(stack, true, false);
            m_6836_(i, ItemStack.f_41583_);
        }
    }

    public ListTag m_36026_(ListTag list) {
        for (int i = 0; i < getContainerSize(); i++) {
            ItemStack stack = m_8020_(i);
            if (stack.m_41619_()) continue;
            CompoundTag tag = new CompoundTag();
            tag.m_128344_("Slot", (byte) (i < 36 ? i : i < 40 ? 100 + i - 36 : 150));
            stack.m_41739_(tag);
            list.add(tag);
        }
        return list;
    }

    public void m_36035_(ListTag list) {
        clearContent();
        for (int n = 0; n < list.size(); n++) {
            CompoundTag tag = list.m_128728_(n);
            int slot = tag.m_128445_("Slot") & 255;
            ItemStack stack = ItemStack.m_41712_(tag);
            if (stack.m_41619_()) continue;
            if (slot < 36) m_6836_(slot, stack);
            else if (slot >= 100 && slot < 104) m_6836_(36 + slot - 100, stack);
            else if (slot == 150) m_6836_(40, stack);
        }
    }
}
