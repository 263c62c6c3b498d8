// Stand-in for Minecraft 1.20.1's InteractionResultHolder: only what this mod calls, not the real code.
package net.minecraft.world;

/** A result with the (possibly changed) object, e.g. the stack left in hand after using an item. */
public class InteractionResultHolder<T> {
    private final InteractionResult result;
    private final T object;

    public InteractionResultHolder(InteractionResult result, T object) { this.result = result; this.object = object; }

    public InteractionResult m_19089_() { return result; }

    public static <T> InteractionResultHolder<T> m_19098_(T o) { return new InteractionResultHolder<>(InteractionResult.PASS, o); }
    public static <T> InteractionResultHolder<T> m_19100_(T o) { return new InteractionResultHolder<>(InteractionResult.FAIL, o); }
    public static <T> InteractionResultHolder<T> m_19092_(T o, boolean clientSide) {
        return new InteractionResultHolder<>(InteractionResult.m_19078_(clientSide), o);
    }
}
