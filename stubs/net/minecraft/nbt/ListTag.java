// Stand-in for Minecraft 1.20.1's ListTag: only what this mod calls, not the real code.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> items = new ArrayList<>();

    @Override public Tag get(int i) { return items.get(i); }
    @Override public int size() { return items.size(); }
    @Override public Tag set(int i, Tag t) { return items.set(i, t); }
    /**
     * Unlike Minecraft, nothing checks that the tag matches the list's element type.
     */
    @Override public void add(int i, Tag t) { items.add(i, t); }
    @Override public Tag remove(int i) { return items.remove(i); }

    public CompoundTag m_128728_(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    /**
     * Unlike Minecraft, this reads any numeric tag, not only a float tag.
     */
    public float m_128775_(int i) { return i < size() && get(i) instanceof NumericTag n ? n.m_7057_() : 0f; }
    public double m_128772_(int i) { return i < size() && get(i) instanceof NumericTag n ? n.m_7061_() : 0.0; }

    @Override public byte m_7060_() { return 9; }
    @Override public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : items) copy.add(t.m_6426_());
        return copy;
    }
    @Override public String toString() { return items.stream().map(Object::toString).collect(Collectors.joining(",", "[", "]")); }
}
