// Stand-in for NeoForge's mod loader, as the client: the mods lists, @Mod and @EventBusSubscriber classes,
// the registry events, the mixin configs, the language, then the client's registration events.
package net.neoforged.fml;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import biomesoplenty.HugeLilyPadBlock;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.Mixins;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.registries.ModifyRegistriesEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Pattern ENTRY = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"");

    private ModLoader() {
    }

    public static void load(String... otherMods) throws Exception {
        List.of(Items.AIR, ParticleTypes.SMOKE); // the game's bootstrap: vanilla content registers first
        Set<String> ids = new HashSet<>(List.of(otherMods));
        List<String> mixinConfigs = new ArrayList<>();
        List<Class<?>> classes = new ArrayList<>();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            Path toml = Path.of(url.toURI());
            String section = "";
            for (String line : Files.readAllLines(toml)) {
                // Only [[mods]] modId and [[mixins]] config lines are read, each by a one-line
                // regex; NeoForge parses the full TOML.
                Matcher entry = ENTRY.matcher(line.trim());
                if (line.startsWith("["))
                    section = line.trim();
                else if (entry.matches() && (section + entry.group(1)).equals("[[mods]]modId"))
                    ids.add(entry.group(2));
                else if (entry.matches() && (section + entry.group(1)).equals("[[mixins]]config"))
                    mixinConfigs.add(entry.group(2));
            }
            Path root = toml.getParent().getParent();
            for (Path file : Files.walk(root).filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
            }
        }
        ModList.set(ids);
        if (ModList.get().isLoaded("biomesoplenty"))
            HugeLilyPadBlock.register();
        // One bus serves every mod here, while NeoForge gives each mod its own mod bus.
        IEventBus bus = BusBuilder.builder().build();
        for (Class<?> type : classes) {
            if (type.isAnnotationPresent(Mod.class))
                type.getConstructor(IEventBus.class).newInstance(bus);
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(Dist.CLIENT))
                bus.register(type);
        }
        for (Registry<?> registry : BuiltInRegistries.ALL.values())
            bus.post(new RegisterEvent(registry));
        bus.post(new ModifyRegistriesEvent());
        for (String config : mixinConfigs)
            Mixins.apply(config);
        for (String id : ids) {
            ResourceManager.readAll("assets/" + id + "/lang/en_us.json").forEach(lang -> lang.getAsJsonObject().entrySet()
                    .forEach(text -> Component.LANGUAGE.put(text.getKey(), text.getValue().getAsString())));
        }
        bus.post(new EntityRenderersEvent.RegisterRenderers());
        bus.post(new RegisterParticleProvidersEvent());
    }
}
