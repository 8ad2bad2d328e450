package org.bukkit.plugin;

/** Stand-in for the Bukkit server API. */
public interface Plugin {
}
