package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for ProtocolLib. */
public class StructureModifier<T> {

    private final List<T> values = new ArrayList<>();

    public T read(int fieldIndex) {
        return values.get(fieldIndex);
    }

    /**
     * Pads with nulls to any index; ProtocolLib refuses indexes past the packet's fields.
     */
    public StructureModifier<T> write(int fieldIndex, T value) {
        while (values.size() <= fieldIndex) {
            values.add(null);
        }
        values.set(fieldIndex, value);
        return this;
    }

    @Override
    public String toString() {
        return Arrays.deepToString(values.toArray());
    }
}
