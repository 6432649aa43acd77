/*
 * Keeps furnaces from burning stacks that carry fixture fuel data. Such stacks get a burn duration
 * of zero, and placing them into the fuel slot, as hoppers do through canPlaceItem, is refused.
 * Both hooks run at the head of the vanilla method and cancel only when FixtureFuel.hasStoredData
 * matches.
 */
package com.garmetec.chandlersworkshop.mixin;

import com.garmetec.chandlersworkshop.FixtureFuel;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractFurnaceBlockEntity.class)
abstract class FixtureFurnaceFuelMixin {
    @Inject(method = "getBurnDuration", at = @At("HEAD"), cancellable = true)
    private void chandlersWorkshop$rejectStoredFuel(ServerLevel level, ItemStack fuel, CallbackInfoReturnable<Integer> result) {
        if (FixtureFuel.hasStoredData(fuel)) {
            // A duration of zero makes the furnace treat the stack as no fuel at all.
            result.setReturnValue(0);
        }
    }

    // Slot 1 is the furnace's fuel slot.
    @Inject(method = "canPlaceItem", at = @At("HEAD"), cancellable = true)
    private void chandlersWorkshop$rejectStoredFuelFromHoppers(int slot, ItemStack fuel, CallbackInfoReturnable<Boolean> result) {
        // Other slots are left to vanilla, so these stacks can still enter the input slot.
        if (slot == 1 && FixtureFuel.hasStoredData(fuel)) {
            result.setReturnValue(false);
        }
    }
}
