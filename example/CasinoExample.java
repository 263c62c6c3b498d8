/*
 * Drives the loaded mod by hand from standard input. The constructor loads the mod package into a
 * MinecraftServer, takes its overworld and joins a first player. main then reads one line at a
 * time, drops everything from '#' on, echoes the command and hands its whitespace-split words to
 * run. run dispatches on the first word to the current player, the level, server ticks, the open
 * menu or the client from Minecraft.forPlayer, and prints the outcome. The fields level and player
 * are shared by every command, and the 'player' command replaces player, so later commands act for
 * whoever joined last.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.fml.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The host's part: starts the stand-in server, loads the mod through it as Forge would, builds the
 * overworld and the player "Steve", then runs one command a line from standard input.
 */
public final class CasinoExample {
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level;
    /**
     * Not final: the 'player' command swaps it, and every command reads whichever player is
     * current when it runs.
     */
    private ServerPlayer player;

    private CasinoExample() {
        // The mod is loaded first; the level and the first player are taken from the server only
        // after that.
        StandInLoader.load("com.miriza.blackjackgamble", server);
        level = server.overworld();
        player = join("Steve");
    }

    public static void main(String[] args) throws Exception {
        CasinoExample example = new CasinoExample();
        System.out.println("Casino example ready: player Steve at 0 64 0. 'help' lists the commands.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The loop ends when readLine returns null at the end of input.
        for (String line; (line = in.readLine()) != null; ) {
            int hash = line.indexOf('#');
            // Text from the first '#' on is ignored, so 'tick 20 # one second' runs as 'tick 20'.
            // A line holding only a comment or spaces trims to empty and is skipped.
            String command = (hash >= 0 ? line.substring(0, hash) : line).trim();
            if (command.isEmpty()) continue;
            System.out.println("> " + command);
            try {
                // The command is already trimmed, so splitting on whitespace runs always gives a
                // non-empty a[0].
                example.run(command.split("\\s+"));
            } catch (RuntimeException e) {
                // Only RuntimeException is caught, so an unknown id, a bad number or a missing
                // argument prints an error and the next line is read. A checked exception, such as
                // an IOException from writing a screenshot, leaves main instead.
                System.out.println("error: " + e);
            }
        }
    }

    /** GLFW key code by name; the constants inline, so GLFW (which loads natives) is never initialised. */
    private static int keyCode(String name) {
        // Names reach here upper-cased by the 'key' command, so 'key e' sends 'E', which is 69.
        if (name.length() == 1) return name.charAt(0); // GLFW keys for A-Z and 0-9 are their ASCII codes
        return switch (name) {
            case "ENTER" -> org.lwjgl.glfw.GLFW.GLFW_KEY_ENTER; case "KP_ENTER" -> org.lwjgl.glfw.GLFW.GLFW_KEY_KP_ENTER;
            case "ESCAPE" -> org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE; case "SPACE" -> org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;
            case "TAB" -> org.lwjgl.glfw.GLFW.GLFW_KEY_TAB; case "BACKSPACE" -> org.lwjgl.glfw.GLFW.GLFW_KEY_BACKSPACE;
            case "LEFT" -> org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT; case "RIGHT" -> org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT;
            case "UP" -> org.lwjgl.glfw.GLFW.GLFW_KEY_UP; case "DOWN" -> org.lwjgl.glfw.GLFW.GLFW_KEY_DOWN;
            // Any other name longer than one character throws, and main prints the error.
            default -> throw new IllegalArgumentException("unknown key " + name);
        };
    }

    /** The client alone runs for MS ms of real time, ticking its screen every 50 ms (the server does not tick). */
    private static void runClient(Minecraft client, long ms) throws InterruptedException {
        // The last sleep is cut to what is left, so 120 ms sleeps 50, 50 and 20 and ticks the
        // screen three times. 0 or a negative value does nothing.
        for (long t = ms; t > 0; t -= 50) { Thread.sleep(Math.min(50, t)); client.tickScreen(); }
    }

    /** A person's input: a moment after the last one, and, while the screen does not take it yet, again until it does (5 s at most). */
    private static void asPerson(Minecraft client, java.util.function.BooleanSupplier input) throws InterruptedException {
        runClient(client, 200);
        // input is tried first and again after each 100 ms run. The loop stops when input returns
        // true, when client.f_91080_ is null (the field 'screen' reports as "no screen open"), or
        // after 50 retries (waited reaches 5000).
        for (int waited = 0; !input.getAsBoolean() && waited < 5000 && client.f_91080_ != null; waited += 100) runClient(client, 100);
    }

    /**
     * If a player of that name is already in the server's list, it is returned unchanged with its
     * inventory and position. Otherwise a new survival player is built, placed and added.
     */
    private ServerPlayer join(String name) {
        for (ServerPlayer p : server.m_6846_().m_11314_()) if (p.m_36316_().getName().equals(name)) return p;
        ServerPlayer p = new ServerPlayer(server, level, name);
        // The 0.5 offsets put the player in the middle of block 0 64 0, the spot main announces.
        p.m_7678_(0.5, 64, 0.5, 0, 0);
        p.setGameMode(GameType.SURVIVAL);
        server.m_6846_().add(p);
        return p;
    }

    /**
     * a[0] is the command word, and arguments are read by index with no count check. A missing one
     * throws ArrayIndexOutOfBoundsException, which main prints as an error.
     */
    private void run(String[] a) throws Exception {
        if (!player.m_6084_()) { // the client's respawn button: back to life where the player fell
            // This check runs before every command, including 'help', so whatever follows acts on
            // the player after respawn().
            player.respawn();
            System.out.println(player.m_36316_().getName() + " respawned");
        }
        // Fetched before the switch, so 'player Alex' still holds the previous player's client for
        // the rest of that command; the next command gets Alex's.
        Minecraft client = Minecraft.forPlayer(player);
        switch (a[0]) {
            case "player" -> player = join(a[1]);
            // A fifth word is passed as the first angle argument: 'tp 3 64 3 90' passes 90, while
            // 'tp 3 64 3' passes player.m_146908_() again. The last argument is always 0.
            case "tp" -> player.m_7678_(d(a[1]), d(a[2]), d(a[3]), a.length > 4 ? (float) d(a[4]) : player.m_146908_(), 0);
            // Names are upper-cased with Locale.ROOT, so 'creative' matches CREATIVE whatever the
            // default locale. An unknown name throws from valueOf.
            case "gamemode" -> player.setGameMode(GameType.valueOf(a[1].toUpperCase(Locale.ROOT)));
            case "difficulty" -> level.setDifficulty(Difficulty.valueOf(a[1].toUpperCase(Locale.ROOT)));
            case "give" -> {
                // The count defaults to 1. The same stack object is checked after m_36054_, so
                // whatever that call leaves in it is reported as left over.
                ItemStack stack = new ItemStack(item(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1);
                player.m_150109_().m_36054_(stack);
                if (!stack.m_41619_()) System.out.println("inventory full: " + stack.m_41613_() + " left over");
            }
            case "equip" -> equip(item(a[1]));
            case "enchant" -> player.m_21205_().enchant(Enchantments.byId(a[1]), Integer.parseInt(a[2]));
            case "summon" -> summon(a);
            // The coordinates are floored by pos, and the block's m_49966_() state is set there.
            case "setblock" -> level.m_46597_(pos(a, 1), block(a[4]).m_49966_());
            // A first argument starting with '@' names an entity ('use @12'); otherwise three
            // coordinates name a block. Either way the returned result is printed.
            case "use" -> System.out.println(a[1].startsWith("@")
                    ? player.interactOn(entity(a[1]), InteractionHand.MAIN_HAND)
                    : level.useBlock(player, pos(a, 1), InteractionHand.MAIN_HAND));
            case "attack" -> player.attack(entity(a[1]));
            case "useitem" -> System.out.println(player.m_21120_(InteractionHand.MAIN_HAND)
                    .use(level, player, InteractionHand.MAIN_HAND).m_19089_());
            case "break" -> {
                // Entities listed after the break but not in this earlier list are reported as
                // drops.
                List<Entity> before = level.entities();
                System.out.println(level.breakBlock(player, pos(a, 1)) ? "broken" : "nothing broken");
                for (Entity e : level.entities()) if (!before.contains(e)) System.out.println("  dropped " + describe(e));
            }
            // 'hurt 5' uses generic() damage and 'hurt 5 bypass' uses genericKill(). Whether
            // m_6469_ returned true decides the printed word.
            case "hurt" -> System.out.println(player.m_6469_(a.length > 2 && a[2].equals("bypass")
                    ? player.m_269291_().genericKill() : player.m_269291_().generic(), (float) d(a[1])) ? "hurt" : "no damage");
            case "sneak" -> player.stopRiding();
            // With no count it ticks once. 'tick 20' runs 20 server ticks at once with no
            // sleeping, unlike 'wait', which sleeps and ticks only the client.
            case "tick" -> { for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) server.tick(); }
            // The client alone runs for MS ms of real time, ticking its screen every 50 ms (the server does not tick).
            case "wait" -> runClient(client, Long.parseLong(a[1]));
            // The arguments are put FROM TO [COUNT], and COUNT is passed as -1 when omitted.
            // menu() is read again for m_38946_, so it uses the menu open after the move.
            case "put" -> { menu().moveBetweenSlots(Integer.parseInt(a[1]), Integer.parseInt(a[2]),
                    a.length > 3 ? Integer.parseInt(a[3]) : -1, player); menu().m_38946_(); }
            case "shift" -> { menu().quickMove(Integer.parseInt(a[1]), player); menu().m_38946_(); }
            case "click" -> asPerson(client, () -> client.click(d(a[1]), d(a[2])));
            case "key" -> asPerson(client, () -> client.key(keyCode(a[1].toUpperCase(Locale.ROOT))));
            // Sends button id a[1] together with the number f_38840_ of the menu open on the
            // client's player.
            case "button" -> client.f_91072_.m_105208_(client.f_91074_.f_36096_.f_38840_, Integer.parseInt(a[1]));
            case "screen" -> {
                // Returning here skips the tick and the file, so no image is written without a
                // screen.
                if (client.f_91080_ == null) { System.out.println("no screen open"); return; }
                runClient(client, 100); // the screen has ticked since the last input, as a person sees it
                // Writes a PNG to the given path. A write failure is an IOException, which is not
                // caught by main's loop.
                ImageIO.write(client.drawScreen(), "png", new File(a[1]));
                System.out.println("drew " + a[1]);
            }
            case "close" -> client.closeScreen();
            case "status" -> status(client);
            case "entities" -> {
                for (Entity e : level.entities()) System.out.println(describe(e));
            }
            case "save" -> save(a);
            case "render" -> {
                Entity e = entity(a[1]);
                // Players share PlayerRenderer.shared(); other entities get the renderer
                // registered with the loader for their type. Without one, the command ends after
                // the message.
                EntityRenderer<?> renderer = e instanceof Player ? PlayerRenderer.shared() : StandInLoader.rendererFor(e.m_6095_());
                if (renderer == null) { System.out.println("no renderer for " + e.m_6095_()); return; }
                renderer.renderOnce(e);
                System.out.println("rendered " + e.m_6095_() + ": " + renderer.lastDrawn());
            }
            // Prints the loader's mapping of an old id within a registry. For example, 'remap item
            // blackjackgamble:slot_machine' gives gamblingcasino:slot_machine, and an unmatched id
            // gives null.
            case "remap" -> System.out.println("remap " + a[1] + " " + a[2] + " -> " + StandInLoader.remap(a[1], a[2]));
            case "tabs" -> StandInLoader.tabs().forEach((tab, stacks) -> {
                // Tabs with no stacks print nothing; the others print the registry id of each
                // stack.
                if (stacks.isEmpty()) return;
                List<String> names = new ArrayList<>();
                for (ItemStack s : stacks) names.add(String.valueOf(ForgeRegistries.ITEMS.getKey(s.m_41720_())));
                System.out.println(tab.m_135782_() + ": " + String.join(", ", names));
            });
            case "help" -> System.out.println("player tp gamemode difficulty give equip enchant summon setblock use attack useitem"
                    + " break hurt sneak tick wait put shift click key button screen close status entities save render remap tabs");
            default -> System.out.println("unknown command: " + a[0]);
        }
    }

    /**
     * Uses only the first inventory slot holding the item. Armour swaps places with what the
     * player wears in the armour's slot, so that worn stack, possibly an empty one, lands in slot
     * i. Any other item swaps with slot f_35977_, which status prints as the hand slot.
     */
    private void equip(Item item) {
        Inventory inv = player.m_150109_();
        for (int i = 0; i < inv.f_35974_.size(); i++) {
            ItemStack stack = inv.f_35974_.get(i);
            if (stack.m_41720_() != item) continue;
            if (item instanceof ArmorItem armor) {
                EquipmentSlot slot = armor.m_40402_();
                // The worn stack goes into slot i before m_8061_ replaces it; the other order
                // would lose it.
                inv.f_35974_.set(i, player.m_6844_(slot));
                player.m_8061_(slot, stack);
            } else {
                // Slot f_35977_'s stack is copied into slot i before slot f_35977_ is overwritten,
                // which keeps both stacks.
                inv.f_35974_.set(i, inv.f_35974_.get(inv.f_35977_));
                inv.f_35974_.set(inv.f_35977_, stack);
            }
            System.out.println("equipped " + stack(stack));
            return;
        }
        // Reached only when no slot holds the item; nothing is moved.
        System.out.println("not in the inventory");
    }

    /**
     * Usage is summon ID X Y Z [KEY=VALUE ...]. The new entity is saved to a tag, the pairs
     * overwrite keys in it, and the tag is loaded back before the entity is placed and added, so
     * the values are set before it joins the level.
     */
    private void summon(String[] a) {
        Entity e = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(a[1])).m_20615_(level);
        CompoundTag tag = e.saveAll();
        for (int i = 5; i < a.length; i++) {
            // The split is at the first '=' only. A word without '=' has no kv[1] and throws,
            // which main prints.
            String[] kv = a[i].split("=", 2);
            // Only 'true' and 'false' become booleans; any other value must parse as an int, so
            // 'Speed=0.5' throws NumberFormatException.
            if (kv[1].equals("true") || kv[1].equals("false")) tag.m_128379_(kv[0], Boolean.parseBoolean(kv[1]));
            else tag.m_128405_(kv[0], Integer.parseInt(kv[1]));
        }
        e.loadAll(tag);
        e.m_7678_(d(a[2]), d(a[3]), d(a[4]), 0, 0);
        level.m_7967_(e);
        System.out.println("summoned " + describe(e));
    }

    private void save(String[] a) {
        if (a[1].startsWith("@")) {
            CompoundTag tag = entity(a[1]).saveAll();
            System.out.println("saved:    " + tag);
            System.out.println("reloaded: " + EntityType.loadEntity(tag, level).saveAll());
        } else {
            BlockPos pos = pos(a, 1);
            BlockEntity be = level.m_7702_(pos);
            if (be == null) { System.out.println("no block entity at " + pos); return; }
            CompoundTag tag = be.saveWithFullMetadata();
            System.out.println("saved:    " + tag);
            System.out.println("reloaded: " + BlockEntity.loadStatic(pos, level.m_8055_(pos), tag).saveWithFullMetadata());
        }
    }

    /**
     * Each extra line appears only when present: effects, cooldowns, worn pieces, non-empty
     * inventory slots with their indexes, riding, a menu other than f_36095_, a screen, boss bars,
     * and the held stack with its tooltip lines.
     */
    private void status(Minecraft client) {
        Player p = player;
        System.out.printf("%s: health %.1f/%.1f, armour %.1f, luck %.2f, %s at %.2f %.2f %.2f%n", p.m_36316_().getName(),
                p.m_21223_(), p.m_21233_(), p.m_21133_(Attributes.f_22284_), p.m_21133_(Attributes.f_22286_),
                ((ServerPlayer) p).gameMode(), p.m_20185_(), p.m_20186_(), p.m_20189_());
        for (MobEffectInstance effect : p.m_21220_()) System.out.println("  effect " + effect);
        p.m_36335_().active().forEach((item, ticks) -> System.out.println("  cooldown " + ForgeRegistries.ITEMS.getKey(item) + " " + ticks + " ticks"));
        for (EquipmentSlot slot : new EquipmentSlot[]{EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            if (!p.m_6844_(slot).m_41619_()) System.out.println("  " + slot + ": " + stack(p.m_6844_(slot)));
        }
        List<String> items = new ArrayList<>();
        Inventory inv = p.m_150109_();
        for (int i = 0; i < inv.f_35974_.size(); i++) if (!inv.f_35974_.get(i).m_41619_()) items.add(i + "=" + stack(inv.f_35974_.get(i)));
        System.out.println("  inventory (hand slot " + inv.f_35977_ + "): " + items);
        if (p.m_20202_() != null) System.out.println("  riding " + describe(p.m_20202_()));
        AbstractContainerMenu menu = p.f_36096_;
        // The comparison is by identity; only a different menu is printed, with its type id and
        // number f_38840_.
        if (menu != p.f_36095_) System.out.println("  menu " + ForgeRegistries.MENU_TYPES.getKey(menu.getType()) + " #" + menu.f_38840_);
        if (client.f_91080_ != null) System.out.println("  screen " + client.f_91080_.getClass().getSimpleName() + " \"" + client.f_91080_.getTitle().getString() + "\"");
        // The progress value is scaled to a percent with no decimals, so 0.375 prints as 38%.
        for (ServerBossEvent bar : ServerBossEvent.shownTo(player)) System.out.printf("  boss bar %s %.0f%%%n", bar.m_18861_().getString(), bar.m_142717_() * 100);
        ItemStack held = p.m_21205_();
        if (!held.m_41619_()) {
            List<Component> lines = new ArrayList<>();
            // m_7373_ fills the list that the loop below prints, one indented line each.
            held.m_41720_().m_7373_(held, level, lines, TooltipFlag.f_256752_);
            System.out.println("  held " + stack(held) + (held.isDamageableItem() ? " damage " + held.getDamageValue() : ""));
            for (Component line : lines) System.out.println("    " + line.getString());
        }
    }

    /**
     * The result reads as count then registry id, for example '3 minecraft:stone'.
     */
    private static String stack(ItemStack s) {
        return s.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(s.m_41720_());
    }

    private static String describe(Entity e) {
        // The leading '@' plus id is the form that entity() parses back, so output can be pasted
        // into 'use', 'attack', 'render' or 'save'.
        StringBuilder b = new StringBuilder(String.format("@%d %s at %.2f %.2f %.2f", e.getId(), e.m_6095_(), e.m_20185_(), e.m_20186_(), e.m_20189_()));
        if (e instanceof Player p) b.append(" ").append(p.m_36316_().getName());
        if (e instanceof LivingEntity l) b.append(String.format(" health %.1f/%.1f", l.m_21223_(), l.m_21233_()));
        if (e instanceof LivingEntity l) for (MobEffectInstance effect : l.m_21220_()) b.append(" [").append(effect).append("]");
        if (e instanceof net.minecraft.world.entity.item.ItemEntity item) b.append(" item ").append(stack(item.m_32055_()));
        for (Entity passenger : e.m_20197_()) b.append(" passenger @").append(passenger.getId());
        return b.toString();
    }

    /**
     * Read anew each time, so 'put' and 'shift' act on whichever menu the player has open now.
     */
    private AbstractContainerMenu menu() { return player.f_36096_; }

    private Entity entity(String ref) {
        // '@12' gives 12. The first character is dropped without checking it, and a non-number
        // throws NumberFormatException.
        int id = Integer.parseInt(ref.substring(1));
        for (Entity e : level.entities()) if (e.getId() == id) return e;
        throw new IllegalArgumentException("no entity " + ref);
    }

    private static Item item(String id) {
        // A missing id gives null, which is turned into an IllegalArgumentException naming the id;
        // main then prints it.
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
        if (item == null) throw new IllegalArgumentException("no item " + id);
        return item;
    }

    private static Block block(String id) {
        Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(id));
        if (block == null) throw new IllegalArgumentException("no block " + id);
        return block;
    }

    private static BlockPos pos(String[] a, int from) {
        // Each coordinate is floored before the cast, so -0.5 becomes -1, where a plain cast would
        // give 0.
        return new BlockPos((int) Math.floor(d(a[from])), (int) Math.floor(d(a[from + 1])), (int) Math.floor(d(a[from + 2])));
    }

    /**
     * NumberFormatException from here is a RuntimeException, so a bad number only ends the current
     * command.
     */
    private static double d(String s) { return Double.parseDouble(s); }
}
