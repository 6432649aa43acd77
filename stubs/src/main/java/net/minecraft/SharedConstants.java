// Stand-in for Minecraft's SharedConstants.
package net.minecraft;

public final class SharedConstants {
    /**
     * Fixed in this stub; Minecraft's matches the running release.
     */
    private static final Version CURRENT = new Version(new DataVersion(4400));

    private SharedConstants() {
    }

    public static Version getCurrentVersion() {
        return CURRENT;
    }

    public record Version(DataVersion dataVersion) {
    }

    public record DataVersion(int version) {
    }
}
