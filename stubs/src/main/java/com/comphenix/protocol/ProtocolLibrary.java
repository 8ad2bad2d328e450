package com.comphenix.protocol;

import lombok.Getter;
import lombok.Setter;

/** Stand-in for ProtocolLib: the stand-in server sets the manager. */
public class ProtocolLibrary {

    @Getter @Setter private static ProtocolManager protocolManager;
}
