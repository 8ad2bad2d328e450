package org.bukkit.scheduler;

/** Stand-in for the Bukkit server API. */
public interface BukkitTask {

    void cancel();
}
