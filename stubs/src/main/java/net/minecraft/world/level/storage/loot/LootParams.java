// Stand-in for Minecraft's LootParams.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public final class LootParams {
    private LootParams() {
    }

    /**
     * Takes no ServerLevel, unlike Minecraft's Builder.
     */
    public static final class Builder {
        private final Map<LootContextParams.Key<?>, Object> parameters = new HashMap<>();
        final Map<Identifier, Consumer<Consumer<ItemStack>>> dynamicDrops = new HashMap<>();

        public <T> Builder withParameter(LootContextParams.Key<T> key, T value) {
            parameters.put(key, value);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> T getOptionalParameter(LootContextParams.Key<T> key) {
            return (T) parameters.get(key);
        }

        public Builder withDynamicDrop(Identifier id, Consumer<Consumer<ItemStack>> drop) {
            dynamicDrops.put(id, drop);
            return this;
        }
    }
}
