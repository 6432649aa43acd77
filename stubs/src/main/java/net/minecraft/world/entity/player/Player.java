// Stand-in for Minecraft's Player, with the game's right click on a block.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.pattern.BlockInWorld;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class Player {
    private final Level level;
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);
    public boolean sneaking;
    public boolean spectator;
    public Vec3 look = new Vec3(0, 0, -1);

    public Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public ItemStack getOffhandItem() {
        return getItemInHand(InteractionHand.OFF_HAND);
    }

    public boolean isShiftKeyDown() {
        return sneaking;
    }

    public boolean isSecondaryUseActive() {
        return sneaking;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public boolean hasInfiniteMaterials() {
        return abilities.instabuild;
    }

    /**
     * The RightClickBlock event, which decides when cancelled; then the block's useItemOn; when both pass, the
     * item's own use, which adventure mode allows only on a block the stack names.
     */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, hand, hit));
        if (event.isCanceled())
            return event.getCancellationResult();
        ItemStack held = getItemInHand(hand);
        // Asked even while sneaking with an item in hand, where Minecraft's game mode skips the
        // block's use; a PASS also never falls back to useWithoutItem.
        InteractionResult result = level.getBlockState(hit.getBlockPos()).useItemOn(held, level, this, hand, hit);
        if (result != InteractionResult.PASS || held.isEmpty()
                || !abilities.mayBuild && !held.canPlaceOnBlockInAdventureMode(new BlockInWorld(level, hit.getBlockPos(), false)))
            return result;
        return held.useOn(new UseOnContext(this, hand, hit));
    }

    /** Survival by default; adventure mode takes mayBuild away, creative gives instabuild. */
    public static final class Abilities {
        public boolean mayBuild = true;
        public boolean instabuild;
    }

    public static final class Inventory {
        public final List<ItemStack> items = new ArrayList<>();

        public void placeItemBackInInventory(ItemStack stack, Prediction prediction) {
            // Appends the stack as is, while Minecraft merges it into matching stacks and drops
            // what does not fit.
            items.add(stack);
        }
    }
}
