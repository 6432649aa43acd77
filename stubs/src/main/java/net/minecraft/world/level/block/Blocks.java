// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the tests use, under their vanilla ids.
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;

public final class Blocks {
    public static final Block AIR = register("air", Block::new, Properties.of().noCollision());
    public static final Block STONE = register("stone", Block::new, Properties.of());
    /**
     * A plain full block here; Minecraft's lily pad has its own class and a thin shape.
     */
    public static final Block LILY_PAD = register("lily_pad", Block::new, Properties.of());
    public static final Block CHAIN = register("chain", ChainBlock::new, Properties.of());
    public static final Block CAKE = register("cake", CakeBlock::new, Properties.of());
    public static final Block CANDLE = register("candle", CandleBlock::new, candle(new MapColor("sand")));
    public static final Block CANDLE_CAKE = register("candle_cake", properties -> new CandleCakeBlock(CANDLE, properties),
            Properties.of().lightLevel(state -> state.getValue(AbstractCandleBlock.LIT) ? 3 : 0));

    static {
        // Dyed candles get no candle cake here; Minecraft registers one per colour.
        for (DyeColor dye : DyeColor.values())
            register(dye.getSerializedName() + "_candle", CandleBlock::new, candle(dye.getMapColor()));
    }

    private Blocks() {
    }

    private static Properties candle(MapColor color) {
        return Properties.of().mapColor(color).noOcclusion().lightLevel(
                state -> state.getValue(AbstractCandleBlock.LIT) ? 3 * state.getValue(CandleBlock.CANDLES) : 0);
    }

    private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        return BuiltInRegistries.BLOCK.register(key.location(), factory.apply(properties.setId(key)));
    }
}
