// Stand-in for Forge 47's MissingMappingsEvent: only what this mod calls, not the real code.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;

/** Posted on the game bus for ids a save names that one registry lacks; listeners may remap them. */
public class MissingMappingsEvent extends Event {
    public enum Action { DEFAULT, IGNORE, WARN, FAIL, REMAP }

    private final IForgeRegistry<?> registry;
    private final List<Mapping<?>> mappings = new ArrayList<>();

    public MissingMappingsEvent(IForgeRegistry<?> registry, List<ResourceLocation> missingIds) {
        this.registry = registry;
        for (ResourceLocation id : missingIds) mappings.add(new Mapping<>(registry, id));
    }

    /** Generic so that getAllMappings(getKey()) compiles, as the mod writes it. */
    @SuppressWarnings("unchecked")
    public <T> ResourceKey<Registry<T>> getKey() {
        return (ResourceKey<Registry<T>>) (ResourceKey<?>) registry.getRegistryKey();
    }

    public IForgeRegistry<?> getRegistry() {
        return registry;
    }

    @SuppressWarnings("unchecked")
    public <T> List<Mapping<T>> getAllMappings(ResourceKey<? extends Registry<T>> registryKey) {
        List<Mapping<T>> out = new ArrayList<>();
        if (registryKey.equals(registry.getRegistryKey())) for (Mapping<?> m : mappings) out.add((Mapping<T>) m);
        return out;
    }

    public static class Mapping<T> {
        private final IForgeRegistry<T> registry;
        private final ResourceLocation key;
        private Action action = Action.DEFAULT;
        private T target;

        @SuppressWarnings("unchecked")
        Mapping(IForgeRegistry<?> registry, ResourceLocation key) {
            this.registry = (IForgeRegistry<T>) registry;
            this.key = key;
        }

        public ResourceLocation getKey() {
            return key;
        }

        public IForgeRegistry<T> getRegistry() {
            return registry;
        }

        /** The save's id now means target, which must be registered in this registry. */
        public void remap(T target) {
            if (target == null || !registry.containsValue(target)) throw new IllegalArgumentException("Remap target for " + key + " is not in " + registry);
            action = Action.REMAP;
            this.target = target;
        }

        public Action getAction() {
            return action;
        }

        /** Stand-in helper: the remap target, or null. */
        public T getTarget() {
            return target;
        }
    }

    /** Stand-in helper: every mapping of this event. */
    public List<Mapping<?>> mappings() {
        return mappings;
    }
}
