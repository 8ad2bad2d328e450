/*
 * Five packet types, each only a name, where ProtocolLib's also carry protocol, sender and id.
 */
package com.comphenix.protocol;

import lombok.AllArgsConstructor;

/** Stand-in for ProtocolLib. */
@AllArgsConstructor
public class PacketType {

    private final String name;

    @Override
    public String toString() {
        return name;
    }

    public static class Play {

        public static class Server {
            public static final PacketType SPAWN_ENTITY_LIVING = new PacketType("SPAWN_ENTITY_LIVING");
            public static final PacketType ENTITY_METADATA = new PacketType("ENTITY_METADATA");
            public static final PacketType ENTITY_TELEPORT = new PacketType("ENTITY_TELEPORT");
            public static final PacketType ENTITY_DESTROY = new PacketType("ENTITY_DESTROY");
        }

        public static class Client {
            public static final PacketType USE_ENTITY = new PacketType("USE_ENTITY");
        }
    }
}
