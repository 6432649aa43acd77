// Stand-in for NeoForge's DeferredHolder.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final Identifier id;
    private T value;

    DeferredHolder(Identifier id) {
        this.id = id;
    }

    public Identifier getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    void bind(Object registered) {
        // Only set here, never looked up by id as in NeoForge.
        value = (T) registered;
    }

    @Override
    public T get() {
        if (value == null)
            throw new IllegalStateException(id + " is not registered yet");
        return value;
    }
}
