// Stand-in for Minecraft's LootContextParams.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.level.block.entity.BlockEntity;

public final class LootContextParams {
    public static final Key<BlockEntity> BLOCK_ENTITY = new Key<>();

    private LootContextParams() {
    }

    public static final class Key<T> {
    }
}
