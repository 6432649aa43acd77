// Stand-in for Minecraft's furnace menu; isFuel first runs the mod's HEAD injectors.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.neoforged.fml.loading.Mixins;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class AbstractFurnaceMenu {
    public boolean isFuel(ItemStack stack) {
        CallbackInfoReturnable<Boolean> head = Mixins.head(this, "isFuel", stack);
        return head.isCancelled() ? head.getReturnValue() : AbstractFurnaceBlockEntity.fuelValue(stack) > 0;
    }
}
