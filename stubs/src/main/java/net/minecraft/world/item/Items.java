// Stand-in for Minecraft's Items: the vanilla items the mod and the tests use, under their vanilla ids.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AbstractCandleBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;

public final class Items {
    public static final Item AIR = register("air", Item::new, new Item.Properties());
    public static final Item CANDLE = block(Blocks.CANDLE);
    public static final ByColor DYED_CANDLE = new ByColor(new EnumMap<>(DyeColor.class));
    public static final Item FLINT_AND_STEEL = register("flint_and_steel", Igniter::new, new Item.Properties().durability(64));
    public static final Item FIRE_CHARGE = register("fire_charge", Igniter::new, new Item.Properties());
    /**
     * A plain item here, so it waxes nothing on its own, unlike Minecraft's honeycomb.
     */
    public static final Item HONEYCOMB = register("honeycomb", Item::new, new Item.Properties());
    /**
     * A plain item, so using it on a block strips, scrapes or unwaxes nothing, unlike Minecraft's
     * axe.
     */
    public static final Item IRON_AXE = register("iron_axe", Item::new, new Item.Properties().durability(250));
    public static final Item COPPER_NUGGET = register("copper_nugget", Item::new, new Item.Properties());

    static {
        for (DyeColor dye : DyeColor.values())
            DYED_CANDLE.items.put(dye, block(BuiltInRegistries.BLOCK.getValue(Identifier.withDefaultNamespace(dye.getSerializedName() + "_candle"))));
    }

    private Items() {
    }

    private static Item block(Block block) {
        return register(BuiltInRegistries.BLOCK.getKey(block).path(), properties -> new BlockItem(block, properties), new Item.Properties());
    }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return BuiltInRegistries.ITEM.register(key.location(), factory.apply(properties.setId(key)));
    }

    public record ByColor(Map<DyeColor, Item> items) {
        public Item pick(DyeColor color) {
            return items.get(color);
        }
    }

    /** Flint and steel, which wears, or a fire charge, which is used up: either lights an unlit, dry candle block. */
    private static final class Igniter extends Item {
        Igniter(Properties properties) {
            super(properties);
        }

        @Override
        public InteractionResult useOn(UseOnContext context) {
            Level level = context.getLevel();
            BlockPos pos = context.getClickedPos();
            BlockState state = level.getBlockState(pos);
            // Passes on all but an unlit, dry candle block; Minecraft's igniters also light
            // campfires and start fires.
            if (!(state.getBlock() instanceof AbstractCandleBlock) || state.getValue(AbstractCandleBlock.LIT)
                    || state.getOptionalValue(CandleBlock.WATERLOGGED).orElse(false))
                return InteractionResult.PASS;
            level.setBlock(pos, state.setValue(AbstractCandleBlock.LIT, true), Block.UPDATE_ALL_IMMEDIATE);
            if (this == FLINT_AND_STEEL) {
                context.getItemInHand().hurtAndBreak(1, context.getPlayer(), context.getHand());
                // Fixed pitch, where Minecraft varies it at random.
                level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
            } else {
                context.getItemInHand().consume(1, context.getPlayer());
                level.playSound(null, pos, SoundEvents.FIRECHARGE_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
            level.gameEvent(context.getPlayer(), GameEvent.BLOCK_CHANGE, pos);
            return InteractionResult.SUCCESS;
        }
    }
}
