// Stand-in for Minecraft's loot tables, read from data/<ns>/loot_table/: the forms the shipped tables use (pools
// of one roll and one entry, item and dynamic entries, set_count under block_state_property conditions).
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public final class LootTable {
    private LootTable() {
    }

    public static List<ItemStack> drops(ResourceKey<LootTable> table, BlockState state, LootParams.Builder loot) {
        List<ItemStack> drops = new ArrayList<>();
        JsonElement json = ResourceManager.read(table);
        if (json == null)
            return drops;
        for (JsonElement pool : json.getAsJsonObject().getAsJsonArray("pools")) {
            // Only each pool's first entry is read; rolls and pool conditions are ignored, which
            // Minecraft evaluates.
            JsonObject entry = pool.getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject();
            Identifier name = Identifier.parse(entry.get("name").getAsString());
            if (Identifier.parse(entry.get("type").getAsString()).path().equals("dynamic")) {
                Consumer<Consumer<ItemStack>> drop = loot.dynamicDrops.get(name);
                if (drop != null)
                    drop.accept(drops::add);
                continue;
            }
            ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(name));
            if (entry.has("functions")) {
                for (JsonElement function : entry.getAsJsonArray("functions")) {
                    if (holds(function.getAsJsonObject(), state))
                        stack.setCount(function.getAsJsonObject().get("count").getAsInt());
                }
            }
            drops.add(stack);
        }
        return drops;
    }

    /** Every block_state_property condition names this block and the values it has. */
    private static boolean holds(JsonObject function, BlockState state) {
        for (JsonElement element : function.getAsJsonArray("conditions")) {
            JsonObject condition = element.getAsJsonObject();
            if (BuiltInRegistries.BLOCK.getValue(Identifier.parse(condition.get("block").getAsString())) != state.getBlock())
                return false;
            for (var property : condition.getAsJsonObject("properties").entrySet()) {
                Object value = state.getValue(state.getBlock().getStateDefinition().getProperty(property.getKey()));
                if (!property.getValue().getAsString().equals(String.valueOf(value)))
                    return false;
            }
        }
        return true;
    }
}
