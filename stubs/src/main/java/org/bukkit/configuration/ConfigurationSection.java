/*
 * A small part of Bukkit's ConfigurationSection.
 */
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

/** Stand-in for the Bukkit server API. */
public interface ConfigurationSection {

    Set<String> getKeys(boolean deep);

    String getString(String path);

    List<String> getStringList(String path);

    boolean getBoolean(String path);

    int getInt(String path);

    double getDouble(String path);

    ConfigurationSection getConfigurationSection(String path);

    void set(String path, Object value);
}
