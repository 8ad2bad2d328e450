/*
 * Tasks advance only when something calls tick, with no server clock.
 */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import standin.Console;

/** Stand-in for the Bukkit server API. */
public abstract class BukkitRunnable implements Runnable {

    private long delay;
    private long period;

    public void runTaskTimer(Plugin plugin, long delay, long period) {
        this.delay = delay;
        this.period = period;
        ((Console) Bukkit.getServer()).getTasks().add(this);
    }

    public void cancel() {
        ((Console) Bukkit.getServer()).getTasks().remove(this);
    }

    public void tick() {
        if (delay-- <= 0) {
            delay = period - 1;
            run();
        }
    }
}
