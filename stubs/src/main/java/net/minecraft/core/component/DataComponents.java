// Stand-in for Minecraft's DataComponents.
package net.minecraft.core.component;

import net.minecraft.nbt.CompoundTag;

public final class DataComponents {
    public static final DataComponentType<CompoundTag> BLOCK_ENTITY_DATA = new DataComponentType<>("minecraft:block_entity_data");
    public static final DataComponentType<CompoundTag> CUSTOM_DATA = new DataComponentType<>("minecraft:custom_data");
    /** Lets an adventure mode player use the stack on the block its "blocks" entry names. */
    public static final DataComponentType<CompoundTag> CAN_PLACE_ON = new DataComponentType<>("minecraft:can_place_on");

    private DataComponents() {
    }
}
