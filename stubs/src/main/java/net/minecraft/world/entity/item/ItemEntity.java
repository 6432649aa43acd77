// Stand-in for Minecraft's ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ItemEntity {
    private final ItemStack item;
    public final Vec3 position;

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this.item = item;
        this.position = new Vec3(x, y, z);
    }

    public ItemStack getItem() {
        return item;
    }
}
