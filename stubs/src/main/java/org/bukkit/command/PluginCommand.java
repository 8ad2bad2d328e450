package org.bukkit.command;

import lombok.Setter;

/** Stand-in for the Bukkit server API: a false answer sends the usage, as Bukkit does. */
public class PluginCommand extends Command {

    @Setter private CommandExecutor executor;

    public PluginCommand(String usage) {
        super(usage);
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        boolean success = executor.onCommand(sender, this, label, args);
        if (!success && !getUsage().isEmpty()) {
            sender.sendMessage(getUsage().replace("<command>", label));
        }
        return success;
    }
}
