/*
 * Holds a hologram as an ordered list of fake armor-stand lines and turns each edit into packets
 * for the players of the base location's world, but only after spawn() sets the spawned flag;
 * before that, edits change state alone. Removing a line or teleporting recomputes every slot from
 * the base, so lower lines close up. The click action set last is copied onto all lines, present
 * and later ones.
 */
package ru.elbetix.hologram.api.hologram;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

import ru.elbetix.hologram.MoonHologramPlugin;
import ru.elbetix.hologram.api.EnumAnimation;
import ru.elbetix.hologram.api.protocol.entity.ElbetixFakeEntity;

/**
 * Lines of text, one fake armor stand each, the first at the location and each next 0.25 lower.
 */
public class ElbetixHologram {

    @Getter @Setter private String name;
    // Stays as saved while an animation moves the lines around it.
    @Getter private Location location;
    private final List<ElbetixFakeEntity> entities = new ArrayList<>();
    private Consumer<Player> clickAction;
    private BukkitRunnable animation;
    private boolean spawned;

    public ElbetixHologram(Location location) {
        this.location = location;
    }

    public List<String> getLines() {
        return entities.stream().map(ElbetixFakeEntity::getCustomName).collect(Collectors.toList());
    }

    public String getLine(int index) {
        return entities.get(index).getCustomName();
    }

    public void addLine(String line) {
        // Slot taken before adding: with two lines at y 63 the new one lands at 62.5.
        ElbetixFakeEntity entity = new ElbetixFakeEntity(lineLocation(entities.size()), line);
        entity.setClickAction(clickAction);
        entities.add(entity);
        entity.spawn(viewers());
    }

    public void modifyLine(int index, String line) {
        entities.get(index).setCustomName(line, viewers());
    }

    public void removeLine(int index) {
        entities.remove(index).remove(viewers());
        // Later lines move up a slot; the zero offset also drops any animation offset until the
        // next tick.
        moveLines(0, 0, 0);
    }

    public void setClickAction(Consumer<Player> clickAction) {
        this.clickAction = clickAction;
        entities.forEach(entity -> entity.setClickAction(clickAction));
    }

    public void spawn() {
        spawned = true;
        entities.forEach(entity -> entity.spawn(viewers()));
    }

    public void spawn(Player player) {
        // Ignores the spawned flag, so even an unspawned hologram is sent.
        entities.forEach(entity -> entity.spawn(Collections.singletonList(player)));
    }

    public void remove() {
        // Cancel first so the task sends no teleports for destroyed lines; spawned is cleared
        // last, or viewers() would be empty and no destroy packets would go out.
        removeAnimation();
        entities.forEach(entity -> entity.remove(viewers()));
        spawned = false;
    }

    public void teleport(Location location) {
        this.location = location;
        moveLines(0, 0, 0);
    }

    public void setAnimation(EnumAnimation type, int speed, double param1, double param2) {
        removeAnimation();
        animation = new BukkitRunnable() {
            private double angle;

            @Override
            public void run() {
                angle += speed * param2;
                double sin = param1 * Math.sin(Math.toRadians(angle));
                // CIRCLE draws a horizontal circle of radius param1; RIGHT_LEFT swings on x,
                // FORWARD_BACKWARD on z, and any other type adds no offset.
                double x = type == EnumAnimation.CIRCLE ? param1 * Math.cos(Math.toRadians(angle))
                        : type == EnumAnimation.RIGHT_LEFT ? sin : 0;
                double y = type == EnumAnimation.UP_DOWN ? sin : 0;
                double z = type == EnumAnimation.CIRCLE || type == EnumAnimation.FORWARD_BACKWARD ? sin : 0;
                moveLines(x, y, z);
            }
        };
        animation.runTaskTimer(MoonHologramPlugin.getInstance(), 0L, 1L);
    }

    public void removeAnimation() {
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
    }

    private void moveLines(double x, double y, double z) {
        List<Player> players = viewers();
        for (int i = 0; i < entities.size(); i++) {
            entities.get(i).teleport(lineLocation(i).add(x, y, z), players);
        }
    }

    private Location lineLocation(int index) {
        // Cloned because subtract changes the Location in place; otherwise the base would sink on
        // every call.
        return location.clone().subtract(0, index * 0.25, 0);
    }

    private List<Player> viewers() {
        return spawned ? location.getWorld().getPlayers() : Collections.emptyList();
    }
}
