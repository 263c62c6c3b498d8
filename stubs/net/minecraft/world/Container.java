// Stand-in for Minecraft 1.20.1's Container: only what this mod calls, not the real code.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** Implementors supply size, get and set; the rest is derived from those three. */
public interface Container {
    int getContainerSize();

    ItemStack m_8020_(int index);

    void m_6836_(int index, ItemStack stack);

    default boolean m_7983_() {
        for (int i = 0; i < getContainerSize(); i++) if (!m_8020_(i).m_41619_()) return false;
        return true;
    }

    /** Takes up to count items out of a slot. */
    default ItemStack removeItem(int index, int count) {
        ItemStack stack = m_8020_(index);
        if (stack.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack taken = stack.m_41620_(count);
        if (stack.m_41619_()) m_6836_(index, ItemStack.f_41583_);
        m_6596_();
        return taken;
    }

    /** Empties a slot and returns what it held. */
    default ItemStack m_8016_(int index) {
        ItemStack stack = m_8020_(index);
        m_6836_(index, ItemStack.f_41583_);
        return stack;
    }

    default void m_6596_() {}

    default int getMaxStackSize() { return 64; }

    default void clearContent() {
        for (int i = 0; i < getContainerSize(); i++) m_6836_(i, ItemStack.f_41583_);
    }
}
