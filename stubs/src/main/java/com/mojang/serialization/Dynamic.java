// Stand-in for DataFixerUpper's Dynamic.
package com.mojang.serialization;

public record Dynamic<T>(DynamicOps<T> ops, T value) {
    public T getValue() {
        return value;
    }
}
