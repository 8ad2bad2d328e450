/*
 * Fakes an armor stand purely with ProtocolLib packets sent to whichever player list each call
 * receives, so callers decide who sees a change while the object keeps the newest name and
 * position. Construction takes the next id from a shared counter and registers the entity in a
 * static id map, which lets a click on that id be traced back to it until remove() unregisters it.
 * spawn sends the spawn packet and then a metadata packet with the name and visibility flags.
 */
package ru.elbetix.hologram.api.protocol.entity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedWatchableObject;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * An armor stand that exists only as packets sent to the given players.
 */
public class ElbetixFakeEntity {

    // Far above the ids of the server's own entities.
    private static final AtomicInteger lastId = new AtomicInteger(1_000_000_000);
    // Read from the network thread by the click listener.
    private static final Map<Integer, ElbetixFakeEntity> entities = new ConcurrentHashMap<>();

    /**
     * The first entity gets 1,000,000,001; the counter is atomic, so entities built on different
     * threads get distinct ids.
     */
    private final int entityId = lastId.incrementAndGet();
    private final UUID uniqueId = UUID.randomUUID();
    private Location location;
    @Getter private String customName;
    @Getter @Setter private Consumer<Player> clickAction;

    public ElbetixFakeEntity(Location location, String customName) {
        this.location = location;
        this.customName = customName;
        entities.put(entityId, this);
    }

    /**
     * Null for any id not registered, such as the server's own entities or removed ones.
     */
    public static ElbetixFakeEntity getEntityById(int entityId) {
        return entities.get(entityId);
    }

    public void spawn(List<Player> players) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Server.SPAWN_ENTITY_LIVING);
        // 30 is the armor stand's type id in 1.12.2.
        packet.getIntegers().write(0, entityId).write(1, 30);
        packet.getUUIDs().write(0, uniqueId);
        send(players, writeLocation(packet));
        // Metadata follows at once, to the same players, with the stored name.
        setCustomName(customName, players);
    }

    public void setCustomName(String customName, List<Player> players) {
        // Stored even when no one is sent the packet, so a later spawn shows it.
        this.customName = customName;
        PacketContainer packet = new PacketContainer(PacketType.Play.Server.ENTITY_METADATA);
        packet.getIntegers().write(0, entityId);
        // 0: flags, 0x20 is invisible; 2: custom name; 3: name visible. The marker flag stays off so
        // that clicks reach it.
        packet.getWatchableCollectionModifier().write(0, Arrays.asList(new WrappedWatchableObject(0, (byte) 0x20),
                new WrappedWatchableObject(2, customName), new WrappedWatchableObject(3, true)));
        send(players, packet);
    }

    public void teleport(Location location, List<Player> players) {
        this.location = location;
        PacketContainer packet = new PacketContainer(PacketType.Play.Server.ENTITY_TELEPORT);
        packet.getIntegers().write(0, entityId);
        send(players, writeLocation(packet));
    }

    /**
     * Unregistered before sending, so it leaves the map even when the list is empty.
     */
    public void remove(List<Player> players) {
        entities.remove(entityId);
        PacketContainer packet = new PacketContainer(PacketType.Play.Server.ENTITY_DESTROY);
        packet.getIntegerArrays().write(0, new int[] {entityId});
        send(players, packet);
    }

    private PacketContainer writeLocation(PacketContainer packet) {
        packet.getDoubles().write(0, location.getX()).write(1, location.getY()).write(2, location.getZ());
        return packet;
    }

    private static void send(List<Player> players, PacketContainer packet) {
        // One container goes to every player in turn.
        players.forEach(player -> ProtocolLibrary.getProtocolManager().sendServerPacket(player, packet));
    }
}
