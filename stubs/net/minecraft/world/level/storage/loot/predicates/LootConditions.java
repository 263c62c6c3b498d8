// Stand-in for Minecraft 1.20.1's loot condition JSON: only what this mod's data uses, not the real code.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.registries.ForgeRegistries;

/** Host helper: reads loot conditions from JSON. Known types: block_state_property, survives_explosion. */
public final class LootConditions {
    private LootConditions() {
    }

    public static LootItemCondition[] fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return new LootItemCondition[0];
        JsonArray array = json.getAsJsonArray();
        LootItemCondition[] out = new LootItemCondition[array.size()];
        for (int i = 0; i < out.length; i++) out[i] = one(array.get(i).getAsJsonObject());
        return out;
    }

    public static LootItemCondition one(JsonObject json) {
        String type = new ResourceLocation(json.get("condition").getAsString()).toString();
        switch (type) {
            case "minecraft:survives_explosion":
                return context -> true; // nothing explodes here
            case "minecraft:block_state_property": {
                ResourceLocation blockId = new ResourceLocation(json.get("block").getAsString());
                JsonObject props = json.has("properties") ? json.getAsJsonObject("properties") : new JsonObject();
                return context -> {
                    BlockState state = context.m_78953_(LootContextParams.f_81461_);
                    Block block = ForgeRegistries.BLOCKS.getValue(blockId);
                    if (state == null || !state.m_60713_(block)) return false;
                    for (Map.Entry<String, JsonElement> e : props.entrySet()) {
                        Property<?> p = state.m_60734_().m_49965_().m_61081_(e.getKey());
                        // A property name the block lacks only makes the test false here, whereas
                        // the game rejects it while reading the JSON; values are matched only as
                        // exact names, not as the min and max ranges the game also accepts.
                        if (p == null || !valueName(state, p).equals(e.getValue().getAsString())) return false;
                    }
                    return true;
                };
            }
            default:
                throw new JsonParseException("Unsupported loot condition " + type);
        }
    }

    private static <T extends Comparable<T>> String valueName(BlockState state, Property<T> p) {
        return p.m_6940_(state.m_61143_(p));
    }
}
