/*
 * Tracks cooldowns per key and player name as absolute end times; entries are replaced, never
 * removed.
 */
package ru.elbetix.hologram.utility;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public final class PlayerCooldownUtil {
    /**
     * End times in milliseconds by "key:player name"; read from the network thread.
     */
    private static final Map<String, Long> cooldowns = new ConcurrentHashMap<>();

    public static boolean hasCooldown(String key, Player player) {
        Long end = cooldowns.get(key + ":" + player.getName());
        // The end is exclusive: a put of 1000 at time 5000 stores 6000, so 5999 is still cooling
        // and 6000 is not.
        return end != null && end > System.currentTimeMillis();
    }

    public static void putCooldown(String key, Player player, long millis) {
        cooldowns.put(key + ":" + player.getName(), System.currentTimeMillis() + millis);
    }
}
