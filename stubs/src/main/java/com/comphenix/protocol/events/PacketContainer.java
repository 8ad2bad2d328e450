/*
 * Values live in lists per kind, made on first use, so any field fits any packet, unlike
 * ProtocolLib, which reads the real packet's fields.
 */
package com.comphenix.protocol.events;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

import lombok.Getter;

/** Stand-in for ProtocolLib. */
public class PacketContainer {

    @Getter private final PacketType type;
    private final Map<String, StructureModifier<?>> fields = new TreeMap<>();

    public PacketContainer(PacketType type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    private <T> StructureModifier<T> kind(String name) {
        return (StructureModifier<T>) fields.computeIfAbsent(name, key -> new StructureModifier<>());
    }

    public StructureModifier<Integer> getIntegers() {
        return kind("integers");
    }

    public StructureModifier<Double> getDoubles() {
        return kind("doubles");
    }

    public StructureModifier<UUID> getUUIDs() {
        return kind("uuids");
    }

    public StructureModifier<int[]> getIntegerArrays() {
        return kind("integerArrays");
    }

    public StructureModifier<List<WrappedWatchableObject>> getWatchableCollectionModifier() {
        return kind("watchables");
    }

    @Override
    public String toString() {
        return type + " " + fields;
    }
}
