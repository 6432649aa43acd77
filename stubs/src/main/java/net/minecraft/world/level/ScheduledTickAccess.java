// Stand-in for Minecraft's ScheduledTickAccess; nothing here schedules ticks.
package net.minecraft.world.level;

public interface ScheduledTickAccess {
}
