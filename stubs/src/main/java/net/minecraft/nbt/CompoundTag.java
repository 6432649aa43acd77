// Stand-in for Minecraft's CompoundTag: names to strings, numbers, booleans and CompoundTags.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CompoundTag {
    public static final Codec<CompoundTag> CODEC = Codec.of(input -> ((CompoundTag) input).copy(), tag -> tag);
    private final Map<String, Object> values = new LinkedHashMap<>();

    /**
     * Takes any object, not only a Tag.
     */
    public void put(String key, Object value) {
        values.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) values.get(key);
    }

    public Object remove(String key) {
        return values.remove(key);
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        // Copies only nested CompoundTags deeply and shares other values, where Minecraft copies
        // every tag.
        values.forEach((key, value) -> copy.put(key, value instanceof CompoundTag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && values.equals(tag.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
