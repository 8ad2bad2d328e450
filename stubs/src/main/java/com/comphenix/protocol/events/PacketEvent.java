/*
 * Lacks ProtocolLib's cancelling.
 */
package com.comphenix.protocol.events;

import lombok.AllArgsConstructor;
import lombok.Getter;

import org.bukkit.entity.Player;

/** Stand-in for ProtocolLib. */
@Getter @AllArgsConstructor
public class PacketEvent {

    private final Player player;
    private final PacketContainer packet;
}
