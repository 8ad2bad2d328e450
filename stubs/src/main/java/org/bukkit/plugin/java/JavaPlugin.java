/*
 * Reads the description and default config from classpath resources; the data folder and enabled
 * flag are set by the caller, not by a plugin loader.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.SneakyThrows;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/** Stand-in for the Bukkit server API. */
public abstract class JavaPlugin implements Plugin {

    @Getter private final PluginDescriptionFile description = new PluginDescriptionFile(
            getClass().getResourceAsStream("/plugin.yml"));
    private final Map<String, PluginCommand> commands = new HashMap<>();
    @Getter @Setter private File dataFolder;
    @Getter @Setter private boolean enabled;
    private FileConfiguration config;

    public void onEnable() {
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public PluginCommand getCommand(String name) {
        Map<String, Object> command = description.getCommands().get(name);
        return command == null ? null : commands.computeIfAbsent(name,
                key -> new PluginCommand(String.valueOf(command.getOrDefault("usage", ""))));
    }

    @SneakyThrows
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            dataFolder.mkdirs();
            Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    @SneakyThrows
    public void reloadConfig() {
        config = FileConfiguration.load(new File(dataFolder, "config.yml"));
    }

    @SneakyThrows
    public void saveConfig() {
        getConfig().save(new File(dataFolder, "config.yml"));
    }
}
