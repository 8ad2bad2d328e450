/*
 * No equals or hashCode here, unlike Bukkit's Location, so equal coordinates compare unequal.
 */
package org.bukkit;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.SneakyThrows;

/** Stand-in for the Bukkit server API. */
@Getter @AllArgsConstructor
public class Location implements Cloneable {

    private World world;
    private double x, y, z;
    private float yaw, pitch;

    public Location(World world, double x, double y, double z) {
        this(world, x, y, z, 0, 0);
    }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Location subtract(double x, double y, double z) {
        return add(-x, -y, -z);
    }

    @Override @SneakyThrows
    public Location clone() {
        return (Location) super.clone();
    }
}
