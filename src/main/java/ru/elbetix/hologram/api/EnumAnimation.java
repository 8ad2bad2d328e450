/*
 * Animation kinds, each tied to a fixed numeric id.
 */
package ru.elbetix.hologram.api;

import lombok.Getter;

public enum EnumAnimation {
    UP_DOWN(0),
    RIGHT_LEFT(1),
    FORWARD_BACKWARD(2),
    CIRCLE(3);

    @Getter private int id;

    /**
     * Scans all constants for a matching id and returns null when none matches, for example
     * valueOf(4).
     */
    public static EnumAnimation valueOf(int id) {
        for (EnumAnimation animation : values()) {
            if (animation.id == id) {
                return animation;
            }
        }
        return null;
    }

    EnumAnimation(int id) {
        this.id = id;
    }
}
