// Stand-in for Minecraft's resource manager: reads the packs' JSON files from the classpath.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceKey;

public final class ResourceManager {
    private ResourceManager() {
    }

    public static List<JsonElement> readAll(String path) {
        List<JsonElement> files = new ArrayList<>();
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources(path))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    files.add(JsonParser.parseReader(reader));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return files;
    }

    /** The entry a key names in its registry's folder, data/<ns>/<registry>/<path>.json; null when there is none. */
    public static JsonElement read(ResourceKey<?> key) {
        List<JsonElement> files = readAll("data/" + key.location().namespace() + "/" + key.registry().path() + "/"
                + key.location().path() + ".json");
        return files.isEmpty() ? null : files.get(files.size() - 1);
    }
}
