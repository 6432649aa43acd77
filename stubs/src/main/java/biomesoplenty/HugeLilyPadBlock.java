// Stand-in for the biomesoplenty mod's huge lily pad: 2x2 quarters turned by a horizontal facing, registered when
// biomesoplenty is in the mods list.
package biomesoplenty;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class HugeLilyPadBlock extends Block {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("biomesoplenty", "huge_lily_pad");
    public static final EnumProperty<Quarter> QUARTER = EnumProperty.create("quarter", Quarter.class);

    public HugeLilyPadBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(QUARTER, BlockStateProperties.HORIZONTAL_FACING);
    }

    public static void register() {
        BuiltInRegistries.BLOCK.register(ID, new HugeLilyPadBlock(Properties.of().setId(ResourceKey.create(Registries.BLOCK, ID))));
    }

    /** Places the four quarters: the south-west one at pos, "north" toward the facing and "east" to its right. */
    public static void place(Level level, BlockPos southWest, Direction facing) {
        BlockState pad = BuiltInRegistries.BLOCK.getValue(ID).defaultBlockState().setValue(BlockStateProperties.HORIZONTAL_FACING, facing);
        for (Quarter quarter : Quarter.values()) {
            level.setBlock(southWest.relative(facing, quarter.name().startsWith("NORTH") ? 1 : 0)
                    .relative(facing.getClockWise(), quarter.name().endsWith("EAST") ? 1 : 0), pad.setValue(QUARTER, quarter), UPDATE_ALL);
        }
    }

    public enum Quarter implements StringRepresentable {
        NORTH_WEST, NORTH_EAST, SOUTH_WEST, SOUTH_EAST;

        @Override
        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
