/*
 * Remaps registry entries that a world saved under older ids and that are missing at load. An item
 * whose path is rng_helmet, in either namespace, becomes the RNG charm. Any other entry in the
 * blackjackgamble namespace is pointed to the same path under gamblingcasino when that id exists.
 */
package com.miriza.blackjackgamble.registry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.MissingMappingsEvent;

public final class LegacyMappings {
    public static void missing(MissingMappingsEvent event) {
        for (MissingMappingsEvent.Mapping mapping
                : (List<MissingMappingsEvent.Mapping>) (List) event.getAllMappings(event.getKey())) {
            var namespace = mapping.getKey().m_135827_();
            boolean legacyRng = (namespace.equals("blackjackgamble") || namespace.equals("gamblingcasino"))
                    && mapping.getKey().m_135815_().equals("rng_helmet");
            if (legacyRng && event.getKey().equals(ForgeRegistries.Keys.ITEMS)) {
                mapping.remap(ModEntities.RNG_CHARM.get());
            } else if (namespace.equals("blackjackgamble")) {
                var id = new ResourceLocation("gamblingcasino", mapping.getKey().m_135815_());
                // Nothing is remapped when the new id is absent, so that entry is left unhandled
                // here.
                if (event.getRegistry().containsKey(id)) mapping.remap(event.getRegistry().getValue(id));
            }
        }
    }
}
