// Stand-in for Minecraft 1.20.1's IronGolem: only what this mod calls, not the real code.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Iron golem with its persistent anger (target UUID and remaining time). */
public class IronGolem extends AbstractGolem {
    private UUID angerTarget;
    private int remainingAngerTime;

    public IronGolem(EntityType<? extends IronGolem> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_28883_() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 100.0D).m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22278_, 1.0D).m_22268_(Attributes.f_22281_, 15.0D);
    }

    public void m_6925_(UUID target) { angerTarget = target; }
    public void m_7870_(int ticks) { remainingAngerTime = ticks; }

    @Override protected void m_6140_() {
        if (remainingAngerTime > 0) remainingAngerTime--;
        super.m_6140_();
    }

    /**
     * Always passes; Minecraft's golem takes an iron ingot from a player to heal when damaged.
     */
    @Override protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    @Override public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Minecraft's golem also saves a PlayerCreated flag.
        tag.m_128405_("AngerTime", remainingAngerTime);
        if (angerTarget != null) tag.m_128362_("AngryAt", angerTarget);
    }

    @Override public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        remainingAngerTime = tag.m_128451_("AngerTime");
        if (tag.m_128403_("AngryAt")) angerTarget = tag.m_128342_("AngryAt");
    }
}
