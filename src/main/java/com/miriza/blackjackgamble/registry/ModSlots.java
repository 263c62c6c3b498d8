/*
 * Registers the slot machine and casino chair blocks, their block items and the slot machine's
 * block entity type in the gamblingcasino namespace, then adds both items to one creative tab. The
 * block items and the block entity type call MACHINE.get() or CHAIR.get() inside their suppliers.
 * The blocks are therefore resolved only when those registries fire, which Forge does after
 * blocks.
 */
package com.miriza.blackjackgamble.registry;

import com.miriza.blackjackgamble.block.CasinoChairBlock;
import com.miriza.blackjackgamble.block.SlotMachineBlock;
import com.miriza.blackjackgamble.block.SlotMachineBlockEntity;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSlots {
    private static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "gamblingcasino");
    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "gamblingcasino");
    private static final DeferredRegister<BlockEntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "gamblingcasino");

    public static final RegistryObject<Block> CHAIR = BLOCKS.register("casino_chair", CasinoChairBlock::new);
    public static final RegistryObject<Item> CHAIR_ITEM =
            ITEMS.register("casino_chair", () -> new BlockItem(CHAIR.get(), new Item.Properties()));

    public static final RegistryObject<Block> MACHINE =
            BLOCKS.register("slot_machine", SlotMachineBlock::new);
    public static final RegistryObject<Item> MACHINE_ITEM =
            ITEMS.register("slot_machine", () -> new BlockItem(MACHINE.get(), new Item.Properties()));
    public static final RegistryObject<BlockEntityType<SlotMachineBlockEntity>> MACHINE_ENTITY =
            ENTITIES.register("slot_machine", () -> BlockEntityType.Builder
                    .m_155273_(SlotMachineBlockEntity::new, MACHINE.get())
                    .m_58966_(null));

    /**
     * Call this once with the mod event bus; it attaches all three registers and the creative tab
     * listener.
     */
    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITIES.register(bus);
        bus.addListener((BuildCreativeModeTabContentsEvent event) -> {
            // Both block items are added only to this one tab; the other tabs are left unchanged.
            if (event.getTabKey() == CreativeModeTabs.f_256791_) {
                event.accept(MACHINE_ITEM); event.accept(CHAIR_ITEM);
            }
        });
    }
}
