// Stand-in for Minecraft 1.20.1's ItemStack: only what this mod calls, not the real code.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A count of one item with an optional tag. The tag holds "Damage" (int) and "Enchantments",
 * a list of {id, lvl}.
 */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.AIR || count <= 0; }

    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void m_41764_(int count) { this.count = count; }

    public void m_41769_(int n) { m_41764_(count + n); }

    public void m_41774_(int n) { m_41769_(-n); }

    public int m_41741_() { return m_41720_().getMaxStackSize(); }

    public boolean isStackable() { return m_41741_() > 1 && !(isDamageableItem() && getDamageValue() > 0); }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /** Takes up to n items off this stack into a new one. */
    public ItemStack m_41620_(int n) {
        int taken = Math.min(n, m_41613_());
        ItemStack part = m_41777_();
        if (part.m_41619_()) return f_41583_;
        part.m_41764_(taken);
        m_41774_(taken);
        return part;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.m_41720_() == b.m_41720_(); }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!isSameItem(a, b)) return false;
        return a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag);
    }

    /** Same item, tag and count. */
    public static boolean matches(ItemStack a, ItemStack b) {
        if (a.m_41619_() && b.m_41619_()) return true;
        return a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    private CompoundTag getOrCreateTag() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    // Damage

    public int getMaxDamage() { return m_41720_().getMaxDamage(); }

    public boolean isDamageableItem() {
        return !m_41619_() && getMaxDamage() > 0 && (tag == null || !tag.m_128471_("Unbreakable"));
    }

    public int getDamageValue() { return tag == null ? 0 : tag.m_128451_("Damage"); }

    public void setDamageValue(int damage) { getOrCreateTag().m_128405_("Damage", Math.max(0, damage)); }

    /**
     * Wears the stack by amount on the server; creative players take no wear. When the damage
     * reaches the maximum, onBroken runs and one item of the stack is used up.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_ || !isDamageableItem()) return;
        if (entity instanceof Player player && player.m_7500_()) return;
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        // Unlike Minecraft, the amount is applied in full: there is no Unbreaking roll, no Forge
        // damageItem hook and no break statistic for players.
        if (damage >= getMaxDamage()) {
            onBroken.accept(entity);
            m_41774_(1);
            setDamageValue(0);
        }
    }

    // Enchantments

    /** Adds {id, lvl} to the tag's "Enchantments" list. */
    public void enchant(Enchantment enchantment, int level) {
        ListTag list = getOrCreateTag().m_128437_("Enchantments", 10);
        CompoundTag entry = new CompoundTag();
        entry.m_128359_("id", enchantment.id().toString());
        // The level is stored as an int here, while Minecraft writes lvl as a short.
        entry.m_128405_("lvl", level);
        list.add(entry);
        tag.m_128365_("Enchantments", list);
    }

    /** Level from the tag's "Enchantments" list, 0 when absent. */
    public int getEnchantmentLevel(Enchantment enchantment) {
        if (tag == null) return 0;
        ListTag list = tag.m_128437_("Enchantments", 10);
        String id = enchantment.id().toString();
        for (int i = 0; i < list.size(); i++)
            if (id.equals(list.m_128728_(i).m_128461_("id"))) return list.m_128728_(i).m_128451_("lvl");
        return 0;
    }

    // Uses

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return m_41720_().m_7203_(level, player, hand);
    }

    // Text

    public Component getHoverName() { return m_41720_().getName(this); }

    /** Name, the item's own hover text, then its enchantments. */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        for (Map.Entry<Enchantment, Integer> e : EnchantmentHelper.getEnchantments(this).entrySet())
            lines.add(e.getKey().getFullname(e.getValue()));
        // Advanced tooltips here add only this durability line, while Minecraft also shows the
        // item id and tag count and colours the name by rarity.
        if (flag.isAdvanced() && isDamageableItem() && getDamageValue() > 0)
            lines.add(Component.m_237113_("Durability: " + (getMaxDamage() - getDamageValue()) + " / " + getMaxDamage()));
        return lines;
    }

    // Saving

    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    /** Reads a stack saved by m_41739_; an unknown id gives EMPTY. */
    public static ItemStack m_41712_(CompoundTag in) {
        if (!in.m_128441_("id")) return f_41583_;
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null || item == Items.AIR) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128445_("Count"));
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").m_6426_();
        return stack;
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_(); }
}
