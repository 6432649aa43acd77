// Stand-in for Minecraft's furnace block entity (slot 1 is fuel); each method first runs the mod's HEAD injectors.
package net.minecraft.world.level.block.entity;

import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.Mixins;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class AbstractFurnaceBlockEntity {
    /** The burn time the item's cooking fuel key names in the data; 0 for an item that is no fuel. */
    public static int fuelValue(ItemStack stack) {
        ResourceKey<Integer> key = stack.getItem().getCookingFuel();
        JsonElement ticks = key == null ? null : ResourceManager.read(key);
        return ticks == null ? 0 : ticks.getAsInt();
    }

    public int getBurnDuration(ServerLevel level, ItemStack fuel) {
        CallbackInfoReturnable<Integer> head = Mixins.head(this, "getBurnDuration", level, fuel);
        return head.isCancelled() ? head.getReturnValue() : fuelValue(fuel);
    }

    public boolean canPlaceItem(int slot, ItemStack stack) {
        CallbackInfoReturnable<Boolean> head = Mixins.head(this, "canPlaceItem", slot, stack);
        return head.isCancelled() ? head.getReturnValue() : slot != 1 || fuelValue(stack) > 0;
    }
}
