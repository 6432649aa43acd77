// Stand-in for Minecraft's ValueInput.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;

/**
 * A concrete class over one CompoundTag, where Minecraft's ValueInput is an interface.
 */
public class ValueInput {
    private final CompoundTag tag;
    private final HolderLookup.Provider lookup;

    public ValueInput(CompoundTag tag, HolderLookup.Provider lookup) {
        this.tag = tag;
        this.lookup = lookup;
    }

    public HolderLookup.Provider lookup() {
        return lookup;
    }

    public ValueInput childOrEmpty(String key) {
        return new ValueInput(tag.get(key) instanceof CompoundTag child ? child : new CompoundTag(), lookup);
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        return tag.contains(key) ? codec.parse(NbtOps.INSTANCE, tag.get(key)).result() : Optional.empty();
    }

    public boolean getBooleanOr(String key, boolean fallback) {
        return tag.get(key) instanceof Boolean value ? value : fallback;
    }

    public String getStringOr(String key, String fallback) {
        return tag.get(key) instanceof String value ? value : fallback;
    }
}
