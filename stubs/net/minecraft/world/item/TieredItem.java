// Stand-in for Minecraft 1.20.1's TieredItem: only what this mod calls, not the real code.
package net.minecraft.world.item;

public class TieredItem extends Item {
    public TieredItem(Tier tier, Properties properties) {
        super(properties.defaultDurability(tier.getUses()));
    }
}
