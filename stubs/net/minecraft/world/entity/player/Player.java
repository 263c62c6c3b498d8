// Stand-in for Minecraft 1.20.1's Player: only what this mod calls, not the real code.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

/** Inventory, open menu, game mode, cooldowns, attacking and right-clicking entities, dropping items. */
public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory;
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private GameType gameMode = GameType.SURVIVAL;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.f_20532_, level);
        this.profile = profile;
        m_20084_(profile.getId());
        inventory = new Inventory(this);
        f_36095_ = new InventoryMenu(inventory, !level.f_46443_, this);
        f_36096_ = f_36095_;
        // Stands at the block's height; Minecraft's player is placed one block above the given
        // position.
        m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    public static AttributeSupplier.Builder m_36340_() {
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1D)
                .m_22266_(Attributes.f_22283_).m_22266_(Attributes.f_22286_);
    }

    public GameProfile m_36316_() { return profile; }
    @Override public Component m_7755_() { return Component.m_237113_(profile.getName()); }
    public String m_6302_() { return profile.getName(); }
    public Inventory m_150109_() { return inventory; }
    public ItemCooldowns m_36335_() { return cooldowns; }

    // ---- game mode

    public GameType gameMode() { return gameMode; }
    /** Stand-in helper: switches the game mode (survival, creative, adventure, spectator). */
    public boolean setGameMode(GameType mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        return true;
    }
    public boolean m_7500_() { return gameMode == GameType.CREATIVE; }
    @Override public boolean m_5833_() { return gameMode == GameType.SPECTATOR; }

    @Override public boolean m_6673_(DamageSource source) {
        if (super.m_6673_(source)) return true;
        // Creative and spectator immunity sits here, sparing only the tagged sources; Minecraft
        // decides it from the invulnerable ability in hurt and applies the damage game rules,
        // which this stub ignores.
        return (m_7500_() || m_5833_()) && !source.m_269533_(DamageTypeTags.f_268738_);
    }

    @Override public boolean m_142066_() { return !m_5833_() && !m_7500_() && super.m_142066_(); }

    // ---- messages (a server player prints them)

    public void m_5661_(Component message, boolean actionBar) {}

    // ---- equipment lives in the inventory

    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) return inventory.m_36056_();
        if (slot == EquipmentSlot.OFFHAND) return inventory.f_35976_.get(0);
        return inventory.f_35975_.get(slot.m_20749_());
    }

    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.f_35974_.set(inventory.f_35977_, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.f_35976_.set(0, stack);
        else inventory.f_35975_.set(slot.m_20749_(), stack);
        refreshEquipment();
    }

    @Override public Iterable<ItemStack> m_6168_() { return inventory.f_35975_; }

    /** addItem: into the inventory; what does not fit stays in the stack. */
    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }

    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) { return m_7197_(stack, false, includeThrowerName); }

    /** drop: an item entity at eye height, thrown forward (or scattered), added to the level on the server. */
    public ItemEntity m_7197_(ItemStack stack, boolean dropAround, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        item.m_32010_(40);
        if (includeThrowerName) item.m_32052_(m_20148_());
        if (dropAround) {
            double angle = f_19796_.m_188500_() * Math.PI * 2, speed = f_19796_.m_188500_() * 0.5;
            item.m_20334_(-Math.sin(angle) * speed, 0.2, Math.cos(angle) * speed);
        } else {
            double yaw = Math.toRadians(m_146908_()), pitch = Math.toRadians(m_146909_());
            // No random spread: Minecraft's forward throw adds a small random offset to each axis.
            item.m_20334_(-Math.sin(yaw) * Math.cos(pitch) * 0.3, -Math.sin(pitch) * 0.3 + 0.1, Math.cos(yaw) * Math.cos(pitch) * 0.3);
        }
        // Minecraft's Player.drop only returns the entity; its server player subclass adds it to
        // the level.
        if (!m_9236_().f_46443_) m_9236_().m_7967_(item);
        return item;
    }

    // ---- acting on entities

    /** Stand-in helper (right-click on an entity): the entity's interact, which reaches a mob's mobInteract. */
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        if (m_5833_() || !entity.m_6084_()) return InteractionResult.PASS;
        return entity.m_6096_(this, hand);
    }

    /** Stand-in helper (left-click on an entity): attack damage with the held item's modifiers, knockback, the item's hurtEnemy. */
    public boolean attack(Entity target) {
        if (m_5833_() || !m_6084_() || !target.m_6087_() || target == this) return false;
        refreshEquipment();
        ItemStack weapon = m_21205_();
        // Full attribute damage: Minecraft also scales it by attack cooldown and adds critical,
        // sweep and enchantment bonuses.
        float damage = (float) m_21133_(Attributes.f_22281_);
        float knockback = (float) m_21133_(Attributes.f_22282_);
        m_6674_(InteractionHand.MAIN_HAND);
        boolean hurt = target.m_6469_(m_269291_().playerAttack(this), damage);
        if (!hurt) return false;
        if (target instanceof LivingEntity living) {
            double yaw = Math.toRadians(m_146908_());
            if (knockback > 0) living.m_147240_(knockback * 0.5, Math.sin(yaw), -Math.cos(yaw));
            if (!weapon.m_41619_()) weapon.m_41720_().m_7579_(weapon, living, this);
        }
        return true;
    }

    // ---- menus

    /** closeContainer: back to the inventory menu. */
    public void m_6915_() { f_36096_ = f_36095_; }

    // ---- ticking, death, saving

    @Override public void m_8119_() {
        super.m_8119_();
        cooldowns.m_41518_();
        if (!m_9236_().f_46443_ && f_36096_ != null && f_36096_ != f_36095_ && !f_36096_.m_6875_(this)) m_6915_();
    }

    @Override public double m_6049_() { return -0.35; }
    /**
     * Fixed; Minecraft's player eye height drops when crouching, swimming or sleeping.
     */
    @Override public float m_20192_() { return 1.62F; }

    /**
     * Always drops all; Minecraft keeps the inventory under the keepInventory game rule and
     * destroys vanishing-cursed items first.
     */
    @Override protected void m_5907_() { inventory.m_36071_(); }
    @Override protected void afterDeath() {}

    @Override public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128365_("Inventory", inventory.m_36026_(new ListTag()));
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
        tag.m_128405_("playerGameType", gameMode.ordinal());
    }

    @Override public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Inventory")) inventory.m_36035_(tag.m_128437_("Inventory", 10));
        if (tag.m_128441_("SelectedItemSlot")) inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
        if (tag.m_128441_("playerGameType")) gameMode = GameType.values()[tag.m_128451_("playerGameType")];
    }
}
