/*
 * Six animation kinds a fake entity can play.
 */
package ru.elbetix.hologram.api.protocol.entity.animation;

public enum FakeEntityAnimation {
    SWING_MAIN_HAND,
    TAKE_DAMAGE,
    LEAVE_BED,
    SWING_OFF_HAND,
    CRITICAL_EFFECT,
    MAGIC_CRITICAL_EFFECT
}
