// Stand-in for Minecraft's Shapes: building and turning VoxelShapes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;

public final class Shapes {
    private Shapes() {
    }

    public static VoxelShape empty() {
        return new VoxelShape(List.of());
    }

    public static VoxelShape block() {
        return box(0, 0, 0, 1, 1, 1);
    }

    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new VoxelShape(List.of(new double[]{minX, minY, minZ, maxX, maxY, maxZ}));
    }

    public static VoxelShape or(VoxelShape first, VoxelShape second) {
        List<double[]> boxes = new ArrayList<>(first.toAabbs());
        boxes.addAll(second.toAabbs());
        return new VoxelShape(boxes);
    }

    /**
     * A north-facing shape turned to each horizontal facing about the block centre: SOUTH maps (x, z)
     * to (1 - x, 1 - z), WEST to (z, 1 - x) and EAST to (1 - z, x).
     */
    public static Map<Direction, VoxelShape> rotateHorizontal(VoxelShape north) {
        Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);
        for (Direction facing : List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST)) {
            shapes.put(facing, new VoxelShape(north.toAabbs().stream().map(b -> switch (facing) {
                case SOUTH -> new double[]{1 - b[3], b[1], 1 - b[5], 1 - b[0], b[4], 1 - b[2]};
                case WEST -> new double[]{b[2], b[1], 1 - b[3], b[5], b[4], 1 - b[0]};
                case EAST -> new double[]{1 - b[5], b[1], b[0], 1 - b[2], b[4], b[3]};
                default -> b;
            }).toList()));
        }
        return shapes;
    }
}
