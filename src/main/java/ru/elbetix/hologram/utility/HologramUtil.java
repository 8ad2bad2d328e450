/*
 * Keeps one static registry of holograms keyed by lowercased name, and fills it from the plugin
 * config's Holograms section. Every accessor lowercases the name, so names that differ only in
 * case share one entry. reloadHolograms respawns holograms that are already registered. It builds,
 * spawns and registers the rest from each entry's Location, Lines, ClickActions and Animation
 * keys.
 */
package ru.elbetix.hologram.utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;

import ru.elbetix.hologram.MoonHologramPlugin;
import ru.elbetix.hologram.api.EnumAnimation;
import ru.elbetix.hologram.api.hologram.ElbetixHologram;

public final class HologramUtil {
    /**
     * The map is shared static state with no synchronization. Its keys are always lowercase.
     */
    private static final Map<String, ElbetixHologram> holograms = new HashMap<>();

    public static void putHologram(String name, ElbetixHologram hologram) {
        holograms.put(name.toLowerCase(), hologram);
    }

    public static ElbetixHologram getHologram(String name) {
        return holograms.get(name.toLowerCase());
    }

    public static void removeHologram(String name) {
        holograms.remove(name.toLowerCase());
    }

    public static List<ElbetixHologram> getHolograms() {
        // Returns a new list, so callers can change it without changing the registry.
        return new ArrayList<>(holograms.values());
    }

    public static List<ElbetixHologram> getHolograms(World world) {
        return holograms.values().stream().filter(hologram -> hologram.getLocation().getWorld().equals(world))
                .collect(Collectors.toList());
    }

    public static void reloadHolograms(boolean debug) {
        ConfigurationSection section = MoonHologramPlugin.getInstance().getConfig().getConfigurationSection("Holograms");
        // Without a Holograms section nothing is spawned, and registered holograms are left as
        // they are.
        if (section == null) {
            return;
        }

        for (String holoName : section.getKeys(false)) {
            ElbetixHologram hologram = getHologram(holoName.toLowerCase());
            // An already registered hologram is only respawned, so config edits to its lines,
            // location or actions are not reread here.
            if (hologram != null) {
                hologram.spawn();
            } else {
                Location location = LocationUtil.toLocation(section.getString(holoName + ".Location"),
                        false);
                List<String> lines = section.getStringList(holoName + ".Lines");
                List<String> clickActions = section.getStringList(holoName + ".ClickActions");

                hologram = new ElbetixHologram(location);
                hologram.setName(holoName.toLowerCase());

                for (String line : lines) {
                    // Translates '&' color codes, so "&aHi" becomes "Hi" in green.
                    hologram.addLine(ChatColor.translateAlternateColorCodes('&', line));
                }

                if (clickActions != null) {
                    // Each click runs every configured command in order, with the clicking player
                    // as sender.
                    hologram.setClickAction(player -> clickActions.forEach(command -> Bukkit.dispatchCommand(player,
                            command)));
                }

                hologram.spawn();
                if (debug) {
                    Bukkit.getConsoleSender()
                            .sendMessage("§a[MoonHologram] Hologram '" + holoName + "' has been loaded.");
                }

                if (section.getBoolean(holoName + ".Animation.Allow")) {
                    int typeId = section.getInt(holoName + ".Animation.Type");
                    // Out-of-range ids fall back to 0. With three animations, Type 5 or -1 both
                    // become 0.
                    if (typeId < 0 || typeId > EnumAnimation.values().length - 1) {
                        typeId = 0;
                    }

                    double param1 = section.getDouble(holoName + ".Animation.Param1");
                    double param2 = section.getDouble(holoName + ".Animation.Param2");
                    int speed = section.getInt(holoName + ".Animation.Speed");
                    // Speed is capped at 16 but has no lower bound, and a missing key reads as 0.
                    if (speed > 16) {
                        speed = 16;
                    }

                    hologram.setAnimation(EnumAnimation.valueOf(typeId), speed, param1, param2);

                    if (debug) {
                        Bukkit.getConsoleSender()
                                .sendMessage("§a[MoonHologram] Animation '" + holoName + "' has been started.");
                    }
                }
            }

            putHologram(holoName.toLowerCase(), hologram);
        }
    }
}
