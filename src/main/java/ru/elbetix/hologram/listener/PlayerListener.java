/*
 * Sends the lines of every hologram in a player's current world to that player alone on join and
 * on world change, as packet-only entities reach no one unsent; holograms in other worlds are
 * skipped.
 */
package ru.elbetix.hologram.listener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;

import ru.elbetix.hologram.utility.HologramUtil;

public class PlayerListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        showHolograms(event.getPlayer());
    }

    @EventHandler
    public void onChangedWorld(PlayerChangedWorldEvent event) {
        showHolograms(event.getPlayer());
    }

    private void showHolograms(Player player) {
        HologramUtil.getHolograms(player.getWorld()).forEach(hologram -> hologram.spawn(player));
    }
}
