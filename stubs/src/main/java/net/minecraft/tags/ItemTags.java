// Stand-in for Minecraft's ItemTags.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/**
 * Two tags here; Minecraft defines many more.
 */
public final class ItemTags {
    public static final TagKey<Item> AXES = TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("axes"));
    public static final TagKey<Item> CANDLES = TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("candles"));

    private ItemTags() {
    }
}
