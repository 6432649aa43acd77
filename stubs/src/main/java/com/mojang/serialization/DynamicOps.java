// Stand-in for DataFixerUpper's DynamicOps: a serialized form. NbtOps is the only one here, so codecs read NBT values directly.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
