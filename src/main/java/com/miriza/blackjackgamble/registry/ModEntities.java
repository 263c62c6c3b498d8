/*
 * Declares the entity types, spawn eggs, RNG items and armor, and the ore loot modifier codec in
 * the gamblingcasino namespace, using three deferred registers. Each RegistryObject field is
 * created during class initialization in field order, so each register must be declared above its
 * first use. register(bus) then attaches the registers and adds listeners that give the four mob
 * types their attributes and put items into three creative tabs.
 */
package com.miriza.blackjackgamble.registry;

import com.miriza.blackjackgamble.entity.CasinoGuard;
import com.miriza.blackjackgamble.entity.CasinoHost;
import com.miriza.blackjackgamble.entity.CasinoOwner;
import com.miriza.blackjackgamble.entity.CasinoSeat;
import com.miriza.blackjackgamble.entity.Receptionist;
import com.miriza.blackjackgamble.entity.ThrowingCard;
import com.miriza.blackjackgamble.item.RngArmorItem;
import com.miriza.blackjackgamble.item.RngSwordItem;
import com.miriza.blackjackgamble.loot.RngOreLootModifier;
import com.mojang.serialization.Codec;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    /**
     * Declared first because ORE_BONUS registers into it during static initialization.
     */
    private static final DeferredRegister<Codec<? extends IGlobalLootModifier>> LOOT =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "gamblingcasino");
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> ORE_BONUS =
            LOOT.register("rng_ore_bonus", () -> RngOreLootModifier.CODEC);
    private static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "gamblingcasino");
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "gamblingcasino");

    public static final RegistryObject<EntityType<CasinoHost>> CASINO_HOST =
            ENTITIES.register("casino_host", () -> EntityType.Builder.<CasinoHost>m_20704_(CasinoHost::new, MobCategory.CREATURE)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(10)
                    .m_20712_("gamblingcasino:casino_host"));

    public static final RegistryObject<Item> HOST_SPAWN_EGG = ITEMS.register("casino_host_spawn_egg",
            () -> new ForgeSpawnEggItem(CASINO_HOST, 0x181818, 0xEEEEEE, new Item.Properties()));

    public static final RegistryObject<EntityType<CasinoOwner>> CASINO_OWNER =
            ENTITIES.register("casino_owner", () -> EntityType.Builder.<CasinoOwner>m_20704_(CasinoOwner::new, MobCategory.MONSTER)
                    .m_20699_(0.7F, 2.25F).m_20702_(12).m_20712_("gamblingcasino:casino_owner"));
    public static final RegistryObject<Item> OWNER_SPAWN_EGG = ITEMS.register("casino_owner_spawn_egg",
            () -> new ForgeSpawnEggItem(CASINO_OWNER, 0x050505, 0x888888, new Item.Properties()));
    public static final RegistryObject<Item> OWNER_SIGNET = ITEMS.register("owner_signet",
            () -> new Item(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE)));
    /**
     * This is the item that LegacyMappings remaps old rng_helmet entries to.
     */
    public static final RegistryObject<Item> RNG_CHARM = ITEMS.register("rng_charm",
            () -> new Item(new Item.Properties().m_41486_().m_41497_(Rarity.RARE)));
    public static final RegistryObject<Item> RNG_CHESTPLATE = armor("rng_chestplate", ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> RNG_LEGGINGS = armor("rng_leggings", ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<Item> RNG_BOOTS = armor("rng_boots", ArmorItem.Type.BOOTS);
    public static final RegistryObject<Item> RNG_SWORD = ITEMS.register("rng_sword", RngSwordItem::new);
    public static final RegistryObject<Item> THROWING_CARD_ITEM =
            ITEMS.register("throwing_card", () -> new Item(new Item.Properties()));

    /**
     * Shared factory for the three RNG armor pieces. ITEMS is already initialized when the fields
     * above call it, because it is declared before them.
     */
    private static RegistryObject<Item> armor(String name, ArmorItem.Type type) {
        return ITEMS.register(name, () -> new RngArmorItem(type));
    }
    public static final RegistryObject<EntityType<ThrowingCard>> THROWING_CARD =
            ENTITIES.register("throwing_card", () -> EntityType.Builder.<ThrowingCard>m_20704_(ThrowingCard::new, MobCategory.MISC)
                    .m_20699_(0.3F, 0.3F).m_20702_(8).m_20717_(1)
                    .m_20712_("gamblingcasino:throwing_card"));

    public static final RegistryObject<EntityType<Receptionist>> RECEPTIONIST =
            ENTITIES.register("receptionist", () -> EntityType.Builder.<Receptionist>m_20704_(Receptionist::new, MobCategory.CREATURE)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(10)
                    .m_20712_("gamblingcasino:receptionist"));

    public static final RegistryObject<EntityType<CasinoGuard>> CASINO_GUARD =
            ENTITIES.register("casino_guard", () -> EntityType.Builder.<CasinoGuard>m_20704_(CasinoGuard::new, MobCategory.CREATURE)
                    .m_20699_(1.4F, 2.7F).m_20702_(10).m_20712_("gamblingcasino:casino_guard"));

    public static final RegistryObject<Item> RECEPTIONIST_EGG = ITEMS.register("receptionist_spawn_egg",
            () -> new ForgeSpawnEggItem(RECEPTIONIST, 0x202020, 0xEEEEEE, new Item.Properties()));

    /**
     * Call this once with the mod event bus; the registers add their entries only when that bus
     * fires registration.
     */
    public static void register(IEventBus bus) {
        LOOT.register(bus);
        ENTITIES.register(bus);
        ITEMS.register(bus);
        bus.addListener(ModEntities::attributes);
        bus.addListener(ModEntities::creativeTab);
    }

    /**
     * The receptionist and the host reuse the villager attribute set; the guard and the owner
     * provide their own. The seat and the throwing card get no attributes here.
     */
    private static void attributes(EntityAttributeCreationEvent event) {
        event.put(RECEPTIONIST.get(), Villager.m_35503_().m_22265_());
        event.put(CASINO_GUARD.get(), CasinoGuard.attributes().m_22265_());
        event.put(CASINO_HOST.get(), Villager.m_35503_().m_22265_());
        event.put(CASINO_OWNER.get(), CasinoOwner.attributes().m_22265_());
    }

    private static void creativeTab(BuildCreativeModeTabContentsEvent event) {
        // Spawn eggs go in the first tab, the signet and charm in the second, and the armor and
        // sword in the third. The throwing card item is added to no tab here.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(HOST_SPAWN_EGG); event.accept(RECEPTIONIST_EGG); event.accept(OWNER_SPAWN_EGG);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            event.accept(OWNER_SIGNET); event.accept(RNG_CHARM);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256797_) {
            event.accept(RNG_CHESTPLATE); event.accept(RNG_LEGGINGS); event.accept(RNG_BOOTS); event.accept(RNG_SWORD);
        }
    }

    /**
     * Declared last in the source but still registered during class initialization, so it is in
     * ENTITIES before register(bus) attaches it.
     */
    public static final RegistryObject<EntityType<CasinoSeat>> CASINO_SEAT =
            ENTITIES.register("casino_seat",
                    () -> EntityType.Builder.<CasinoSeat>m_20704_(CasinoSeat::new, MobCategory.MISC)
                            .m_20699_(0.1F, 0.1F).m_20702_(10)
                            .m_20712_("gamblingcasino:casino_seat"));

    private ModEntities() {}
}
