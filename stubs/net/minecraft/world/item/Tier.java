// Stand-in for Minecraft 1.20.1's Tier: only what this mod calls, not the real code.
package net.minecraft.world.item;

public interface Tier {
    int getUses();

    float getAttackDamageBonus();
}
