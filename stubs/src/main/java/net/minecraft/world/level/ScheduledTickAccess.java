// Stand-in for Minecraft's ScheduledTickAccess: where blocks schedule ticks; nothing here schedules any.
package net.minecraft.world.level;

public interface ScheduledTickAccess {
}
