/*
 * Listens through ProtocolLib for client entity-use packets and runs the click action of the
 * matching fake entity. Each player is throttled by a shared cooldown key.
 */
package ru.elbetix.hologram.api.protocol.entity.listener;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import ru.elbetix.hologram.api.protocol.entity.ElbetixFakeEntity;
import ru.elbetix.hologram.utility.PlayerCooldownUtil;

public class FakeEntityClickListener extends PacketAdapter {

    public FakeEntityClickListener(Plugin plugin) {
        super(plugin, PacketType.Play.Client.USE_ENTITY);
    }

    @Override
    public void onPacketReceiving(PacketEvent event) {
        Player player = event.getPlayer();
        // Checked before the packet is read, so clicks during the cooldown are dropped entirely.
        if (PlayerCooldownUtil.hasCooldown("fake-entity_click", player)) {
            return;
        }

        // The packet's first integer field holds the target entity id, and ids with no fake entity
        // are ignored.
        Integer entityId = event.getPacket().getIntegers().read(0);
        ElbetixFakeEntity fakeEntity = ElbetixFakeEntity.getEntityById(entityId);
        if (fakeEntity == null) return;

        if (fakeEntity.getClickAction() != null) {
            fakeEntity.getClickAction().accept(player);
            // The cooldown starts only after an action runs, so clicks on entities without an
            // action never trigger it.
            PlayerCooldownUtil.putCooldown("fake-entity_click", player, 1000L);
        }
    }
}
