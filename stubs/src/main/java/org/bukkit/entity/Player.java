package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/** Stand-in for the Bukkit server API. */
public interface Player extends CommandSender {

    String getName();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);
}
