/*
 * Each constant pairs socket points with outline boxes, both written in pixels; the constructor
 * turns them into block-space socket positions and one precomputed outline per horizontal facing.
 * FixtureBlockEntity sizes its candle array from sockets().size() and saves each candle under
 * "candle_" plus its socket index. Reordering, adding or removing socket entries therefore changes
 * which saved candle lands in which socket, and drops any saved beyond the new count.
 */
package com.garmetec.chandlersworkshop;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Socket positions and outline shapes for each fixture type.
 *
 * <p>Sockets and boxes are authored once in 1/16 block units; sockets are converted to block
 * coordinates and the combined shape is rotated to every horizontal facing.
 */
enum FixtureLayout {
    /**
     * Box rows are {minX, minY, minZ, maxX, maxY, maxZ} as Block.box takes them. The single socket
     * {8, 4, 8} becomes (0.5, 0.25, 0.5), centred above the cup.
     */
    CANDLE_HOLDER(new int[][]{{8, 4, 8}}, new int[][]{
            {4, 0, 5, 12, 1, 11}, {5, 1, 6, 11, 2, 10}, {7, 2, 7, 9, 3, 9},
            {11, 1, 7, 14, 2, 9}, {13, 2, 7, 14, 3, 9},
            {6, 3, 6, 10, 4, 10}, {6, 4, 6, 10, 5, 7}, {6, 4, 9, 10, 5, 10},       // socket: cup → walls
            {6, 4, 7, 7, 5, 9}, {9, 4, 7, 10, 5, 9}}),
    /**
     * Socket index follows row order: 0 is the left holder, 1 the raised centre holder, 2 the
     * right. The centre socket sits two pixels higher, matching its higher cup.
     */
    CANDELABRA(new int[][]{{3, 6, 8}, {8, 8, 8}, {13, 6, 8}}, new int[][]{
            {4, 0, 5, 12, 1, 11}, {5, 1, 6, 11, 2, 10}, {7, 2, 7, 9, 7, 9},
            {3, 3, 7, 7, 4, 9}, {9, 3, 7, 13, 4, 9}, {2, 4, 7, 4, 5, 9},
            {12, 4, 7, 14, 5, 9},
            {1, 5, 6, 5, 6, 10}, {1, 6, 6, 5, 7, 7}, {1, 6, 9, 5, 7, 10},          // left holder: cup → walls
            {1, 6, 7, 2, 7, 9}, {4, 6, 7, 5, 7, 9},
            {6, 7, 6, 10, 8, 10}, {6, 8, 6, 10, 9, 7}, {6, 8, 9, 10, 9, 10},       // center holder: cup → walls
            {6, 8, 7, 7, 9, 9}, {9, 8, 7, 10, 9, 9},
            {11, 5, 6, 15, 6, 10}, {11, 6, 6, 15, 7, 7}, {11, 6, 9, 15, 7, 10},    // right holder: cup → walls
            {11, 6, 7, 12, 7, 9}, {14, 6, 7, 15, 7, 9}}),
    WALL_SCONCE(new int[][]{{8, 8, 6}}, new int[][]{
            {6, 3, 15, 10, 11, 16},                                                 // plate against wall
            {5, 4, 14, 11, 10, 15},
            {7, 8, 13, 9, 9, 14}, {7, 5, 8, 9, 7, 14}, {7, 6, 5, 9, 7, 8},
            {6, 7, 4, 10, 8, 8},                                                    // holder cup
            {6, 8, 4, 10, 9, 5}, {6, 8, 7, 10, 9, 8},                              // holder walls
            {6, 8, 5, 7, 9, 7}, {9, 8, 5, 10, 9, 7}}),

    LARGE_WALL_SCONCE(new int[][]{{8, 9, 6}, {3, 6, 8}, {13, 6, 8}}, new int[][]{
            {5, 3, 15, 11, 12, 16}, {4, 4, 14, 12, 11, 15}, // plate against wall
            {7, 9, 13, 9, 10, 14}, {7, 6, 6, 9, 8, 14}, {7, 7, 5, 9, 8, 6},
            {3, 4, 11, 13, 5, 13}, {7, 4, 13, 9, 6, 14},
            {2, 4, 10, 4, 6, 11}, {12, 4, 10, 14, 6, 11},
            {6, 8, 4, 10, 9, 8}, {6, 9, 4, 10, 10, 5}, {6, 9, 7, 10, 10, 8}, // center holder: cup → walls
            {6, 9, 5, 7, 10, 7}, {9, 9, 5, 10, 10, 7},
            {1, 5, 6, 5, 6, 10}, {1, 6, 6, 5, 7, 7}, {1, 6, 9, 5, 7, 10},     // left holder
            {1, 6, 7, 2, 7, 9}, {4, 6, 7, 5, 7, 9},
            {11, 5, 6, 15, 6, 10}, {11, 6, 6, 15, 7, 7}, {11, 6, 9, 15, 7, 10}, // right holder
            {11, 6, 7, 12, 7, 9}, {14, 6, 7, 15, 7, 9}}),

    /**
     * Six sockets give a block entity with six candle slots, candle_0 to candle_5. The side pair
     * sit at y 6 and the front/back pair at y 5, level with their cups.
     */
    CHANDELIER(new int[][]{{3, 6, 5}, {3, 6, 11}, {8, 5, 3}, {8, 5, 13}, {13, 6, 5}, {13, 6, 11}}, new int[][]{
            {6, 15, 6, 10, 16, 10},                                                 // anchor plate on the ceiling
            {7, 12, 7, 9, 15, 9}, {6, 11, 6, 10, 12, 10}, {7, 5, 7, 9, 11, 9},
            {6, 3, 6, 10, 5, 10}, {7, 2, 7, 9, 3, 9},
            {3, 4, 7, 6, 5, 9}, {10, 4, 7, 13, 5, 9},
            {2, 4, 6, 4, 5, 10}, {12, 4, 6, 14, 5, 10},
            {7, 3, 3, 9, 4, 6}, {7, 3, 10, 9, 4, 13},
            {1, 5, 3, 5, 6, 7}, {1, 6, 3, 5, 7, 4}, {1, 6, 6, 5, 7, 7}, {1, 6, 4, 2, 7, 6}, {4, 6, 4, 5, 7, 6},   // holder: cup → walls
            {1, 5, 9, 5, 6, 13}, {1, 6, 9, 5, 7, 10}, {1, 6, 12, 5, 7, 13}, {1, 6, 10, 2, 7, 12}, {4, 6, 10, 5, 7, 12}, // holder: cup → walls
            {6, 4, 1, 10, 5, 5}, {6, 5, 1, 10, 6, 2}, {6, 5, 4, 10, 6, 5}, {6, 5, 2, 7, 6, 4}, {9, 5, 2, 10, 6, 4},  // holder: cup → walls
            {6, 4, 11, 10, 5, 15}, {6, 5, 11, 10, 6, 12}, {6, 5, 14, 10, 6, 15}, {6, 5, 12, 7, 6, 14}, {9, 5, 12, 10, 6, 14}, // holder: cup → walls
            {11, 5, 3, 15, 6, 7}, {11, 6, 3, 15, 7, 4}, {11, 6, 6, 15, 7, 7}, {11, 6, 4, 12, 7, 6}, {14, 6, 4, 15, 7, 6},     // holder: cup → walls
            {11, 5, 9, 15, 6, 13}, {11, 6, 9, 15, 7, 10}, {11, 6, 12, 15, 7, 13}, {11, 6, 10, 12, 7, 12}, {14, 6, 10, 15, 7, 12}}), // holder: cup → walls

    /**
     * The socket is low inside the cage, at y 2 pixels, so the candle stands on the cage floor.
     */
    CANDLE_LANTERN(new int[][]{{8, 2, 8}}, new int[][]{
            {4, 0, 4, 12, 12, 12},                                                  // cage
            {6, 12, 6, 10, 15, 10}}),                                               // cap

    /**
     * One pixel higher than CANDLE_LANTERN because this cage starts at y 1 to leave room for the
     * taller cap.
     */
    HANGING_LANTERN(new int[][]{{8, 3, 8}}, new int[][]{
            {4, 1, 4, 12, 13, 12},                                                  // cage
            {6, 13, 6, 10, 16, 10}});                                               // cap

    /**
     * Socket positions are stored unrotated; they are not turned with the facing here.
     */
    private final List<Vec3> sockets;
    private final Map<Direction, VoxelShape> shapes;

    FixtureLayout(int[][] sockets, int[][] boxes) {
        // Dividing by 16.0 gives fractions of a block, e.g. {3, 6, 8} becomes (0.1875, 0.375,
        // 0.5). Stream.toList makes the list unmodifiable, so callers share it without being able
        // to alter it.
        this.sockets = Arrays.stream(sockets)
                .map(s -> new Vec3(s[0] / 16.0, s[1] / 16.0, s[2] / 16.0))
                .toList();
        // Starting from an empty shape lets an empty box list produce an empty outline rather than
        // fail.
        var shape = Shapes.empty();
        for (var b : boxes) {
            shape = Shapes.or(shape, Block.box(b[0], b[1], b[2], b[3], b[4], b[5]));
        }
        // Rotated copies are built once per constant, so shape(facing) is only a map lookup at
        // query time.
        this.shapes = Shapes.rotateHorizontal(shape);
    }

    List<Vec3> sockets() {
        return sockets;
    }

    VoxelShape shape(Direction facing) {
        return shapes.get(facing);
    }
}
