/*
 * Turns a Location into semicolon-separated text and back, such as world;0.5;63.0;0.5, and
 * toLocation needs the same rotation flag the text was written with.
 */
package ru.elbetix.hologram.utility;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public final class LocationUtil {

    /**
     * Gives "world;x;y;z", followed by ";yaw;pitch" when rotation is set.
     */
    public static String fromLocation(Location location, boolean rotation) {
        String text = location.getWorld().getName() + ";" + location.getX() + ";" + location.getY() + ";"
                + location.getZ();
        return rotation ? text + ";" + location.getYaw() + ";" + location.getPitch() : text;
    }

    public static Location toLocation(String text, boolean rotation) {
        // Too few parts throw ArrayIndexOutOfBoundsException and a non-number
        // NumberFormatException; an unknown world name leaves the world null.
        String[] parts = text.split(";");
        return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]),
                Double.parseDouble(parts[3]), rotation ? Float.parseFloat(parts[4]) : 0,
                rotation ? Float.parseFloat(parts[5]) : 0);
    }
}
