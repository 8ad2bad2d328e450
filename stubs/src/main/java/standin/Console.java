/*
 * Loads the plugin class named in plugin.yml into an in-memory server with two worlds and one
 * player, then drives it from console lines. A line starting with a slash runs as a player
 * command, walk teleports, click sends an entity-use packet from the player, wait ticks every
 * scheduled task, and anything else runs as a console command. Messages and outgoing packets are
 * kept in lists and printed.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import lombok.SneakyThrows;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/** Stand-in for a Minecraft server with ProtocolLib and its console, as the README tells. */
public class Console implements Server, PluginManager, ProtocolManager, ConsoleCommandSender {

    private final Map<String, World> worlds = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final List<PacketAdapter> packetListeners = new ArrayList<>();
    @Getter private final List<BukkitRunnable> tasks = new ArrayList<>();
    @Getter private final List<String> messages = new ArrayList<>();
    @Getter private final JavaPlugin plugin;
    @Getter private final ConsolePlayer player;

    @SneakyThrows
    public Console(File pluginsFolder) {
        Bukkit.setServer(this);
        ProtocolLibrary.setProtocolManager(this);
        for (String name : new String[] {"world", "world_nether"}) {
            worlds.put(name, new ConsoleWorld(name));
        }
        PluginDescriptionFile description = new PluginDescriptionFile(Console.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.setDataFolder(new File(pluginsFolder, description.getName()));
        plugin.setEnabled(true);
        plugin.onEnable();

        player = new ConsolePlayer(new Location(getWorld("world"), 0.5, 64, 0.5));
        player.getWorld().getPlayers().add(player);
        callEvent(new PlayerJoinEvent(player));
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File("plugins"));
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            console.type(line.trim());
        }
    }

    public void type(String line) {
        String[] words = line.split(" ");
        switch (line.startsWith("/") ? "/" : words[0]) {
            case "/":
                dispatchCommand(player, line.substring(1));
                break;
            case "walk":
                player.teleport(new Location(words.length > 4 ? getWorld(words[4]) : player.getWorld(),
                        Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])));
                break;
            case "click":
                PacketContainer packet = new PacketContainer(PacketType.Play.Client.USE_ENTITY);
                packet.getIntegers().write(0, Integer.parseInt(words[1]));
                receiveClientPacket(player, packet);
                break;
            case "wait":
                for (int tick = 0; tick < Integer.parseInt(words[1]); tick++) {
                    new ArrayList<>(tasks).forEach(BukkitRunnable::tick);
                }
                break;
            default:
                dispatchCommand(this, line);
        }
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = plugin.isEnabled() ? plugin.getCommand(words[0].toLowerCase()) : null;
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public World getWorld(String name) {
        return worlds.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        print("[Console] ", message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    @Override
    @SneakyThrows
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    /**
     * Only clears the enabled flag, after which commands report as unknown; unlike Bukkit,
     * onDisable is not called and listeners stay registered.
     */
    @Override
    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }

    @Override
    public void addPacketListener(PacketListener listener) {
        packetListeners.add((PacketAdapter) listener);
    }

    @Override
    public void sendServerPacket(Player receiver, PacketContainer packet) {
        ((ConsolePlayer) receiver).getPackets().add(packet);
        print("[Player] <- ", packet.toString());
    }

    @Override
    public void receiveClientPacket(Player sender, PacketContainer packet) {
        for (PacketAdapter listener : packetListeners) {
            if (listener.getTypes().contains(packet.getType())) {
                listener.onPacketReceiving(new PacketEvent(sender, packet));
            }
        }
    }

    private static void print(String prefix, String message) {
        System.out.println(prefix + message.replace("\n", "\n" + prefix));
    }

    @Getter @RequiredArgsConstructor
    private static class ConsoleWorld implements World {

        private final String name;
        private final List<Player> players = new ArrayList<>();
    }

    @Getter
    public class ConsolePlayer implements Player {

        private final List<String> messages = new ArrayList<>();
        private final List<PacketContainer> packets = new ArrayList<>();
        private Location location;
        @Setter private boolean op = true;

        private ConsolePlayer(Location location) {
            this.location = location;
        }

        @Override
        public World getWorld() {
            return location.getWorld();
        }

        /**
         * Unlike Bukkit, no PlayerTeleportEvent is fired; only a change of world raises an event.
         */
        @Override
        public boolean teleport(Location location) {
            World from = getWorld();
            this.location = location;
            if (from != location.getWorld()) {
                from.getPlayers().remove(this);
                location.getWorld().getPlayers().add(this);
                callEvent(new PlayerChangedWorldEvent(this));
            }
            return true;
        }

        @Override
        public void sendMessage(String message) {
            messages.add(message);
            print("[Player] ", message);
        }

        @Override
        public boolean hasPermission(String name) {
            return op;
        }

        @Override
        public String getName() {
            return "Player";
        }
    }
}
