// Stand-in for Minecraft 1.20.1's Entity: only what this mod calls, not the real code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMountEvent;

/**
 * Position, rotation, velocity, box from the type's size, ticks, removal, riding (with Forge's EntityMountEvent),
 * Forge persistent data and saving/loading.
 */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);
        private final boolean destroy;
        RemovalReason(boolean destroy) { this.destroy = destroy; }
    }

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.incrementAndGet();
    protected UUID f_19820_ = UUID.randomUUID();
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    private double x, y, z;
    public double f_19854_, f_19855_, f_19856_;
    private float yRot, xRot;
    public float f_19859_, f_19860_;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    public int f_19797_;
    public boolean f_19794_;
    public int f_19802_;
    private boolean invisible;
    private boolean invulnerable;
    private RemovalReason removalReason;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    // ---- identity

    /** Stand-in helper: the numeric id the example lists. */
    public int getId() { return id; }
    public UUID m_20148_() { return f_19820_; }
    public void m_20084_(UUID uuid) { f_19820_ = uuid; }
    public EntityType<?> m_6095_() { return type; }
    public Level m_9236_() { return level; }
    public RandomSource m_217043_() { return f_19796_; }
    public DamageSources m_269291_() { return DamageSources.INSTANCE; }
    public Component m_7755_() { return m_6095_().m_20676_(); }
    public boolean m_20145_() { return invisible; }
    public void m_6842_(boolean value) { invisible = value; }
    public boolean m_20147_() { return invulnerable; }
    /**
     * Unlike Minecraft, which also treats a removed entity as invulnerable and lets a creative
     * player's damage through, this stub checks only the flag and the bypass tag.
     */
    public boolean m_6673_(DamageSource source) { return invulnerable && !source.m_269533_(net.minecraft.tags.DamageTypeTags.f_268738_); }
    public boolean m_5833_() { return false; }
    public boolean m_6094_() { return false; }
    public boolean m_6087_() { return false; }
    public void m_213846_(Component message) {}
    /** hurt: plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    // ---- position, rotation, movement

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float value) { yRot = value; }
    public void m_146926_(float value) { xRot = value; }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    /** Places the entity (also its previous position) and turns it. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        this.yRot = yRot; this.xRot = xRot; f_19859_ = yRot; f_19860_ = xRot;
    }
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

    public Pose m_20089_() { return Pose.STANDING; }
    public EntityDimensions m_6972_(Pose pose) { return type.m_20680_(); }
    public float m_20205_() { return m_6972_(m_20089_()).f_20377_; }
    public float m_20206_() { return m_6972_(m_20089_()).f_20378_; }
    public AABB m_20191_() { return m_6972_(m_20089_()).m_20384_(x, y, z); }
    public float m_20192_() { return m_20206_() * 0.85F; }
    public double m_20188_() { return y + m_20192_(); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }

    public double m_20275_(double x, double y, double z) { double dx = this.x - x, dy = this.y - y, dz = this.z - z; return dx * dx + dy * dy + dz * dz; }
    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }

    // ---- ticking and removal

    /** One game tick; subclasses call super first. */
    public void m_8119_() { m_6075_(); }

    /**
     * Minecraft's baseTick also handles fire, water, portals and more, but this one only records
     * the previous position and rotation, checks the ride, counts f_19802_ down and counts ticks.
     */
    public void m_6075_() {
        f_19854_ = x; f_19855_ = y; f_19856_ = z; f_19859_ = yRot; f_19860_ = xRot;
        if (vehicle != null && vehicle.m_213877_()) m_8127_();
        if (vehicle != null) vehicle.m_7332_(this);
        if (f_19802_ > 0) f_19802_--;
        f_19797_++;
    }

    public boolean m_213877_() { return removalReason != null; }
    public boolean m_6084_() { return !m_213877_(); }
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    /** Marks the entity removed (the level drops it), then its riders and its own ride are ended. */
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        m_20153_();
        // Minecraft ends the entity's own ride only when the reason destroys it (killed or
        // discarded), but here every reason ends it, including unloading and changing dimension.
        if (vehicle != null) m_8127_();
    }

    public void m_6457_(ServerPlayer player) {}
    public void m_6452_(ServerPlayer player) {}
    public void m_7822_(byte event) {}
    public Packet<ClientGamePacketListener> m_5654_() { return null; }

    // ---- interaction

    /** A player's right-click on this entity. */
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    // ---- riding

    public Entity m_20202_() { return vehicle; }
    public boolean m_20159_() { return vehicle != null; }
    public List<Entity> m_20197_() { return List.copyOf(passengers); }
    public boolean m_20363_(Entity entity) { return passengers.contains(entity); }
    public Entity m_20201_() { Entity root = this; while (root.vehicle != null) root = root.vehicle; return root; }
    protected boolean m_7310_(Entity passenger) { return passengers.isEmpty(); }

    /** Starts riding: refused for itself, a vehicle that takes no more riders, or when EntityMountEvent is canceled. */
    public boolean m_7998_(Entity vehicle, boolean force) {
        // Minecraft also refuses an unforced mount when the rider may not ride, because it is
        // sneaking or on boarding cooldown, but this stub has no such check.
        if (vehicle == this || vehicle == this.vehicle || vehicle.m_213877_() || m_213877_()) return false;
        for (Entity v = vehicle.vehicle; v != null; v = v.vehicle) if (v == this) return false;
        if (!force && !vehicle.m_7310_(this)) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, level, true))) return false;
        if (this.vehicle != null) m_8127_();
        if (this.vehicle != null) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.m_7332_(this);
        return true;
    }

    /** Stops riding (Shift): EntityMountEvent (dismounting) is posted first and a cancel keeps the rider seated. */
    public void m_8127_() {
        Entity old = vehicle;
        if (old == null) return;
        if (MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, old, level, false))) return;
        vehicle = null;
        old.passengers.remove(this);
        m_7814_(old);
    }

    /** Where a rider ends up after leaving: the living entity goes to the vehicle's dismount location. */
    protected void m_7814_(Entity oldVehicle) {}

    /** Stand-in helper (Shift): the same as m_8127_. */
    public void stopRiding() { m_8127_(); }

    public void m_20153_() { for (Entity passenger : new ArrayList<>(passengers)) passenger.m_8127_(); }

    protected void m_7332_(Entity passenger) {
        if (!m_20363_(passenger)) return;
        passenger.m_6034_(x, y + m_6048_() + passenger.m_6049_(), z);
    }

    public double m_6048_() { return m_20206_() * 0.75; }
    public double m_6049_() { return 0.0; }

    public Vec3 m_7688_(LivingEntity passenger) { return new Vec3(x, y + m_20206_(), z); }

    // ---- drops

    public ItemEntity m_19998_(ItemLike item) { return m_20000_(item, 0); }
    public ItemEntity m_20000_(ItemLike item, int offsetY) { return m_19983_(new ItemStack(item, 1), offsetY); }
    public ItemEntity m_19983_(ItemStack stack, float offsetY) {
        // Forge's version adds the drop to the entity's capture list, when drops are being
        // captured as during death, instead of spawning it. This stub always adds the drop to the
        // level.
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity drop = new ItemEntity(level, x, y + offsetY, z, stack);
        drop.m_32060_();
        level.m_7967_(drop);
        return drop;
    }

    // ---- data and saving

    /** Forge's persistent data, saved as "ForgeData". */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);

    /** Stand-in helper: the whole saved form ("id", "Pos", "Motion", "Rotation", "UUID", "ForgeData", then the entity's own). */
    public CompoundTag saveAll() {
        // Minecraft's saved form also carries fall distance, fire, air, on-ground and other
        // fields, but this one writes only the keys named in its doc comment.
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", type.id());
        tag.m_128365_("Pos", doubles(x, y, z));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.m_128566_(yRot));
        rotation.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rotation);
        if (invisible) tag.m_128379_("Invisible", true);
        if (invulnerable) tag.m_128379_("Invulnerable", true);
        tag.m_128362_("UUID", f_19820_);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    /** Stand-in helper: loads a saved form; missing keys keep the current values. */
    public void loadAll(CompoundTag tag) {
        // Minecraft's load clamps the horizontal coordinates and rejects non-finite positions and
        // rotations, but this one takes the saved values as they are.
        if (tag.m_128441_("Pos")) {
            ListTag pos = tag.m_128437_("Pos", 6);
            m_7678_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2), yRot, xRot);
        }
        if (tag.m_128441_("Motion")) {
            ListTag motion = tag.m_128437_("Motion", 6);
            m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        }
        if (tag.m_128441_("Rotation")) {
            ListTag rotation = tag.m_128437_("Rotation", 5);
            yRot = f_19859_ = rotation.m_128775_(0);
            xRot = f_19860_ = rotation.m_128775_(1);
        }
        invisible = tag.m_128471_("Invisible");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) f_19820_ = tag.m_128342_("UUID");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.m_128500_(v));
        return list;
    }

    @Override public String toString() {
        return String.format(java.util.Locale.ROOT, "%s['%s'/%d, x=%.2f, y=%.2f, z=%.2f]", getClass().getSimpleName(), m_7755_().getString(), id, x, y, z);
    }
}
