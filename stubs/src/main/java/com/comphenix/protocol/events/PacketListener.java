package com.comphenix.protocol.events;

/** Stand-in for ProtocolLib. */
public interface PacketListener {

    void onPacketReceiving(PacketEvent event);
}
