// Stand-in for Minecraft 1.20.1's Level: only what this mod calls, not the real code.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/**
 * A world held in memory: block states by position (unset: stone below y = 64, air above), block entities,
 * entities, game time, difficulty and a random source. No chunks, fluids, lighting or networking.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ =
            ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("minecraft", "dimension")), new ResourceLocation("minecraft", "overworld"));
    public static final int GROUND_Y = 64;

    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Long, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Map<UUID, Entity> byUuid = new HashMap<>();
    protected final List<Player> players = new ArrayList<>();
    private final WorldBorder border = new WorldBorder();
    private long gameTime;
    private Difficulty difficulty = Difficulty.NORMAL;

    protected Level(boolean clientSide) {
        this(clientSide, f_46428_);
    }

    protected Level(boolean clientSide, ResourceKey<Level> dimension) {
        this.f_46443_ = clientSide;
        this.dimension = dimension;
    }

    // ---- level data

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public MinecraftServer m_7654_() {
        return null;
    }

    @Override
    public long m_46467_() {
        return gameTime;
    }

    public Difficulty m_46791_() {
        return difficulty;
    }

    /** Stand-in helper for the example's difficulty command. */
    public void setDifficulty(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public RandomSource m_213780_() {
        return f_46441_;
    }

    @Override
    public WorldBorder m_6857_() {
        return border;
    }

    @Override
    public int m_141937_() {
        return -64;
    }

    @Override
    public int m_151558_() {
        return 320;
    }

    public boolean m_151570_(BlockPos pos) {
        return !m_46805_(pos);
    }

    // ---- blocks

    private static long key(BlockPos pos) {
        return ((long) pos.m_123341_() & 0x3FFFFFF) << 38 | ((long) pos.m_123343_() & 0x3FFFFFF) << 12 | (pos.m_123342_() & 0xFFF);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        if (m_151570_(pos)) return Blocks.AIR.m_49966_();
        BlockState state = blocks.get(key(pos));
        if (state != null) return state;
        return pos.m_123342_() < GROUND_Y ? Blocks.STONE.m_49966_() : Blocks.AIR.m_49966_();
    }

    @Override
    public FluidState m_6425_(BlockPos pos) {
        return FluidState.EMPTY;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /**
     * setBlock: the new state is stored first, then the old block's onRemove runs (it may look at the new
     * state), then the block entity is created, kept or dropped to match the new state.
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos)) return false;
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        BlockPos at = pos.m_7949_();
        blocks.put(key(at), state);
        if (!f_46443_) old.m_60753_(this, at, state, (flags & 64) != 0);
        if (m_8055_(at) != state) return true; // onRemove replaced it again
        BlockEntity existing = blockEntities.get(key(at));
        if (state.m_60734_() instanceof EntityBlock entityBlock) {
            if (existing != null && existing.m_58903_().m_155262_(state)) {
                existing.m_155250_(state);
            } else {
                if (existing != null) m_46747_(at);
                BlockEntity created = entityBlock.m_142194_(at, state);
                if (created != null) m_151523_(created);
            }
        } else if (existing != null) {
            m_46747_(at);
        }
        return true;
    }

    public boolean m_46961_(BlockPos pos, boolean drop) {
        return m_7740_(pos, drop, null, 512);
    }

    /** destroyBlock: loot is worked out while the block (and its block entity) is still there, then it becomes air. */
    public boolean m_7740_(BlockPos pos, boolean drop, Entity breaker, int recursionLeft) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop) Block.m_49881_(state, this, pos, state.m_155947_() ? m_7702_(pos) : null, breaker, ItemStack.f_41583_);
        return m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(key(pos));
    }

    public void m_151523_(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.m_58899_();
        BlockEntity old = blockEntities.put(key(pos), blockEntity);
        if (old != null && old != blockEntity) old.m_7651_();
        blockEntity.m_142339_(this);
        blockEntity.m_6339_();
    }

    public void m_46747_(BlockPos pos) {
        BlockEntity old = blockEntities.remove(key(pos));
        if (old != null) old.m_7651_();
    }

    /** Stand-in helper: every block entity, in creation order. */
    public List<BlockEntity> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    // ---- collisions and sight

    /** noCollision: no block's collision box overlaps the box (entities never block here). */
    @Override
    public boolean m_45756_(Entity entity, AABB box) {
        int x0 = (int) Math.floor(box.f_82288_), x1 = (int) Math.floor(box.f_82291_);
        int y0 = (int) Math.floor(box.f_82289_) - 1, y1 = (int) Math.floor(box.f_82292_);
        int z0 = (int) Math.floor(box.f_82290_), z1 = (int) Math.floor(box.f_82293_);
        for (int x = x0; x <= x1; x++) {
            for (int y = y0; y <= y1; y++) {
                for (int z = z0; z <= z1; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    for (AABB b : m_8055_(pos).m_60812_(this, pos).m_83299_()) {
                        if (box.f_82288_ < b.f_82291_ + x && box.f_82291_ > b.f_82288_ + x
                                && box.f_82289_ < b.f_82292_ + y && box.f_82292_ > b.f_82289_ + y
                                && box.f_82290_ < b.f_82293_ + z && box.f_82293_ > b.f_82290_ + z) return false;
                    }
                }
            }
        }
        return true;
    }

    /** containsAnyLiquid: looks at the fluid state of every block in the box; there are no fluids. */
    @Override
    public boolean m_46855_(AABB box) {
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++)
                    if (!m_6425_(new BlockPos(x, y, z)).m_76178_()) return true;
        return false;
    }

    /** Stand-in helper for line of sight: samples the segment every 0.05 blocks; a full-cube block blocks it. */
    public boolean clearLine(Vec3 a, Vec3 b) {
        double dx = b.f_82479_ - a.f_82479_, dy = b.f_82480_ - a.f_82480_, dz = b.f_82481_ - a.f_82481_;
        int steps = Math.max(1, (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) / 0.05));
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            BlockPos pos = new BlockPos((int) Math.floor(a.f_82479_ + dx * t), (int) Math.floor(a.f_82480_ + dy * t),
                    (int) Math.floor(a.f_82481_ + dz * t));
            if (m_8055_(pos).isFullCube(this, pos)) return false;
        }
        return true;
    }

    // ---- entities

    /** addFreshEntity: refused when removed or when its UUID is already in the level. */
    public boolean m_7967_(Entity entity) {
        if (entity == null || entity.m_213877_()) return false;
        Entity same = byUuid.get(entity.m_20148_());
        if (same != null && !same.m_213877_()) return false;
        entities.add(entity);
        byUuid.put(entity.m_20148_(), entity);
        if (entity instanceof ServerPlayer joined) {
            players.add(joined);
            for (Entity other : entities) if (other != joined && !other.m_213877_()) other.m_6457_(joined);
        } else {
            if (entity instanceof Player player) players.add(player);
            for (Player p : players) if (p instanceof ServerPlayer viewer && p != entity) entity.m_6457_(viewer);
        }
        return true;
    }

    /** Stand-in helper: every entity still in the level, in the order added. */
    public List<Entity> entities() {
        List<Entity> live = new ArrayList<>();
        for (Entity e : entities) if (!e.m_213877_()) live.add(e);
        return live;
    }

    /** Stand-in helper: by UUID (ServerLevel also names it getEntity). */
    public Entity entityByUuid(UUID uuid) {
        Entity e = uuid == null ? null : byUuid.get(uuid);
        return e == null || e.m_213877_() ? null : e;
    }

    public List<? extends Player> m_6907_() {
        return players;
    }

    public Player m_46003_(UUID uuid) {
        for (Player p : players) if (p.m_20148_().equals(uuid) && !p.m_213877_()) return p;
        return null;
    }

    /** getNearestPlayer to the entity within distance (negative: any), spectators skipped. */
    public Player m_45930_(Entity entity, double distance) {
        return m_45924_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), distance, false);
    }

    public Player m_45924_(double x, double y, double z, double distance, boolean skipCreative) {
        return m_5788_(x, y, z, distance, e -> !e.m_5833_() && !(skipCreative && e instanceof Player p && p.m_7500_()));
    }

    public Player m_5788_(double x, double y, double z, double distance, Predicate<Entity> predicate) {
        Player best = null;
        double bestDist = -1;
        for (Player p : players) {
            if (p.m_213877_() || predicate != null && !predicate.test(p)) continue;
            double d = p.m_20275_(x, y, z);
            if ((distance < 0 || d < distance * distance) && (bestDist < 0 || d < bestDist)) {
                best = p;
                bestDist = d;
            }
        }
        return best;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    /** getEntitiesOfClass: live entities of the class whose box overlaps, passing the predicate. */
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (e.m_213877_() || !type.isInstance(e) || !overlaps(e.m_20191_(), box)) continue;
            T t = type.cast(e);
            if (predicate == null || predicate.test(t)) found.add(t);
        }
        return found;
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : m_6443_(Entity.class, box, predicate)) if (e != except) found.add(e);
        return found;
    }

    private static boolean overlaps(AABB a, AABB b) {
        return a.f_82288_ < b.f_82291_ && a.f_82291_ > b.f_82288_ && a.f_82289_ < b.f_82292_ && a.f_82292_ > b.f_82289_
                && a.f_82290_ < b.f_82293_ && a.f_82293_ > b.f_82290_;
    }

    // ---- effects that do nothing here

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void m_7605_(Entity entity, byte event) {
    }

    // ---- player interaction with blocks (stand-in helpers for the example)

    /** Right-click the top face of a block: the block's use, and on PASS the held item's useOn. */
    public InteractionResult useBlock(ServerPlayer player, BlockPos pos, InteractionHand hand) {
        if (player.m_5833_()) return InteractionResult.PASS;
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1.0, pos.m_123343_() + 0.5),
                Direction.UP, pos, false);
        InteractionResult result = m_8055_(pos).m_60664_(this, player, hand, hit);
        if (result.m_19077_()) return result;
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_()) return InteractionResult.PASS;
        int count = stack.m_41613_();
        result = stack.m_41720_().m_6225_(new UseOnContext(player, hand, hit));
        if (player.m_7500_()) stack.m_41764_(count); // creative keeps what it places
        return result;
    }

    /**
     * Mine a block as the player: playerWillDestroy, the block becomes air (running onRemove), then, outside
     * creative, the loot for that player and the held tool drops.
     */
    public boolean breakBlock(ServerPlayer player, BlockPos pos) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_() || player.m_5833_()) return false;
        BlockEntity blockEntity = m_7702_(pos);
        Block block = state.m_60734_();
        block.m_5707_(this, pos, state, player);
        boolean removed = m_7731_(pos, Blocks.AIR.m_49966_(), 11);
        if (removed && !player.m_7500_()) {
            ItemStack tool = player.m_21205_();
            ItemStack used = tool.m_41777_();
            if (!tool.m_41619_()) tool.m_41720_().mineBlock(tool, this, state, pos, player); // tool wear
            block.m_6240_(this, player, pos, state, blockEntity, used);
        }
        return removed;
    }

    // ---- ticking

    /**
     * One game tick: time + 1; every entity ticks; block entity tickers; PlayerTickEvent START and END for each
     * player; every open menu broadcasts its changes; every open screen ticks.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickLevel() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.m_213877_()) e.m_8119_();
        }
        removeRemoved();
        for (BlockEntity be : blockEntities()) {
            if (be.m_58901_()) continue;
            BlockState state = m_8055_(be.m_58899_());
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntityTicker ticker = entityBlock.m_142354_(this, state, be.m_58903_());
                if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
            }
        }
        for (Player p : new ArrayList<>(players)) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
        for (Player p : new ArrayList<>(players)) {
            if (p.f_36096_ != p.f_36095_) p.f_36096_.m_38946_();
        }
        for (Player p : new ArrayList<>(players)) {
            if (p instanceof ServerPlayer sp) Minecraft.forPlayer(sp).tickScreen();
        }
        removeRemoved();
    }

    private void removeRemoved() {
        for (Entity e : new ArrayList<>(entities)) {
            if (!e.m_213877_()) continue;
            entities.remove(e);
            byUuid.remove(e.m_20148_(), e);
            players.remove(e);
            for (Player p : players) if (p instanceof ServerPlayer viewer) e.m_6452_(viewer);
        }
    }
}
