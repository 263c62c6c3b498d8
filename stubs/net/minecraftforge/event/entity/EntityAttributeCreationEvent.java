// Stand-in for Forge 47's EntityAttributeCreationEvent: only what this mod calls, not the real code.
package net.minecraftforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

/** Posted on the mod bus; collects the attribute set of each mod living entity type. */
public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map = new LinkedHashMap<>();

    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier supplier) {
        if (map.containsKey(entity)) throw new IllegalStateException("Duplicate attribute set for " + entity);
        map.put(entity, supplier);
    }

    /** Stand-in helper: everything put so far. */
    public Map<EntityType<? extends LivingEntity>, AttributeSupplier> entries() {
        return map;
    }
}
