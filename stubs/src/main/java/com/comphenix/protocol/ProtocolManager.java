/*
 * Only three of ProtocolLib's methods.
 */
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketListener;

import org.bukkit.entity.Player;

/** Stand-in for ProtocolLib. */
public interface ProtocolManager {

    void addPacketListener(PacketListener listener);

    void sendServerPacket(Player receiver, PacketContainer packet);

    void receiveClientPacket(Player sender, PacketContainer packet);
}
