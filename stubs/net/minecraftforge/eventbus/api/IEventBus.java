// Stand-in for Forge 47's IEventBus: only what this mod calls, not the real code.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** The event type is read from the consumer's type argument (explicit lambda parameter or method reference). */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Stand-in helper: listener with an explicit event type. */
    <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer);

    /** A Class registers its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    /** Calls every listener whose event type accepts the event; returns true when it ends canceled. */
    boolean post(Event event);
}
