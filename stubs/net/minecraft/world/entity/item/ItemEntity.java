// Stand-in for Minecraft 1.20.1's ItemEntity: only what this mod calls, not the real code.
package net.minecraft.world.entity.item;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** A dropped stack lying in the world (it does not move here); players within reach pick it up. */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int pickupDelay;
    private UUID thrower;
    private UUID target;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        m_146922_(f_19796_.m_188501_() * 360.0F);
        m_20334_(f_19796_.m_188500_() * 0.2 - 0.1, 0.2, f_19796_.m_188500_() * 0.2 - 0.1);
        item = stack;
    }

    /** Named after its item. */
    @Override public Component m_7755_() { return item.getHoverName(); }

    public ItemStack m_32055_() { return item; }
    public void m_32010_(int ticks) { pickupDelay = ticks; }
    public void m_32060_() { pickupDelay = 10; }
    /** Who threw it. */
    public void m_32052_(UUID id) { thrower = id; }
    /** Who may pick it up (the slot machine's owner). */
    public void m_266426_(UUID id) { target = id; }
    public UUID target() { return target; }

    @Override public void m_8119_() {
        super.m_8119_();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        if (!m_9236_().f_46443_ && pickupDelay == 0 && !m_213877_()) {
            // Picked up by a live player (not a spectator; the owner only, when set) whose box, grown 1 sideways and 0.5 up and down, touches it.
            AABB box = m_20191_();
            for (Player p : m_9236_().m_6907_()) {
                AABB r = p.m_20191_();
                if (item.m_41619_() || !p.m_6084_() || p.m_5833_() || target != null && !target.equals(p.m_20148_())) continue;
                if (box.f_82291_ > r.f_82288_ - 1 && box.f_82288_ < r.f_82291_ + 1 && box.f_82292_ > r.f_82289_ - 0.5
                        && box.f_82289_ < r.f_82292_ + 0.5 && box.f_82293_ > r.f_82290_ - 1 && box.f_82290_ < r.f_82293_ + 1) p.m_150109_().m_36054_(item);
            }
        }
        if (!m_9236_().f_46443_ && item.m_41619_()) m_146870_();
    }

    @Override protected void m_8097_() {}

    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("PickupDelay", pickupDelay);
        if (thrower != null) tag.m_128362_("Thrower", thrower);
        if (target != null) tag.m_128362_("Owner", target);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override protected void m_7378_(CompoundTag tag) {
        pickupDelay = tag.m_128451_("PickupDelay");
        if (tag.m_128403_("Thrower")) thrower = tag.m_128342_("Thrower");
        if (tag.m_128403_("Owner")) target = tag.m_128342_("Owner");
        if (tag.m_128441_("Item")) item = ItemStack.m_41712_(tag.m_128469_("Item"));
        if (item.m_41619_()) m_146870_();
    }
}
