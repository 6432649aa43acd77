// Stand-in for Minecraft's NbtOps: the ops for NBT values, the only ops in the stand-in.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

public final class NbtOps implements DynamicOps<Object> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }
}
