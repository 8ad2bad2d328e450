package org.bukkit.event.player;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for the Bukkit server API. */
@Getter @AllArgsConstructor
public class PlayerJoinEvent extends Event {

    private final Player player;
}
