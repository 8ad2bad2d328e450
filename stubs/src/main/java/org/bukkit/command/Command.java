package org.bukkit.command;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** Stand-in for the Bukkit server API. */
@Getter @AllArgsConstructor
public abstract class Command {

    private final String usage;
}
