package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import standin.Console;

/** Stand-in for the Bukkit server API: a task run by the stand-in server's ticks. */
public abstract class BukkitRunnable implements Runnable {

    private long delay;
    private long period;

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        this.delay = delay;
        this.period = period;
        ((Console) Bukkit.getServer()).getTasks().add(this);
        return this::cancel;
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
