// Stand-in for Forge 47's global loot modifier loading: only what this mod's data uses, not the real code.
package net.minecraftforge.common.loot;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.BlockLoot;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Host helper: every data/forge/loot_modifiers/global_loot_modifiers.json on the classpath lists modifier ids
 * ("replace": true drops the ones listed before it); each id's data/<ns>/loot_modifiers/<path>.json is decoded
 * with the codec its "type" names in the global loot modifier serializers registry. Loaded on first use.
 */
public final class GlobalLootModifiers {
    private static Map<ResourceLocation, IGlobalLootModifier> loaded;

    private GlobalLootModifiers() {
    }

    public static synchronized Map<ResourceLocation, IGlobalLootModifier> all() {
        // The list is read once from the classpath and kept for the life of the process, but Forge
        // reloads its loot modifiers with each data pack reload.
        if (loaded == null) loaded = Collections.unmodifiableMap(load());
        return loaded;
    }

    /** Runs every modifier, in list order, on the generated loot. */
    public static ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier modifier : all().values()) loot = modifier.apply(loot, context);
        return loot;
    }

    private static Map<ResourceLocation, IGlobalLootModifier> load() {
        List<ResourceLocation> ids = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = GlobalLootModifiers.class.getClassLoader();
        try {
            Enumeration<URL> lists = loader.getResources("data/forge/loot_modifiers/global_loot_modifiers.json");
            while (lists.hasMoreElements()) {
                JsonObject list;
                try (InputStream in = lists.nextElement().openStream();
                        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    list = JsonParser.parseReader(reader).getAsJsonObject();
                }
                if (list.has("replace") && list.get("replace").getAsBoolean()) ids.clear();
                for (JsonElement e : list.getAsJsonArray("entries")) {
                    ResourceLocation id = new ResourceLocation(e.getAsString());
                    if (!ids.contains(id)) ids.add(id);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the global loot modifier list", e);
        }
        Map<ResourceLocation, IGlobalLootModifier> out = new LinkedHashMap<>();
        for (ResourceLocation id : ids) {
            JsonObject json = BlockLoot.readJson("data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json");
            if (json == null) throw new JsonParseException("Missing loot modifier " + id);
            ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
            Codec<? extends IGlobalLootModifier> codec = ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.getValue(type);
            // An unknown type or a missing modifier file stops the whole load here, but Forge's
            // loader logs a warning for a modifier it cannot decode and keeps the rest.
            if (codec == null) throw new JsonParseException("Unknown loot modifier type " + type + " in " + id);
            out.put(id, codec.decode(json));
        }
        return out;
    }
}
