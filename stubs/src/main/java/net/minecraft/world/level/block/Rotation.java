// Stand-in for Minecraft's Rotation.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;

    public Direction rotate(Direction direction) {
        for (int turn = 0; turn < ordinal() && direction.getAxis().isHorizontal(); turn++)
            direction = direction.getClockWise();
        return direction;
    }
}
