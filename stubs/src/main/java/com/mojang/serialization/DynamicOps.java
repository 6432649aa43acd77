// Stand-in for DataFixerUpper's DynamicOps; NbtOps is the only one, so codecs read NBT values directly.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
