// Stand-in for Minecraft 1.20.1's LootItemCondition: only what this mod calls, not the real code.
package net.minecraft.world.level.storage.loot.predicates;

import java.util.function.Predicate;

import net.minecraft.world.level.storage.loot.LootContext;

/** A test on a loot context (conditions of loot pools and loot modifiers). */
public interface LootItemCondition extends Predicate<LootContext> {
}
