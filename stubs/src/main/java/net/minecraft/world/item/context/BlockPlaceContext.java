// Stand-in for Minecraft's BlockPlaceContext.
package net.minecraft.world.item.context;

import java.util.Arrays;
import java.util.Comparator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.getPlayer(), context.getHand(), context.hit);
    }

    /** The clicked block when it is air, else the one against the clicked face. */
    @Override
    public BlockPos getClickedPos() {
        BlockPos clicked = super.getClickedPos();
        // Minecraft also keeps a replaceable clicked block, such as grass, not only air.
        return getLevel().getBlockState(clicked).isAir() ? clicked : clicked.relative(getClickedFace());
    }

    public Direction[] getNearestLookingDirections() {
        Vec3 look = getPlayer().look;
        return Arrays.stream(Direction.values())
                .sorted(Comparator.comparingDouble(d -> -(d.getStepX() * look.x + d.getStepY() * look.y + d.getStepZ() * look.z)))
                .toArray(Direction[]::new);
    }

    public Direction getHorizontalDirection() {
        return Arrays.stream(getNearestLookingDirections()).filter(d -> d.getAxis().isHorizontal()).findFirst().orElseThrow();
    }
}
