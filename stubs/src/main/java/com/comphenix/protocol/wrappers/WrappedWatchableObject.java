package com.comphenix.protocol.wrappers;

import lombok.AllArgsConstructor;

/** Stand-in for ProtocolLib. */
@AllArgsConstructor
public class WrappedWatchableObject {

    /**
     * Unlike ProtocolLib's class, this stub offers no getters for index or value.
     */
    private final int index;
    private final Object value;

    @Override
    public String toString() {
        return index + "=" + value;
    }
}
