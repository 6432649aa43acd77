// Stand-in for Minecraft's Registry: values by id, with aliases and tags (data/<ns>/tags/<registry>/).
package net.minecraft.core;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new IdentityHashMap<>();
    private final Map<Identifier, Identifier> aliases = new HashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public <V extends T> V register(Identifier id, V value) {
        if (byId.putIfAbsent(id, value) != null)
            throw new IllegalStateException("Duplicate id " + id + " in " + key.location());
        ids.put(value, id);
        return value;
    }

    public T getValue(Identifier id) {
        return byId.get(aliases.getOrDefault(id, id));
    }

    public Identifier getKey(T value) {
        return ids.get(value);
    }

    public void addAlias(Identifier from, Identifier to) {
        aliases.put(from, to);
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }

    public boolean is(TagKey<T> tag, T value) {
        // Reads the tag's files on its first query and caches the set, whereas the game binds tags
        // when data loads.
        return tags.computeIfAbsent(tag, this::readTag).contains(value);
    }

    /** Merges each pack's file of the tag; an entry {"id", "required": false} may name an absent value. */
    private Set<T> readTag(TagKey<T> tag) {
        Set<T> values = new HashSet<>();
        String path = "data/" + tag.location().namespace() + "/tags/" + key.location().path() + "/" + tag.location().path() + ".json";
        for (JsonElement file : ResourceManager.readAll(path)) {
            // There is no handling of "replace" or of "#" entries naming other tags, both of which
            // the game's tag files allow.
            for (JsonElement entry : file.getAsJsonObject().getAsJsonArray("values")) {
                boolean optional = entry.isJsonObject() && !entry.getAsJsonObject().get("required").getAsBoolean();
                String id = entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString();
                T value = getValue(Identifier.parse(id));
                if (value != null)
                    values.add(value);
                else if (!optional)
                    throw new IllegalStateException("Tag " + tag.location() + " names the unknown " + id);
            }
        }
        return values;
    }
}
