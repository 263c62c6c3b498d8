// Stand-in for Minecraft 1.20.1's SimpleContainer: only what this mod calls, not the real code.
package net.minecraft.world;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override public int getContainerSize() { return items.length; }

    @Override public ItemStack m_8020_(int index) {
        return index >= 0 && index < items.length ? items[index] : ItemStack.f_41583_;
    }

    @Override public void m_6836_(int index, ItemStack stack) {
        if (stack.m_41613_() > getMaxStackSize()) stack.m_41764_(getMaxStackSize());
        items[index] = stack;
        m_6596_();
    }

    /**
     * toString lists every slot, empty ones included, where Minecraft's SimpleContainer lists only
     * the non-empty stacks.
     */
    @Override public String toString() { return Arrays.toString(items); }
}
