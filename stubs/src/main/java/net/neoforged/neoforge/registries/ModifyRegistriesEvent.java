// Stand-in for NeoForge's ModifyRegistriesEvent.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;

public class ModifyRegistriesEvent extends Event {
    public <T> Registry<T> getRegistry(ResourceKey<? extends Registry<T>> key) {
        return BuiltInRegistries.get(key);
    }
}
