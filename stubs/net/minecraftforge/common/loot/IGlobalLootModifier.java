// Stand-in for Forge 47's IGlobalLootModifier: only what this mod calls, not the real code.
package net.minecraftforge.common.loot;

import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootConditions;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** Changes the loot of every table roll (here: every block's drops). */
public interface IGlobalLootModifier {
    /** The "conditions" array of a modifier's JSON. */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = LootConditions::fromJson;

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    Codec<? extends IGlobalLootModifier> codec();
}
