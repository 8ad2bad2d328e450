package com.comphenix.protocol.events;

import java.util.Arrays;
import java.util.List;

import com.comphenix.protocol.PacketType;

import lombok.Getter;

import org.bukkit.plugin.Plugin;

/** Stand-in for ProtocolLib. */
public abstract class PacketAdapter implements PacketListener {

    @Getter private final List<PacketType> types;

    /**
     * Drops the plugin, which ProtocolLib's adapter keeps.
     */
    public PacketAdapter(Plugin plugin, PacketType... types) {
        this.types = Arrays.asList(types);
    }
}
