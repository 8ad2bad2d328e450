/*
 * Exercises the plugin end to end: each test writes config.yml into a fresh temporary plugins
 * folder, starts a Console over it, types chat and console lines, and checks the messages and
 * packets the player got and the file the plugin saved. Packets print as type plus field lists, so
 * "2=§aone" is a custom-name entry with its color code translated.
 */
package ru.elbetix.hologram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import lombok.SneakyThrows;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.elbetix.hologram.api.hologram.ElbetixHologram;
import ru.elbetix.hologram.utility.HologramUtil;
import standin.Console;

class MoonHologramTest {

    /**
     * One hologram a: two lines, the first with an & color code, animation off and one click
     * action that adds a line.
     */
    static final String SAVED = "config-version: '1.0'\nHolograms:\n  a:\n    Location: world;0.5;63.0;0.5\n"
            + "    Animation: {Allow: false}\n    ClickActions: [holo add a clicked]\n    Lines: ['&aone', two]\n";

    @TempDir File plugins;
    Console console;

    @BeforeEach
    void clearRegistry() {
        HologramUtil.getHolograms().forEach(hologram -> HologramUtil.removeHologram(hologram.getName()));
    }

    @SneakyThrows
    void write(String config) {
        new File(plugins, "MoonHologram").mkdirs();
        Files.write(new File(plugins, "MoonHologram/config.yml").toPath(), config.getBytes("UTF-8"));
    }

    void start(String config) {
        write(config);
        console = new Console(plugins);
    }

    String type(String... lines) {
        // Clears the lists the player records into, so the result shows only what these lines
        // caused, as "[messages] [packets]", or "[] []" for nothing.
        List<?> messages = console.getPlayer().getMessages(), packets = console.getPlayer().getPackets();
        messages.clear();
        packets.clear();
        Arrays.stream(lines).forEach(console::type);
        return messages + " " + packets;
    }

    @SneakyThrows
    FileConfiguration config() {
        return FileConfiguration.load(new File(plugins, "MoonHologram/config.yml"));
    }

    @Test
    void startLoadsSavedHolograms() {
        start(SAVED);
        assertTrue(console.getMessages().contains("§a[MoonHologram] Hologram 'a' has been loaded."));
        assertTrue(console.getPlayer().getPackets().toString().contains("2=§aone"));
    }

    @Test
    void startRefusesOtherConfigVersion() {
        start("config-version: '0.9'\n");
        assertEquals("§cconfig-version does not match the version of the plugin", console.getMessages().get(0));
        // Expects no /holo command when the version differs.
        assertTrue(type("/holo").startsWith("[Unknown command."));
    }

    @Test
    void helpUsageAndPermission() {
        start(SAVED);
        assertTrue(type("/holo").contains("/holo create <имя> <первая строка>"));
        assertTrue(type("/holo x").endsWith("§e/holo reload, /holo [create|add|set|remove|tp|move|reload]] []"));
        console.getPlayer().setOp(false);
        // Without op only the permission message comes, and no packets.
        assertEquals("[§cУ Вас недостаточно прав!] []", type("/holo"));
    }

    @Test
    void createShowsAndSavesHologram() {
        // No file is written first, so the expected save shows the defaults, under the lower-cased
        // name.
        console = new Console(plugins);
        String received = type("/holo create Test &aHello world");
        assertTrue(received.contains("SPAWN_ENTITY_LIVING {doubles=[0.5, 63.0, 0.5]") && received.contains("2=§aHello world"));
        assertEquals("{Location=world;0.5;63.0;0.5, Animation={Allow=false, Type=0, Param1=1.0, Param2=1.0, Speed=1}, "
                + "ClickActions=[donate], Lines=[&aHello world]}", config().getString("Holograms.test"));

        // Without a slash the line comes from the console, which create refuses.
        console.type("holo create a b");
        assertEquals("§cThis command only for players!", console.getMessages().get(0));
        assertTrue(type("/holo create a").startsWith("[§cОшибка, пишите"));
        // Names clash regardless of case.
        assertTrue(type("/holo create TEST b").startsWith("[§cОшибка, данная голограмма уже существует!"));
    }

    @Test
    void addAppendsLine() {
        start(SAVED);
        // Third slot: 63 - 2·0.25 = 62.5.
        assertTrue(type("/holo add a three words").contains("doubles=[0.5, 62.5, 0.5]"));
        assertEquals(Arrays.asList("&aone", "two", "three words"), config().getStringList("Holograms.a.Lines"));
    }

    @Test
    void setChangesLineAndRefusesBadNumbers() {
        start(SAVED);
        assertTrue(type("/holo set a 2 &bnew").contains("ENTITY_METADATA"));
        // Numbers count from 1, and the new line is saved with its color code translated.
        assertEquals(Arrays.asList("&aone", "§bnew"), config().getStringList("Holograms.a.Lines"));
        assertTrue(type("/holo set a x y").startsWith("[§cОшибка, аргумент 'x' не является числом!"));
        // Both ends are out of range for two lines: two errors, no packets.
        assertTrue(type("/holo set a 0 y", "/holo set a 3 y").matches("\\[(§cОшибка, строчки под таким .*){2}\\[]"));
        assertTrue(type("/holo set b 1 y").startsWith("[§cОшибка, данная голограмма не существует!"));
    }

    @Test
    void removeDropsHologram() {
        start(SAVED);
        assertTrue(type("/holo removeline a 1").contains("ENTITY_TELEPORT"));
        assertEquals("[two]", config().getString("Holograms.a.Lines"));
        // Names are matched regardless of case here too.
        assertTrue(type("/holo remove A").contains("ENTITY_DESTROY"));
        assertEquals("{}", config().getString("Holograms"));
        assertTrue(HologramUtil.getHolograms().isEmpty());
    }

    @Test
    void tpAndMove() {
        start(SAVED);
        type("walk 5 70 5", "/holo tp a");
        // Expects the player one block above the hologram's y of 63.
        assertEquals(64.0, console.getPlayer().getLocation().getY());
        // Expects move to set the hologram one block below the player.
        assertTrue(type("walk 5 70 5", "/holo move a").contains("ENTITY_TELEPORT {doubles=[5.0, 69.0, 5.0]"));
        assertEquals("world;5.0;69.0;5.0", config().getString("Holograms.a.Location"));
    }

    @Test
    void reloadRebuildsFromFile() {
        start(SAVED);
        write(SAVED.replace("two", "three"));
        String received = type("holo reload");
        // Old entities are destroyed before the reread lines are sent.
        assertTrue(received.indexOf("ENTITY_DESTROY") < received.indexOf("2=three"));
    }

    @Test
    void clickRunsActionsOncePerSecond() {
        start(SAVED);
        // The first packet since start is the top line's spawn; integer 0 is its id.
        int entityId = console.getPlayer().getPackets().get(0).getIntegers().read(0);
        assertTrue(type("click " + entityId).contains("2=clicked"));
        // A second click within the cooldown and a click on an unregistered id do nothing.
        assertEquals("[] []", type("click " + entityId, "click 12"));
    }

    @Test
    void animationMovesLines() {
        // Type 7 runs as UP_DOWN and speed 20 as 16: y = 63 + 2 * sin(16 * 1.5 degrees).
        start(SAVED.replace("Allow: false", "Allow: true, Type: 7, Speed: 20, Param1: 2.0, Param2: 1.5"));
        // sin 24° ≈ 0.40674, so y ≈ 63 + 0.81347.
        assertTrue(type("wait 1").contains("ENTITY_TELEPORT {doubles=[0.5, 63.81347"));
    }

    @Test
    void updateTaskShowsAgainAndLoadsNewEntries() {
        start(SAVED);
        // Changes only the loaded config, not the file.
        console.getPlugin().getConfig().set("Holograms.b.Location", "world;1.0;63.0;1.0");
        console.getPlugin().getConfig().set("Holograms.b.Lines", Arrays.asList("bee"));
        // After one tick a periodic task resends a and loads b from the config, without a console
        // message.
        assertTrue(type("wait 1").matches(".*2=§aone.*2=bee.*"));
        assertEquals(1, console.getMessages().size());
        // The next run comes 1200 ticks after the first.
        assertEquals("[] []", type("wait 1199"));
        assertTrue(type("wait 1").contains("2=bee"));
    }

    @Test
    void worldChangeShowsThatWorldsHolograms() {
        start(SAVED);
        // The nether has no holograms; returning sends a's lines again.
        assertEquals("[] []", type("walk 0 64 0 world_nether"));
        assertTrue(type("walk 0 64 0 world").contains("2=§aone"));
    }

    @Test
    void callsForOtherPlugins() {
        start(SAVED);
        ElbetixHologram hologram = new ElbetixHologram(new Location(Bukkit.getWorld("world"), 1, 2, 3));
        hologram.setName("api");
        hologram.addLine("line");
        hologram.spawn();
        // Registered as API and found as Api, so keys ignore case; the world then holds a and this
        // one.
        HologramUtil.putHologram("API", hologram);
        assertTrue(console.getPlayer().getPackets().toString().contains("2=line"));
        assertEquals(hologram, HologramUtil.getHologram("Api"));
        assertEquals(2, HologramUtil.getHolograms(Bukkit.getWorld("world")).size());
    }
}
