/*
 * A setter exists here, which ProtocolLib lacks.
 */
package com.comphenix.protocol;

import lombok.Getter;
import lombok.Setter;

/** Stand-in for ProtocolLib. */
public class ProtocolLibrary {

    @Getter @Setter private static ProtocolManager protocolManager;
}
