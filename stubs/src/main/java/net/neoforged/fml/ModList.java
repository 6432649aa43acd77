// Stand-in for NeoForge's ModList.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    private static ModList current;
    private final Set<String> ids;

    private ModList(Set<String> ids) {
        this.ids = ids;
    }

    static void set(Set<String> ids) {
        current = new ModList(ids);
    }

    public static ModList get() {
        return current;
    }

    public boolean isLoaded(String id) {
        return ids.contains(id);
    }
}
