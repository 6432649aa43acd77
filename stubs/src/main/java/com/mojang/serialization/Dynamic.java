// Stand-in for DataFixerUpper's Dynamic: a serialized value with its ops.
package com.mojang.serialization;

public record Dynamic<T>(DynamicOps<T> ops, T value) {
    public T getValue() {
        return value;
    }
}
