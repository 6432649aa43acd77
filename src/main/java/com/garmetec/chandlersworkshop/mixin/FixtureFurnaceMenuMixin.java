/*
 * Makes the furnace menu's own fuel test reject stacks carrying fixture fuel data, matching the
 * block entity hooks; all other stacks fall through to the vanilla check untouched.
 */
package com.garmetec.chandlersworkshop.mixin;

import com.garmetec.chandlersworkshop.FixtureFuel;

import net.minecraft.world.inventory.AbstractFurnaceMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractFurnaceMenu.class)
abstract class FixtureFurnaceMenuMixin {
    @Inject(method = "isFuel", at = @At("HEAD"), cancellable = true)
    private void chandlersWorkshop$rejectStoredFuel(ItemStack fuel, CallbackInfoReturnable<Boolean> result) {
        if (FixtureFuel.hasStoredData(fuel)) {
            result.setReturnValue(false);
        }
    }
}
