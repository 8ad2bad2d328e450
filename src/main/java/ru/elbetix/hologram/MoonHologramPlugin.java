/*
 * Main plugin class. On enable it saves the default config and stops itself if the config's
 * version differs from the plugin's declared version. Otherwise it wires up the holo command, the
 * player listener and the ProtocolLib click listener. It also loads holograms once and then
 * reloads them on a repeating timer.
 */
package ru.elbetix.hologram;

import com.comphenix.protocol.ProtocolLibrary;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import ru.elbetix.hologram.api.protocol.entity.listener.FakeEntityClickListener;
import ru.elbetix.hologram.command.HologramCommand;
import ru.elbetix.hologram.listener.PlayerListener;
import ru.elbetix.hologram.utility.HologramUtil;

public class MoonHologramPlugin extends JavaPlugin {

    @Getter private static MoonHologramPlugin instance;

    /**
     * Sets the static instance when Bukkit constructs the plugin, so it is available before
     * onEnable runs.
     */
    public MoonHologramPlugin() {
        instance = this;
    }

    @Override
    public void onEnable() {

        this.saveDefaultConfig();

        // On a mismatch the plugin disables itself and returns early, so no command, listener or
        // task is ever registered.
        if (!getConfig().getString("config-version").equals(getDescription().getVersion())) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "config-version does not match the version of the plugin");
            Bukkit.getPluginManager().disablePlugin(this);

            return;
        }

        this.getCommand("holo").setExecutor(new HologramCommand());
        this.getServer().getPluginManager().registerEvents(new PlayerListener(), this);

        // The initial load passes true, while the periodic reloads pass false.
        HologramUtil.reloadHolograms(true);

        this.registerPacketListener();
        this.startUpdateTask();
    }

    private void startUpdateTask() {
        // Runs on the main server thread with no initial delay, then every 1200 ticks (about 60
        // seconds at 20 ticks per second).
        new BukkitRunnable() {

            @Override
            public void run() {
                HologramUtil.reloadHolograms(false);
            }

        }.runTaskTimer(this, 0L, 1200L);
    }

    private void registerPacketListener() {
        ProtocolLibrary.getProtocolManager().addPacketListener(new FakeEntityClickListener(this));
    }
}
