/*
 * Links one player seat at a casino table to the shared TableEngine. On the server, sync() packs
 * the engine's state into a 768-entry data array of 16-bit values, and the client reads it back
 * through value(), money(), cards() and seatName(). Button ids sent from the client run the bet,
 * replay, trips, withdraw, skip-vote and game-move actions. Each action is checked against
 * matching items in the player's inventory and charged from it, using the item type of the
 * template stack. settle() pays each round out once in the RESULT phase. Closing the menu refunds
 * any pending stake and the wager slot, then detaches the seat; client copies have a null host, so
 * server paths check host first.
 */
package com.miriza.blackjackgamble.menu;

import com.miriza.blackjackgamble.config.BlackjackConfig;
import com.miriza.blackjackgamble.entity.CasinoHost;
import com.miriza.blackjackgamble.game.OwnerEncounters;
import com.miriza.blackjackgamble.game.RngGear;
import com.miriza.blackjackgamble.registry.ModMenus;
import com.miriza.blackjackgamble.table.PokerRules;
import com.miriza.blackjackgamble.table.RouletteRules;
import com.miriza.blackjackgamble.table.TableEngine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class CasinoTableMenu extends AbstractContainerMenu {
    /**
     * Layout: entries 0–63 hold table-wide values. Each of the four seats has a 96-entry block
     * starting at 64, so seat 3 covers 352–447. Roulette bet amounts sit at 512 plus the bet
     * index.
     */
    public static final int DATA_SIZE = 768, SEAT_BASE = 64, SEAT_STRIDE = 96, BET_BASE = 512;
    private final ContainerData state = new SimpleContainerData(DATA_SIZE);
    private final SimpleContainer wager = new SimpleContainer(1), memory = new SimpleContainer(1);
    private final Player player; private final CasinoHost host; public final int seatIndex;
    /**
     * template is the item type used for every payout, move charge and refund. lastBet drives
     * repeat bets and the hidden memory slot.
     */
    private boolean closed, trips, replayQueued; private ItemStack template = ItemStack.f_41583_, lastBet = ItemStack.f_41583_;
    private Map<Integer, Integer> lastBets = new LinkedHashMap<>();

    public CasinoTableMenu(final int id, final Inventory inv) { this(id, inv, null, -1); }
    public CasinoTableMenu(final int id, final Inventory inv, final CasinoHost host, final int seat) {
        super(ModMenus.CASINO_TABLE.get(), id); this.player = inv.f_35978_; this.host = host; this.seatIndex = seat;
        // The wager slot is hidden and refuses items once a roulette round (game 2) has left the
        // lobby. Nothing can be inserted into it or taken out of it while the seat is locked.
        m_38897_(new Slot(wager, 0, 248, 220) { @Override public boolean m_6659_() { return game() != 2 || phase() == TableEngine.LOBBY; } public boolean m_5857_(ItemStack s) { return !locked() && (game() != 2 || phase() == TableEngine.LOBBY); } @Override public boolean m_8010_(Player p) { return !locked(); } public int m_6641_() { return 64; } });
        // With the wager slot at index 0, player slots fill indices 1–36 and the memory slot lands
        // at 37, which is why quick-move only handles indices below 37.
        for (int y = 0; y < 3; y++) for (int x = 0; x < 9; x++) m_38897_(new Slot(inv, 9 + y * 9 + x, 176 + x * 18, 296 + y * 18));
        for (int x = 0; x < 9; x++) m_38897_(new Slot(inv, x, 176 + x * 18, 354));
        // Hidden slot that only displays the remembered bet item.
        m_38897_(new Slot(memory, 0, -2000, -2000) { public boolean m_5857_(ItemStack s) { return false; } @Override public boolean m_8010_(Player p) { return false; } });
        // On the client, where host is null, only the data is registered. The server attaches to
        // the seat and pushes a first snapshot.
        m_38884_(state); if (host != null) { host.table().attach(seat, this); sync(); }
    }
    /**
     * money() joins two 16-bit halves, low half first, as putMoney writes them. For example, 70000
     * is stored as 4464 and 1 (65536 + 4464).
     */
    public int value(int i) { return state.m_6413_(i) & 0xffff; } public int money(int i) { return value(i) | (value(i + 1) << 16); }
    public int seatBase(int s) { return SEAT_BASE + s * SEAT_STRIDE; } public int game() { return value(0); } public int phase() { return value(1); } public int mySeat() { return value(4); }
    public ItemStack replayItem() { return memory.m_8020_(0); }
    /**
     * The server asks the engine directly. The client reads its seat block's ready flag at offset
     * 1, clamping the seat number to 3 so that an out-of-range value still indexes inside the
     * array.
     */
    public boolean locked() { if (host != null) { TableEngine.Seat s = host.table().engine.seat(seatIndex); return s != null && s.ready && host.table().engine.phase != TableEngine.RESULT; } return value(seatBase(Math.min(3, mySeat())) + 1) == 1 && phase() != TableEngine.RESULT; }

    private TableEngine engine() { return host.table().engine; } private TableEngine.Seat own() { return engine().seat(seatIndex); }
    public void sync() {
        if (host == null || closed) return; TableEngine e = engine();
        // Zeroing everything first drops leftover cards, hands and bets, because the writes that
        // follow only cover the current lists.
        for (int i = 0; i < DATA_SIZE; i++) state.m_8050_(i, 0);
        // Return multipliers are stored in hundredths, so a return of 1.5 becomes 150. Entry 18 is
        // this viewer's own skip vote.
        state.m_8050_(0, e.game); state.m_8050_(1, e.phase); state.m_8050_(2, e.ticks); state.m_8050_(3, e.round); state.m_8050_(4, seatIndex); state.m_8050_(5, e.wheel + 1); state.m_8050_(6, trips ? 1 : 0); state.m_8050_(8, replayQueued ? 1 : 0); state.m_8050_(9, e.votes()); state.m_8050_(10, e.voters()); state.m_8050_(11, e.canSkip() ? 1 : 0); state.m_8050_(18, own() != null && own().skipVote ? 1 : 0); state.m_8050_(12, e.split ? 1 : 0); state.m_8050_(13, e.doubling ? 1 : 0); state.m_8050_(14, e.h17 ? 1 : 0); state.m_8050_(15, (int) (e.normalReturn * 100)); state.m_8050_(17, (int) (e.blackjackReturn * 100));
        if (player instanceof ServerPlayer sp) {
            // Owner data: 48 is heat, 49 is the win threshold (0 when the owner is disabled), and
            // 50 is 1 if an encounter is pending, 2 if cooling, otherwise 0.
            state.m_8050_(48, OwnerEncounters.heat(sp)); state.m_8050_(49, BlackjackConfig.OWNER_ENABLED.get() ? BlackjackConfig.OWNER_WIN_THRESHOLD.get() : 0); state.m_8050_(50, OwnerEncounters.pending(sp) ? 1 : OwnerEncounters.cooling(sp) ? 2 : 0);
        }
        // Up to 16 dealer cards are written at 20 and up to 5 board cards at 40.
        cards(20, e.visibleDealer(), 16); cards(40, e.board, 5);
        // Seat block offsets: +0 present, +1 ready, +2 playing, +3 acted, +4 folded, +5 unit, +6
        // and +8 paid and payout as money pairs, +13 poker category (only at RESULT), +14 hole
        // cards as seen by this viewer, +17 hand count. Each hand starts at +18+h*24 with up to 22
        // cards, and its multiplier sits at +41+h*24.
        for (int i = 0; i < 4; i++) { TableEngine.Seat s = e.seat(i); if (s == null) continue; int b = seatBase(i); state.m_8050_(b, 1); state.m_8050_(b + 1, s.ready ? 1 : 0); state.m_8050_(b + 2, s.playing ? 1 : 0); state.m_8050_(b + 3, s.acted ? 1 : 0); state.m_8050_(b + 4, s.folded ? 1 : 0); state.m_8050_(b + 5, s.unit); putMoney(b + 6, s.paid); putMoney(b + 8, s.payout); state.m_8050_(b + 10, s.play); state.m_8050_(b + 11, s.activeHand); state.m_8050_(b + 12, s.assist); state.m_8050_(b + 13, s.playing && e.game == 1 && e.phase == TableEngine.RESULT ? PokerRules.category(s.score) : 0); cards(b + 14, e.visibleHoles(seatIndex, i), 2); state.m_8050_(b + 17, s.hands.size()); for (int h = 0; h < s.hands.size(); h++) { cards(b + 18 + h * 24, s.hands.get(h).cards, 22); state.m_8050_(b + 41 + h * 24, s.hands.get(h).multiplier); }
            // Up to 16 name characters are stored one per entry; seatName stops at the first zero.
            for (int c = 0; c < Math.min(16, s.name.length()); c++) state.m_8050_(b + 66 + c, s.name.charAt(c)); }
        // Only this viewer's own bets are sent.
        TableEngine.Seat s = own(); if (s != null) for (var entry : s.bets.entrySet()) state.m_8050_(BET_BASE + entry.getKey(), entry.getValue());
    }
    /**
     * A card list is stored as a count followed by card+1, so 0 never reads as a card. At most max
     * cards are written.
     */
    private void cards(int base, List<Integer> cards, int max) { state.m_8050_(base, Math.min(max, cards.size())); for (int i = 0; i < Math.min(max, cards.size()); i++) state.m_8050_(base + 1 + i, cards.get(i) + 1); }
    /**
     * The unsigned shift keeps the upper 16 bits without sign extension, so the value survives the
     * round trip through money().
     */
    private void putMoney(int i, int v) { state.m_8050_(i, v & 0xffff); state.m_8050_(i + 1, (v >>> 16) & 0xffff); }

    /**
     * Reads the count at b, then removes the +1 offset from each card.
     */
    public List<Integer> cards(int b) { List<Integer> v = new ArrayList<>(); for (int i = 0; i < value(b); i++) v.add(value(b + 1 + i) - 1); return v; }
    public String seatName(int seat) { StringBuilder b = new StringBuilder(); int base = seatBase(seat); for (int i = 0; i < 16 && value(base + 66 + i) != 0; i++) b.append((char) value(base + 66 + i)); return b.toString(); }

    private void message(String text) { player.m_5661_(Component.m_237113_(text), true); }
    /**
     * Totals every stack in the player's main item list that matches t under ItemStack.m_150942_.
     */
    private boolean has(ItemStack t, int need) { int total = 0; for (ItemStack s : player.m_150109_().f_35974_) if (ItemStack.m_150942_(t, s)) total += s.m_41613_(); return total >= need; }
    /**
     * Shrinks matching stacks in order until need is met. Callers run has() first so that the full
     * amount is available.
     */
    private void take(ItemStack t, int need) { for (ItemStack s : player.m_150109_().f_35974_) { if (!ItemStack.m_150942_(t, s)) continue; int n = Math.min(need, s.m_41613_()); s.m_41774_(n); need -= n; if (need == 0) break; } player.m_150109_().m_6596_(); }
    /**
     * Hands items back in chunks no larger than the item's maximum stack size; for example, 130 of
     * a 64-stack item arrives as 64, 64 and 2. Anything that does not fit is dropped at the
     * player.
     */
    private void give(ItemStack t, int count) { while (count > 0) { ItemStack s = t.m_41777_(); int n = Math.min(count, s.m_41741_()); s.m_41764_(n); player.m_150109_().m_36054_(s); if (!s.m_41619_()) player.m_36176_(s, false); count -= n; } player.m_150109_().m_6596_(); }
    private void remember(ItemStack s) { lastBet = s.m_41777_(); memory.m_6836_(0, lastBet.m_41777_()); }

    /**
     * The unit is the stack size of the wager. Poker (game 1) takes 2 units, or 3 with trips;
     * other games take 1. A fresh bet counts the wager-slot stack as one unit, so a 10-item poker
     * wager with trips costs 30 - 10 = 20 from the inventory. A repeat charges all units. Items
     * are taken only after the engine accepts the seat.
     */
    private boolean ready(boolean repeat) { TableEngine e = engine(); if (e.phase != TableEngine.LOBBY || own() == null || own().ready) return false; ItemStack b = repeat ? lastBet : wager.m_8020_(0); if (b.m_41619_()) { message("Place the item stack you want to wager in the center slot."); return false; } int unit = b.m_41613_(), units = unit * (e.game == 1 ? (trips ? 3 : 2) : 1), cost = repeat ? units : units - unit; if (!has(b, cost)) { message("You need " + cost + " matching items in your inventory for this bet."); return false; } if (!e.ready(seatIndex, unit, trips, RngGear.drawChance(player))) return false; template = b.m_41777_(); remember(b); take(template, cost); if (!repeat) wager.m_6836_(0, ItemStack.f_41583_); return true; }
    /**
     * The first chip placed from the wager slot uses up the slot stack. Once the seat is ready, or
     * when repeating, each chip is charged from the inventory instead. lastBets stores the seat's
     * bets for later replay.
     */
    private boolean roulette(int bet, boolean repeat) { TableEngine e = engine(); if (e.game != 2 || e.phase != TableEngine.LOBBY || bet < 0 || bet >= RouletteRules.BETS.size()) return false; TableEngine.Seat s = own(); if (s == null) return false; ItemStack b = s.ready ? template : repeat ? lastBet : wager.m_8020_(0); if (b.m_41619_()) { message("Place your chip item and amount in the wager slot first."); return false; } boolean consume = s.ready || repeat; if (consume && !has(b, b.m_41613_())) { message("Not enough matching items for another chip."); return false; } if (!e.addBet(seatIndex, bet, b.m_41613_())) { message("This round's table limit is 4096 items per seat."); return false; } template = b.m_41777_(); remember(b); if (consume) take(b, b.m_41613_()); else wager.m_6836_(0, ItemStack.f_41583_); lastBets = new LinkedHashMap<>(s.bets); return true; }
    /**
     * Costs the sum of every remembered bet, readies the seat with trips off and a draw chance of
     * 0, then restores the bets and records the whole cost as paid.
     */
    private boolean replayRoulette() { if (engine().phase != TableEngine.LOBBY || own() == null || own().ready || lastBet.m_41619_() || lastBets.isEmpty()) return false; int cost = lastBets.values().stream().mapToInt(Integer::intValue).sum(); if (!has(lastBet, cost)) { message("You need " + cost + " matching items to repeat these roulette bets."); return false; } template = lastBet.m_41777_(); TableEngine.Seat s = own(); if (!engine().ready(seatIndex, lastBet.m_41613_(), false, 0)) return false; s.bets.putAll(lastBets); s.paid = cost; take(template, cost); return true; }

    /**
     * A replay queued during RESULT runs once, at the next lobby phase, and only if the owner
     * encounter allows play.
     */
    public void serverTick() { settle(); if (replayQueued && engine().phase == TableEngine.LOBBY) { replayQueued = false; if (player instanceof ServerPlayer serverPlayer && OwnerEncounters.canPlay(serverPlayer)) {
        if (engine().game == 2) replayRoulette(); else ready(true);
    } } }
    /**
     * The paidOut flag limits payment to once per round. If the menu is closed or the seat has
     * left, the round is marked paid but nothing is given.
     */
    public void settle() { TableEngine.Seat s = own(); if (s == null || !s.playing || s.paidOut || engine().phase != TableEngine.RESULT) return; s.paidOut = true; if (!closed && !s.left) { give(template, s.payout); if (player instanceof ServerPlayer sp) OwnerEncounters.settled(sp, host, s.payout, s.paid); } }

    /**
     * Only the low 8 bits carry the action id. Presses are rejected from any player other than
     * this menu's owner, or once the menu is invalid or closed.
     */
    @Override public boolean m_6366_(Player p, int idOption) { int id = idOption & 0xff; if (!(p instanceof ServerPlayer sp) || p != player || !m_6875_(p) || closed) return false;
        // Id 22 closes the menu and works even while OwnerEncounters blocks play.
        if (id == 22) { sp.m_6915_(); return true; } if (!OwnerEncounters.canPlay(sp)) { message("The Owner is watching. Finish your encounter before betting again."); return false; }
        // Id 20 during RESULT toggles a queued replay; in any other phase it repeats the last bet
        // right away. Id 23 refunds a ready lobby stake by giving the seat a fresh Seat under the
        // same name. Unhandled ids fall through to the engine's own move cost.
        boolean ok = false; if (id == 24) ok = engine().voteSkip(seatIndex); else if (id == 20 && engine().phase == TableEngine.RESULT && !lastBet.m_41619_()) { replayQueued = !replayQueued; ok = true; } else if (id == 20) ok = engine().game == 2 ? replayRoulette() : ready(true);
        else if (id == 21 && engine().phase == TableEngine.LOBBY && own() != null && !own().ready) { trips = !trips; ok = true; } else if (id == 23 && engine().phase == TableEngine.LOBBY && own() != null && own().ready) { give(template, own().paid); String name = own().name; engine().seats[seatIndex] = new TableEngine.Seat(name); ok = true; }
        else if (id >= 32 && id < 32 + RouletteRules.BETS.size()) ok = roulette(id - 32, false); else if (id == 0 && engine().game != 2) ok = ready(false); else { int cost = engine().cost(seatIndex, id); if (cost >= 0) { if (has(template, cost)) { ok = engine().act(seatIndex, id); if (ok) take(template, cost); } else message("You need " + cost + " matching items for that move."); } }
        // Syncs after every press, including failed ones, so the client always sees the engine's
        // current state.
        sync(); m_38946_(); return ok; }
    /**
     * The client always passes. The server requires a live host in the same level, a squared
     * distance of at most 100 (10 blocks), a connected seat and the further player state checks.
     */
    public boolean m_6875_(Player p) { return p.m_9236_().f_46443_ || (!closed && host != null && host.m_6084_() && host.m_9236_() == p.m_9236_() && p.m_20280_(host) <= 100 && host.table().connected(seatIndex, p) && p.m_6084_() && !p.m_5833_() && !p.m_7500_()); }
    /**
     * Index 0 moves the wager into player slots 1–36, filled from the end. A player slot moves
     * into the wager only while the seat is unlocked.
     */
    @Override public ItemStack m_7648_(Player p, int index) { if (index < 0 || index >= 37) return ItemStack.f_41583_; Slot slot = f_38839_.get(index); if (!slot.m_6657_() || !slot.m_8010_(p)) return ItemStack.f_41583_; ItemStack stack = slot.m_7993_(), copy = stack.m_41777_(); if (index == 0) { if (!m_38903_(stack, 1, 37, true)) return ItemStack.f_41583_; } else if (locked() || !m_38903_(stack, 0, 1, false)) return ItemStack.f_41583_; if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_); else slot.m_6654_(); return copy; }
    /**
     * The closed flag makes this cleanup run only once.
     */
    @Override public void m_6877_(Player p) { if (closed) return; super.m_6877_(p); if (host != null) {
        // Settling first pays out a finished round. A player who leaves mid-round is reported to
        // OwnerEncounters with a payout of 0.
        settle(); TableEngine.Seat s = own(); if (s != null && s.playing && !s.paidOut && engine().phase != TableEngine.RESULT && p instanceof ServerPlayer owner) OwnerEncounters.settled(owner, host, 0, s.paid);
        // The stake is refunded only while the seat is ready in the lobby. Items left in the wager
        // slot are always returned.
        if (s != null && engine().phase == TableEngine.LOBBY && s.ready) give(template, s.paid); ItemStack left = wager.m_8016_(0); if (!left.m_41619_()) give(left, left.m_41613_()); host.table().detach(seatIndex, this); }
        closed = true; }
}
