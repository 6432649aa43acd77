// Stand-in for Minecraft's BlockState: canonical per block and property values, so states compare with ==.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Only Blocks.AIR counts as air in this stub, while Minecraft also counts cave air and void air.
 */
public final class BlockState extends BlockBehaviour.BlockStateBase {
    private final Map<Property<?>, Comparable<?>> values;
    private final StateDefinition<?, ?> definition;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values, StateDefinition<?, ?> definition) {
        super(block);
        this.values = values;
        this.definition = definition;
    }

    public Map<Property<?>, Comparable<?>> getValues() {
        return values;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.is(tag, block);
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> Optional<T> getOptionalValue(Property<T> property) {
        return Optional.ofNullable((T) values.get(property));
    }

    public <T extends Comparable<T>> T getValue(Property<T> property) {
        return getOptionalValue(property).orElseThrow(
                () -> new IllegalArgumentException(this + " has no property " + property.getName()));
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        getValue(property);
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
        changed.put(property, value);
        BlockState state = definition.with(Map.copyOf(changed));
        if (state == null)
            throw new IllegalArgumentException(value + " is no value of " + property.getName());
        return state;
    }

    @Override
    public String toString() {
        // Prints the registry key, then brackets even when there are no properties; Minecraft
        // prints the Block's own toString and omits empty brackets.
        return BuiltInRegistries.BLOCK.getKey(block) + values.entrySet().stream()
                .map(value -> value.getKey() + "=" + (value.getValue() instanceof StringRepresentable named ? named.getSerializedName() : value.getValue()))
                .sorted().collect(Collectors.joining(",", "[", "]"));
    }
}
