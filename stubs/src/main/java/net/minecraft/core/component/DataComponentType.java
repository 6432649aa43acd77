// Stand-in for Minecraft's DataComponentType: a kind of data an item stack carries, saved under its id.
package net.minecraft.core.component;

public record DataComponentType<T>(String id) {
}
