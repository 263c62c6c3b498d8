/*
 * Backs the receptionist dialog. The server constructor fills an 8-entry data array with the
 * casino game at 7 and the configured rules at 1–6, with multipliers stored in hundredths and the
 * owner threshold set to 0 when the owner is disabled. Entry 0 turns to 1 once the player chooses
 * to see the rules. Button 2 always closes. Buttons 0 and 1 can be answered only once: 0 shows the
 * rules, and 1 closes the menu and calls the guards.
 */
package com.miriza.blackjackgamble.menu;

import com.miriza.blackjackgamble.config.BlackjackConfig;
import com.miriza.blackjackgamble.entity.Receptionist;
import com.miriza.blackjackgamble.game.CasinoSecurity;
import com.miriza.blackjackgamble.registry.ModMenus;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.item.ItemStack;

public final class ReceptionMenu extends AbstractContainerMenu {
    private final Receptionist receptionist; private final ContainerData state = new SimpleContainerData(8); private boolean answered;
    public ReceptionMenu(int id, Inventory inv) { this(id, inv, null); }
    public ReceptionMenu(int id, Inventory inv, Receptionist receptionist) { super(ModMenus.RECEPTION.get(), id); this.receptionist = receptionist; m_38884_(state); if (receptionist != null) { state.m_8050_(7, receptionist.casinoGame()); state.m_8050_(1, BlackjackConfig.DEALER_HITS_SOFT_17.get() ? 1 : 0); state.m_8050_(2, (int) Math.round(BlackjackConfig.NORMAL_WIN_MULTIPLIER.get() * 100)); state.m_8050_(3, (int) Math.round(BlackjackConfig.BLACKJACK_MULTIPLIER.get() * 100)); state.m_8050_(4, BlackjackConfig.ALLOW_SPLIT.get() ? 1 : 0); state.m_8050_(5, BlackjackConfig.ALLOW_DOUBLE_DOWN.get() ? 1 : 0); state.m_8050_(6, BlackjackConfig.OWNER_ENABLED.get() ? BlackjackConfig.OWNER_WIN_THRESHOLD.get() : 0); } }
    public int rule(int i) { return state.m_6413_(i); } public boolean showingRules() { return state.m_6413_(0) == 1; }
    /**
     * The server requires a squared distance of at most 64, which is 8 blocks.
     */
    public boolean m_6875_(Player p) { return p.m_9236_().f_46443_ || (receptionist != null && receptionist.m_6084_() && receptionist.m_9236_() == p.m_9236_() && p.m_20280_(receptionist) <= 64); }
    /**
     * There are no slots, so quick-move never moves anything.
     */
    public ItemStack m_7648_(Player p, int i) { return ItemStack.f_41583_; }
    /**
     * The answered flag blocks a second answer, so the guards can be called at most once per menu.
     */
    public boolean m_6366_(Player p, int option) { if (!(p instanceof ServerPlayer sp) || !m_6875_(p)) return false; if (option == 2) { sp.m_6915_(); return true; } if (answered || option < 0 || option > 1) return false; answered = true; if (option == 0) state.m_8050_(0, 1); else { sp.m_6915_(); CasinoSecurity.callGuards(sp); } return true; }
}
