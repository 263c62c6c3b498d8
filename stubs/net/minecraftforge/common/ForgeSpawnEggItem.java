// Stand-in for Forge 47's ForgeSpawnEggItem: only what this mod calls, not the real code.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** A spawn egg whose entity type is looked up when used, so it may be built before the type exists. */
public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor,
            Properties properties) {
        super(properties);
        this.type = type;
    }

    public EntityType<?> getType() { return type.get(); }

    /** Spawns the type on the clicked block (inside it when it has no collision), facing the player. */
    @Override public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (level.f_46443_) return InteractionResult.m_19078_(true);
        BlockPos clicked = context.m_8083_();
        BlockPos at = level.m_8055_(clicked).m_60812_(level, clicked).m_83281_() ? clicked : clicked.m_121945_(context.getClickedFace());
        Entity entity = getType().m_20615_(level);
        if (entity == null) return InteractionResult.PASS;
        Player player = context.getPlayer();
        entity.m_7678_(at.m_123341_() + 0.5, at.m_123342_(), at.m_123343_() + 0.5, player == null ? 0 : player.m_146908_() + 180, 0);
        level.m_7967_(entity);
        ItemStack stack = context.getItemInHand();
        if (player == null || !player.m_7500_()) stack.m_41774_(1);
        return InteractionResult.m_19078_(false);
    }
}
