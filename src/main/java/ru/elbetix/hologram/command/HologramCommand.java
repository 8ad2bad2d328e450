/*
 * Handles the /holo command: after a permission check it dispatches on the first argument to
 * create a hologram, add, edit or remove a line, delete a whole hologram, teleport to it, move it
 * to the player, or reload everything. Each changing branch updates the live ElbetixHologram and
 * the name registry in HologramUtil, then mirrors the change under "Holograms.<name>" in the
 * plugin config and saves it, keeping the running holograms and the saved file in step. Names are
 * lowercased for lookups and config keys. Colour codes typed with & are shown as § in game and
 * written back with & in the config.
 */
package ru.elbetix.hologram.command;

import java.util.Collections;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

import ru.elbetix.hologram.MoonHologramPlugin;
import ru.elbetix.hologram.api.hologram.ElbetixHologram;
import ru.elbetix.hologram.utility.HologramUtil;
import ru.elbetix.hologram.utility.LocationUtil;

/**
 * Bukkit command executor for /holo; every branch returns true except the unknown-subcommand
 * branch, which returns false.
 */
public class HologramCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // The permission is checked before anything else, so even the help text is denied to
        // senders without it.
        if (!sender.hasPermission("hologram.use")) {
            sender.sendMessage("§cУ Вас недостаточно прав!");
            return true;
        }

        // With no subcommand the help text is sent and nothing else runs.
        if (args.length == 0) {
            sender.sendMessage("§6MoonHologram §8| §fПомощь по командам:\n" +
                    "§6* §fСоздать голограмму - §e/holo create <имя> <первая строка>\n" +
                    "§6* §fДобавить строку - §e/holo add <имя> <строчка>\n" +
                    "§6* §fИзменить строку - §e/holo set <имя> <номер строки> <новая строка>\n" +
                    "§6* §fУдалить голограмму - §e/holo remove <имя>\n" +
                    "§6* §fТелепортироваться к голограмме - "
                    + "§e/holo tp <имя>\n" +
                    "§6* §fТелепортировать голограмму к себе - §e/holo move <имя>\n"
                    + "§6* §fПерезагрузить плагин - §e/holo reload");
            return true;
        }

        // Lowercasing lets "CREATE" or "Tp" match, and stacked case labels act as aliases. The
        // switch is one scope, so player, hologram, builder, config and lines declared in earlier
        // cases are reused by later ones; each case assigns them before reading them.
        switch (args[0].toLowerCase()) {

            case "create":

                // Creation needs a player because the hologram is placed relative to the sender's
                // position.
                if (!(sender instanceof Player)) {
                    sender.sendMessage(ChatColor.RED + "This command only for players!");
                    return true;
                }

                Player player = (Player) sender;

                // A name plus at least one word of text is required.
                if (args.length < 3) {
                    sender.sendMessage("§cОшибка, пишите - /holo create <имя> <первая строка>");
                    break;
                }

                // Looking up the lowercased name first prevents two holograms sharing one name or
                // config section.
                ElbetixHologram hologram = HologramUtil.getHologram(args[1].toLowerCase());
                if (hologram != null) {
                    sender.sendMessage("§cОшибка, данная голограмма уже существует!");
                    break;
                }

                // Words from args[2] onward are joined with single spaces, each with & codes
                // turned into § codes; for args {"create","Spawn","&aHello","world"} the line
                // becomes "§aHello world".
                StringBuilder builder = new StringBuilder();

                for (int i = 2; i < args.length; i++) {
                    builder.append(ChatColor.translateAlternateColorCodes('&', args[i]));
                    if (i < args.length - 1) {
                        builder.append(" ");
                    }
                }

                // The hologram sits one block below the player's position; tp adds that block
                // back, so it returns the player to where create was run.
                Location hologramLocation = player.getLocation().clone().subtract(0, 1, 0);

                // The name and first line are set before spawn, and the hologram is registered
                // only after spawning, under the same lowercased key that the other subcommands
                // look up.
                hologram = new ElbetixHologram(hologramLocation);

                hologram.setName(args[1].toLowerCase());
                hologram.addLine(builder.toString());
                hologram.spawn();
                HologramUtil.putHologram(args[1].toLowerCase(), hologram);

                // A new hologram gets a fresh config section: its location, animation disabled
                // with default type, parameters and speed, a single "donate" click action, and its
                // one line.
                FileConfiguration config = MoonHologramPlugin.getInstance().getConfig();
                config.set("Holograms." + args[1].toLowerCase() + ".Location", LocationUtil.fromLocation(hologramLocation, false));
                config.set("Holograms." + args[1].toLowerCase() + ".Animation.Allow", false);
                config.set("Holograms." + args[1].toLowerCase() + ".Animation.Type", 0);
                config.set("Holograms." + args[1].toLowerCase() + ".Animation.Param1", 1.0D);
                config.set("Holograms." + args[1].toLowerCase() + ".Animation.Param2", 1.0D);
                config.set("Holograms." + args[1].toLowerCase() + ".Animation.Speed", 1);
                config.set("Holograms." + args[1].toLowerCase() + ".ClickActions", Collections.singletonList("donate"));
                // Swapping § back to & stores the line in the same form a user would type it.
                config.set("Holograms." + args[1].toLowerCase() + ".Lines", Collections.singletonList(builder.toString().replace("§", "&")));
                MoonHologramPlugin.getInstance().saveConfig();

                sender.sendMessage("§6MoonHologram §8| §fГолограмма §e" + args[1].toLowerCase() + " §fбыла успешно создана!");

                break;

            case "addline":
            case "add":

                if (args.length < 3) {
                    sender.sendMessage("§cОшибка, пишите - /holo add <имя> <строка>");
                    break;
                }

                // Adding a line requires an existing hologram; the text starts at args[2] just as
                // in create.
                hologram = HologramUtil.getHologram(args[1].toLowerCase());
                if (hologram == null) {
                    sender.sendMessage("§cОшибка, данная голограмма не существует!");
                    break;
                }

                builder = new StringBuilder();

                for (int i = 2; i < args.length; i++) {
                    builder.append(ChatColor.translateAlternateColorCodes('&', args[i]));
                    if (i < args.length - 1) {
                        builder.append(" ");
                    }
                }

                hologram.addLine(builder.toString());

                config = MoonHologramPlugin.getInstance().getConfig();
                // The stored list is read, the new line appended in & form, and the whole list
                // written back before saving.
                List<String> lines = config.getStringList("Holograms." + args[1].toLowerCase() + ".Lines");
                lines.add(builder.toString().replace("§", "&"));
                config.set("Holograms." + args[1].toLowerCase() + ".Lines", lines);

                MoonHologramPlugin.getInstance().saveConfig();

                sender.sendMessage("§6MoonHologram §8| §fСтрока успешно добавлена!");

                break;

            case "edit":
            case "setline":
            case "set":

                // A name, a line number and at least one word of new text are required.
                if (args.length < 4) {
                    sender.sendMessage("§cОшибка, пишите - /holo set <имя> <номер строки> <новая строка>");
                    break;
                }

                hologram = HologramUtil.getHologram(args[1].toLowerCase());
                if (hologram == null) {
                    sender.sendMessage("§cОшибка, данная голограмма не существует!");
                    break;
                }

                try {
                    builder = new StringBuilder();

                    // The text starts at args[3] because args[2] holds the line number.
                    for (int i = 3; i < args.length; i++) {
                        builder.append(ChatColor.translateAlternateColorCodes('&', args[i]));
                        if (i < args.length - 1) {
                            builder.append(" ");
                        }
                    }

                    // Line numbers are 1-based; a non-number lands in the catch below. With three
                    // lines, "/holo set x 3 hi" changes index 2, while 0 or 4 is rejected.
                    int index = Integer.parseInt(args[2]);

                    if (index <= 0 || index > hologram.getLines().size()) {
                        sender.sendMessage("§cОшибка, строчки под таким номером не существует!");
                        // This break leaves the whole switch, so nothing is changed or saved.
                        break;
                    }

                    hologram.modifyLine(index - 1, ChatColor.translateAlternateColorCodes('&', builder.toString()));

                    config = MoonHologramPlugin.getInstance().getConfig();
                    lines = config.getStringList("Holograms." + args[1].toLowerCase() + ".Lines");
                    // The config entry is replaced with the line as the hologram returns it after
                    // modifyLine, at the same 0-based position.
                    lines.set(index - 1, hologram.getLine(index - 1));
                    config.set("Holograms." + args[1].toLowerCase() + ".Lines", lines);

                    MoonHologramPlugin.getInstance().saveConfig();

                    sender.sendMessage("§6MoonHologram §8| §fСтрока успешно изменена!");
                } catch (NumberFormatException e) {
                    sender.sendMessage("§cОшибка, аргумент '" + args[2] + "' не является числом!");
                }

                break;

            case "delete":
            case "deleteline":
            case "delline":
            case "remline":
            case "removeline":
            case "remove":

                // Only the name is required; a third argument switches to removing a single line
                // instead of the whole hologram.
                if (args.length < 2) {
                    sender.sendMessage("§cОшибка, пишите - /holo remove <имя> <номер строки>");
                    break;
                }

                hologram = HologramUtil.getHologram(args[1].toLowerCase());
                if (hologram == null) {
                    sender.sendMessage("§cОшибка, данная голограмма не существует!");
                    break;
                }

                // With a line number only that line goes.
                if (args.length > 2) {
                    try {
                        int index = Integer.parseInt(args[2]);

                        // The same 1-based range check as in set; with two lines only 1 and 2
                        // pass.
                        if (index <= 0 || index > hologram.getLines().size()) {
                            sender.sendMessage("§cОшибка, строчки под таким номером не существует!");
                            break;
                        }

                        hologram.removeLine(index - 1);

                        config = MoonHologramPlugin.getInstance().getConfig();
                        lines = config.getStringList("Holograms." + args[1].toLowerCase() + ".Lines");
                        // index - 1 is an int, so List.remove(int) drops the entry at that
                        // position, matching the line removed from the hologram.
                        lines.remove(index - 1);
                        config.set("Holograms." + args[1].toLowerCase() + ".Lines", lines);

                        MoonHologramPlugin.getInstance().saveConfig();

                        sender.sendMessage("§6MoonHologram §8| §fСтрока успешно удалена!");
                    } catch (NumberFormatException e) {
                        sender.sendMessage("§cОшибка, аргумент '" + args[2] + "' не является числом!");
                    }
                    break;
                }

                // Without a line number the hologram is despawned, its entire config section
                // cleared by setting it to null, the file saved, and the name dropped from the
                // registry.
                hologram.remove();

                config = MoonHologramPlugin.getInstance().getConfig();
                config.set("Holograms." + args[1].toLowerCase(), null);
                MoonHologramPlugin.getInstance().saveConfig();
                HologramUtil.removeHologram(args[1]);

                sender.sendMessage("§6MoonHologram §8| §fГолограмма §e" + args[1] + " §fуспешно удалена!");

                break;

            case "tp":
            case "teleport":

                // Teleporting needs a player to move.
                if (!(sender instanceof Player)) {
                    sender.sendMessage(ChatColor.RED + "This command only for players!");
                    return true;
                }

                player = (Player) sender;

                if (args.length < 2) {
                    sender.sendMessage("§cОшибка, пишите - /holo tp <имя>");
                    break;
                }

                hologram = HologramUtil.getHologram(args[1].toLowerCase());
                if (hologram == null) {
                    sender.sendMessage("§cОшибка, данная голограмма не существует!");
                    break;
                }

                // Adding one block undoes the one-block drop applied by create and move.
                player.teleport(hologram.getLocation().clone().add(0, 1, 0));

                sender.sendMessage("§6MoonHologram §8| §fВы были телепортирован на локацию голограммы");

                break;

            case "move":
            case "movehere":

                // Moving needs a player because the new spot comes from the sender's position.
                if (!(sender instanceof Player)) {
                    sender.sendMessage(ChatColor.RED + "This command only for players!");
                    return true;
                }

                player = (Player) sender;

                if (args.length < 2) {
                    sender.sendMessage("§cОшибка, пишите - /holo move <имя>");
                    break;
                }

                hologram = HologramUtil.getHologram(args[1].toLowerCase());
                if (hologram == null) {
                    sender.sendMessage("§cОшибка, данная голограмма не существует!");
                    break;
                }

                // The new spot is one block below the player, the same offset create uses, and is
                // saved so the move persists.
                Location myLocation = player.getLocation().clone().subtract(0, 1, 0);

                hologram.teleport(myLocation);

                config = MoonHologramPlugin.getInstance().getConfig();
                config.set("Holograms." + args[1].toLowerCase() + ".Location", LocationUtil.fromLocation(myLocation, false));
                MoonHologramPlugin.getInstance().saveConfig();

                sender.sendMessage("§6MoonHologram §8| §fВы успешно телепортировали голограмму к себе!");

                break;

            case "reload":

                // Every registered hologram has its animation stopped, is despawned and is
                // unregistered before the file is reread, so none stays behind from the old
                // config.
                for (ElbetixHologram hl : HologramUtil.getHolograms()) {
                    hl.removeAnimation(); hl.remove(); HologramUtil.removeHologram(hl.getName());
                }
                // The config is reloaded from disk before reloadHolograms runs, so holograms are
                // rebuilt from the current file.
                MoonHologramPlugin.getInstance().reloadConfig();
                HologramUtil.reloadHolograms(true);

                sender.sendMessage("§6MoonHologram §8| §fПлагин успешно перезагружен!");
                break;

            // An unrecognised subcommand gets the help text, which here also lists line removal.
            default:
                sender.sendMessage("§6MoonHologram §8| §fПомощь по командам:\n" +
                        "§6* §fСоздать голограмму - §e/holo create <имя> <первая строка>\n" +
                        "§6* §fДобавить строку - §e/holo add <имя> <строчка>\n" +
                        "§6* §fУдалить строку - §e/holo remove <имя> <номер строки>\n" +
                        "§6* §fИзменить строку - §e/holo set <имя> <номер строки> <новая строка>\n" +
                        "§6* §fТелепортироваться к голограмме - "
                        + "§e/holo tp <имя>\n" +
                        "§6* §fТелепортировать голограмму к себе - §e/holo move <имя>\n"
                        + "§6* §fПерезагрузить плагин - §e/holo reload");
                // False makes Bukkit also send the command's registered usage text.
                return false;
        }

        // Every branch that breaks out of the switch, error messages included, reports the command
        // as handled.
        return true;
    }
}
