// Stand-in for Forge 47's ForgeRegistries: only what this mod calls, not the real code.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.common.loot.IGlobalLootModifier;

/** The registries the mod and the host use, in the order the loader fires RegisterEvent for them. */
public class ForgeRegistries {
    private static final List<IForgeRegistry<?>> ALL = new ArrayList<>();

    public static final IForgeRegistry<Block> BLOCKS = make(Keys.BLOCKS, "minecraft:air");
    public static final IForgeRegistry<Item> ITEMS = make(Keys.ITEMS, "minecraft:air");
    /**
     * With no default key here, an unknown entity type id gives null. The vanilla entity type
     * registry is defaulted to minecraft:pig, so there an unknown id gives pig.
     */
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make(Keys.ENTITY_TYPES, null);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = make(Keys.BLOCK_ENTITY_TYPES, null);
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = make(Keys.MENU_TYPES, null);
    public static final IForgeRegistry<Codec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
            make(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, null);

    public static final class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = key("minecraft:block");
        public static final ResourceKey<Registry<Item>> ITEMS = key("minecraft:item");
        public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = key("minecraft:entity_type");
        public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPES = key("minecraft:block_entity_type");
        public static final ResourceKey<Registry<MenuType<?>>> MENU_TYPES = key("minecraft:menu");
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                key("forge:global_loot_modifier_serializers");

        private static <T> ResourceKey<Registry<T>> key(String id) {
            return ResourceKey.m_135788_(new ResourceLocation(id));
        }

        private Keys() {}
    }

    private static <T> IForgeRegistry<T> make(ResourceKey<Registry<T>> key, String defaultKey) {
        IForgeRegistry<T> registry = new ForgeRegistry<>(key, defaultKey == null ? null : new ResourceLocation(defaultKey));
        ALL.add(registry);
        return registry;
    }

    /** Stand-in helper: every registry, in registration-event order. */
    public static List<IForgeRegistry<?>> all() {
        return Collections.unmodifiableList(ALL);
    }

    /** Stand-in helper: the registry with that key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> IForgeRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        for (IForgeRegistry<?> r : ALL) if (r.getRegistryKey().equals(key)) return (IForgeRegistry<T>) r;
        return null;
    }

    /** Stand-in helper: the registry named by its id ("minecraft:item", "item") or its field here ("items", "menu_types"), or null. */
    @SuppressWarnings("unchecked")
    public static IForgeRegistry<?> byName(String name) {
        for (IForgeRegistry<?> r : ALL) {
            ResourceLocation id = r.getRegistryName();
            if (id.toString().equals(name) || id.m_135815_().equals(name)) return r;
        }
        for (java.lang.reflect.Field f : Keys.class.getFields()) {
            if (!f.getName().equalsIgnoreCase(name)) continue;
            try {
                return byKey((ResourceKey<Registry<Object>>) f.get(null));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    private ForgeRegistries() {}
}
