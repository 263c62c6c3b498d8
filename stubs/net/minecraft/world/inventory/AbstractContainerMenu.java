// Stand-in for Minecraft 1.20.1's AbstractContainerMenu: only what this mod calls, not the real code.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int f_38840_;
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    /** What the client copy was last sent, per slot. */
    private final List<ItemStack> remoteSlots = new ArrayList<>();
    /** The client side's copy of this (server) menu, set by NetworkHooks.openScreen; null when none. */
    public AbstractContainerMenu clientCopy;
    private AbstractContainerMenu syncedTo;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> getType() {
        if (menuType == null) throw new UnsupportedOperationException("Menu has no type: " + getClass().getName());
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        remoteSlots.add(ItemStack.f_41583_);
        return slot;
    }

    protected void m_38884_(ContainerData data) { dataSlots.add(data); }

    public Slot m_38853_(int index) { return f_38839_.get(index); }

    public abstract boolean m_6875_(Player player);

    public abstract ItemStack m_7648_(Player player, int index);

    public boolean m_6366_(Player player, int id) { return false; }

    public void m_6199_(Container container) { m_38946_(); }

    public void m_6877_(Player player) {}

    /** Hands every stack of the container back to the player; a dead player drops them instead. */
    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.m_8016_(i);
            if (stack.m_41619_()) continue;
            if (player.m_6084_()) player.m_150109_().m_36054_(stack);
            if (!stack.m_41619_()) player.m_36176_(stack, false);
        }
    }

    /**
     * Moves the stack into slots [start, end): first merging into matching stacks, then into empty
     * slots, honouring each slot's mayPlace and limits; backwards when reverse. True if anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack there = slot.m_7993_();
                if (there.m_41619_() || !ItemStack.m_150942_(stack, there) || !slot.m_5857_(stack)) continue;
                int n = Math.min(stack.m_41613_(), slot.getMaxStackSize(stack) - there.m_41613_());
                if (n <= 0) continue;
                there.m_41769_(n);
                stack.m_41774_(n);
                slot.m_6654_();
                moved = true;
            }
        }
        for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
            if (slot.m_6657_() || !slot.m_5857_(stack)) continue;
            int n = Math.min(stack.m_41613_(), slot.getMaxStackSize(stack));
            if (n <= 0) continue;
            slot.m_5852_(stack.m_41620_(n));
            moved = true;
        }
        return moved;
    }

    /** Sends changed slot stacks, and every data value cut to 16 bits, to the client copy. */
    public void m_38946_() {
        boolean full = clientCopy != syncedTo;
        syncedTo = clientCopy;
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack now = f_38839_.get(i).m_7993_();
            if (!full && ItemStack.matches(remoteSlots.get(i), now)) continue;
            ItemStack copy = now.m_41777_();
            remoteSlots.set(i, copy);
            if (clientCopy != null && i < clientCopy.f_38839_.size()) clientCopy.f_38839_.get(i).m_5852_(copy.m_41777_());
        }
        if (clientCopy == null) return;
        for (int k = 0; k < dataSlots.size() && k < clientCopy.dataSlots.size(); k++) {
            ContainerData from = dataSlots.get(k), to = clientCopy.dataSlots.get(k);
            for (int j = 0; j < Math.min(from.getCount(), to.getCount()); j++) to.m_8050_(j, (short) from.m_6413_(j));
        }
    }

    /**
     * The example's "put FROM TO [COUNT]": picks up the stack in FROM and puts COUNT (all when
     * count <= 0) into TO as a mouse would; a different stack in TO is swapped when all is put.
     * What stays in hand goes back to FROM. Returns how many items reached TO.
     */
    public int moveBetweenSlots(int from, int to, int count, Player player) {
        if (!m_6875_(player) || from == to || from < 0 || to < 0 || from >= f_38839_.size() || to >= f_38839_.size()) return 0;
        Slot src = f_38839_.get(from), dst = f_38839_.get(to);
        // A mouse reaches only active (shown) slots.
        if (!src.m_6659_() || !dst.m_6659_() || !src.m_6657_() || !src.m_8010_(player)) return 0;
        ItemStack carried = src.remove(src.m_7993_().m_41613_());
        ItemStack picked = carried.m_41777_();
        int want = count <= 0 ? carried.m_41613_() : Math.min(count, carried.m_41613_());
        int placed = 0;
        if (dst.m_5857_(carried)) {
            ItemStack there = dst.m_7993_();
            if (there.m_41619_()) {
                placed = Math.min(want, dst.getMaxStackSize(carried));
                if (placed > 0) dst.m_5852_(carried.m_41620_(placed));
            } else if (ItemStack.m_150942_(there, carried)) {
                placed = Math.max(0, Math.min(want, dst.getMaxStackSize(carried) - there.m_41613_()));
                there.m_41769_(placed);
                carried.m_41774_(placed);
                dst.m_6654_();
            } else if (want == carried.m_41613_() && dst.m_8010_(player) && src.m_5857_(there)
                    && want <= dst.getMaxStackSize(carried)) {
                placed = want;
                dst.m_5852_(carried);
                carried = there;
            }
        }
        if (!carried.m_41619_()) {
            ItemStack back = src.m_7993_();
            if (back.m_41619_()) src.m_5852_(carried);
            else { back.m_41769_(carried.m_41613_()); src.m_6654_(); }
        }
        if (placed > 0) {
            picked.m_41764_(placed);
            src.m_142406_(player, picked);
        }
        m_38946_();
        return placed;
    }

    /** The example's "shift SLOT": quick-moves the slot (m_7648_) until nothing more moves. */
    public ItemStack quickMove(int index, Player player) {
        if (!m_6875_(player) || index < 0 || index >= f_38839_.size()) return ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        if (!slot.m_6659_() || !slot.m_8010_(player)) return ItemStack.f_41583_;
        ItemStack result = ItemStack.f_41583_;
        ItemStack moved = m_7648_(player, index);
        for (int guard = 0; guard < 100 && !moved.m_41619_() && ItemStack.isSameItem(slot.m_7993_(), moved); guard++) {
            result = moved.m_41777_();
            moved = m_7648_(player, index);
        }
        if (result.m_41619_()) result = moved;
        m_38946_();
        return result;
    }
}
