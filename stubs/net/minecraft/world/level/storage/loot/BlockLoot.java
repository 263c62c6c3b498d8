// Stand-in for Minecraft 1.20.1's block loot tables: only what this mod's data uses, not the real code.
package net.minecraft.world.level.storage.loot;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootConditions;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.loot.GlobalLootModifiers;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Host helper: a block's drops. Vanilla stand-in blocks decide in code; others read
 * data/<ns>/loot_tables/blocks/<path>.json from the classpath (pools of minecraft:item entries, with
 * conditions and set_count). The global loot modifiers then run on the result.
 */
public final class BlockLoot {
    private record Entry(ResourceLocation item, int weight, int count, LootItemCondition[] conditions) {}

    private record Pool(JsonElement rolls, List<Entry> entries, LootItemCondition[] conditions) {}

    private static final Map<ResourceLocation, List<Pool>> TABLES = new HashMap<>();

    private BlockLoot() {
    }

    public static List<ItemStack> drops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
            Entity entity, ItemStack tool) {
        LootContext context = new LootContext(level, level.m_213780_())
                .with(LootContextParams.f_81461_, state)
                .with(LootContextParams.f_81460_, new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5))
                .with(LootContextParams.f_81463_, tool)
                .with(LootContextParams.f_81455_, entity)
                .with(LootContextParams.f_81462_, blockEntity);
        ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        List<ItemStack> base = state.m_60734_().codeDrops(state, context);
        // The table is always looked up from the block's registry name, whereas the game asks the
        // block for its loot table, which the block's properties can point at another block's
        // table or at none.
        if (base == null) base = blockId == null ? List.of() : roll(table(blockId), context);
        return GlobalLootModifiers.apply(new ObjectArrayList<>(base), context);
    }

    private static List<ItemStack> roll(List<Pool> pools, LootContext context) {
        List<ItemStack> out = new ArrayList<>();
        for (Pool pool : pools) {
            if (!all(pool.conditions, context)) continue;
            // Only rolls is read from a pool: bonus_rolls and pool functions are ignored, whereas
            // the game adds bonus_rolls times luck to the rolls and applies pool functions to each
            // item.
            int rolls = number(pool.rolls, context);
            for (int r = 0; r < rolls; r++) {
                List<Entry> usable = new ArrayList<>();
                int total = 0;
                for (Entry e : pool.entries) {
                    if (all(e.conditions, context)) {
                        usable.add(e);
                        total += e.weight;
                    }
                }
                if (total <= 0) continue;
                int pick = context.m_230907_().m_188503_(total);
                for (Entry e : usable) {
                    pick -= e.weight;
                    if (pick < 0) {
                        Item item = ForgeRegistries.ITEMS.getValue(e.item);
                        if (item != null && e.count > 0) {
                            ItemStack stack = new ItemStack(item, e.count);
                            if (!stack.m_41619_()) out.add(stack);
                        }
                        break;
                    }
                }
            }
        }
        return out;
    }

    private static boolean all(LootItemCondition[] conditions, LootContext context) {
        for (LootItemCondition c : conditions) if (!c.test(context)) return false;
        return true;
    }

    /** A constant, or {"min", "max"} uniform. */
    private static int number(JsonElement json, LootContext context) {
        if (json == null) return 1;
        if (json.isJsonPrimitive()) return (int) json.getAsFloat();
        JsonObject o = json.getAsJsonObject();
        if (o.has("value")) return (int) o.get("value").getAsFloat();
        int min = (int) o.get("min").getAsFloat(), max = (int) o.get("max").getAsFloat();
        // Only the constant and uniform forms are read and any type field is ignored; other number
        // providers the game accepts, such as binomial, are not handled.
        return min + context.m_230907_().m_188503_(Math.max(1, max - min + 1));
    }

    private static synchronized List<Pool> table(ResourceLocation blockId) {
        return TABLES.computeIfAbsent(blockId, id -> {
            JsonObject json = readJson("data/" + id.m_135827_() + "/loot_tables/blocks/" + id.m_135815_() + ".json");
            List<Pool> pools = new ArrayList<>();
            if (json == null || !json.has("pools")) return pools;
            for (JsonElement p : json.getAsJsonArray("pools")) {
                JsonObject pool = p.getAsJsonObject();
                List<Entry> entries = new ArrayList<>();
                for (JsonElement en : pool.getAsJsonArray("entries")) {
                    JsonObject entry = en.getAsJsonObject();
                    String type = new ResourceLocation(entry.get("type").getAsString()).toString();
                    if (!type.equals("minecraft:item")) throw new JsonParseException("Unsupported loot entry " + type + " in " + id);
                    int count = 1;
                    if (entry.has("functions")) {
                        for (JsonElement f : entry.getAsJsonArray("functions")) {
                            JsonObject fn = f.getAsJsonObject();
                            // Every function except a set_count with a plain number is skipped, so
                            // a ranged set_count leaves the count at 1, and functions such as
                            // apply_bonus or explosion_decay have no effect.
                            if (new ResourceLocation(fn.get("function").getAsString()).toString().equals("minecraft:set_count")
                                    && fn.get("count").isJsonPrimitive()) count = fn.get("count").getAsInt();
                        }
                    }
                    entries.add(new Entry(new ResourceLocation(entry.get("name").getAsString()),
                            entry.has("weight") ? entry.get("weight").getAsInt() : 1, count,
                            LootConditions.fromJson(entry.get("conditions"))));
                }
                pools.add(new Pool(pool.get("rolls"), entries, LootConditions.fromJson(pool.get("conditions"))));
            }
            return pools;
        });
    }

    /** Stand-in helper: a JSON resource from the classpath, or null when absent. */
    public static JsonObject readJson(String path) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = BlockLoot.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) return null;
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }
}
