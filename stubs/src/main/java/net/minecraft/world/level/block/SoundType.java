// Stand-in for Minecraft's SoundType.
package net.minecraft.world.level.block;

/**
 * Only a name; no volume, pitch or sounds.
 */
public record SoundType(String name) {
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType NETHER_WOOD = new SoundType("nether_wood");
    public static final SoundType BAMBOO_WOOD = new SoundType("bamboo_wood");
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType COPPER = new SoundType("copper");
    public static final SoundType LANTERN = new SoundType("lantern");
}
