/*
 * Sets up the tests. Each TestHost builds its own MinecraftServer and overworld, while only the
 * first instance in the JVM loads the mod, with its configs under target/test-config. Its helpers
 * add players and entities, tick the server, look up items, count them in an inventory, and
 * capture what an action prints.
 */
package com.miriza.blackjackgamble;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;

/** Tests' side of the host: the mod loaded once through the stand-in loader, and a fresh world per test. */
public final class TestHost {
    /**
     * Static, so the mod is loaded once per JVM. It is read and set only under the class lock.
     */
    private static boolean loaded;
    public final MinecraftServer server = new MinecraftServer();
    /**
     * Field initialisers run before the constructor body, so the first instance takes its level
     * before loading the mod; later servers are never passed to load.
     */
    public final ServerLevel level = server.overworld();

    public TestHost() {
        synchronized (TestHost.class) {
            if (!loaded) {
                // Must be set before load so the config files go under target/test-config, the
                // directory LoadingTest edits.
                StandInLoader.configDir = Path.of("target", "test-config");
                StandInLoader.load("com.miriza.blackjackgamble", server);
                loaded = true;
            }
        }
    }

    /**
     * Unlike the example's join, there is no name check, so two calls with one name add two
     * players. The position is used exactly as given.
     */
    public ServerPlayer player(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server, level, name);
        player.m_7678_(x, y, z, 0, 0);
        player.setGameMode(GameType.SURVIVAL);
        server.m_6846_().add(player);
        return player;
    }

    /** Like the example's summon: the entity loads the given ints before it joins the level. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> T summon(String id, double x, double y, double z, String... intPairs) {
        Entity entity = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(id)).m_20615_(level);
        CompoundTag tag = entity.saveAll();
        // The pair is split on every '=' and only an int value is accepted, unlike the example's
        // summon, which also takes booleans.
        for (String pair : intPairs) tag.m_128405_(pair.split("=")[0], Integer.parseInt(pair.split("=")[1]));
        entity.loadAll(tag);
        entity.m_7678_(x, y, z, 0, 0);
        level.m_7967_(entity);
        // The cast is unchecked, so a wrong T fails with ClassCastException only at the caller's
        // assignment.
        return (T) entity;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    public static Item item(String id) {
        // There is no null check here, so an unknown id gives whatever getValue returns.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    public static ItemStack stack(String id, int count) {
        return new ItemStack(item(id), count);
    }

    public static int count(ServerPlayer player, Item item) {
        int total = 0;
        // Sums only the f_35974_ stacks whose item is the same instance, so stacks of 64 and 3
        // give 67.
        for (ItemStack s : player.m_150109_().f_35974_) if (s.m_41720_() == item) total += s.m_41613_();
        return total;
    }

    /** What the action printed (chat, action bar, screens), captured from standard output. */
    public static String printed(Runnable action) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        // Standard output is restored in finally even if the action throws, so later output is not
        // swallowed.
        try { action.run(); } finally { System.setOut(old); }
        return out.toString();
    }

    public static BlockPos pos(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }
}
