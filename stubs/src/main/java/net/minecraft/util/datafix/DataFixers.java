// Stand-in for Minecraft's DataFixers and DataFixerUpper's DataFixer: upgrades saved data between data versions.
package net.minecraft.util.datafix;

import com.mojang.serialization.Dynamic;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.datafix.fixes.References;

public final class DataFixers {
    static final int ITEM_STACK_COMPONENTS = 3800;
    private static final DataFixer FIXER = new DataFixer();

    private DataFixers() {
    }

    public static DataFixer getDataFixer() {
        return FIXER;
    }

    public static final class DataFixer {
        /** A legacy item stack's byte "Count" becomes an int "count", and its "tag" becomes its custom data. */
        @SuppressWarnings("unchecked")
        public <T> Dynamic<T> update(String type, Dynamic<T> input, int version, int newVersion) {
            if (!type.equals(References.ITEM_STACK) || version >= ITEM_STACK_COMPONENTS || newVersion < ITEM_STACK_COMPONENTS)
                return input;
            CompoundTag stack = ((CompoundTag) input.getValue()).copy();
            stack.put("count", ((Number) stack.remove("Count")).intValue());
            if (stack.remove("tag") instanceof CompoundTag custom) {
                CompoundTag components = new CompoundTag();
                components.put(DataComponents.CUSTOM_DATA.id(), custom);
                stack.put("components", components);
            }
            return new Dynamic<>(input.ops(), (T) stack);
        }
    }
}
