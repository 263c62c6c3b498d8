// Stand-in for Minecraft 1.20.1's Component: only what this mod calls, not the real code.
package net.minecraft.network.chat;

/** Chat text: literal or translatable (resolved from assets/<ns>/lang/en_us.json), plus appended siblings. */
public interface Component {
    /** The plain text, translations resolved. */
    String getString();

    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
}
