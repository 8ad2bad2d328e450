package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import lombok.Getter;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for the Bukkit server API. */
@Getter
public class PluginDescriptionFile {

    private final String name;
    private final String version;
    private final String main;
    private final Map<String, Map<String, Object>> commands;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = new Yaml().load(stream);
        name = (String) map.get("name");
        // A missing version becomes the string "null"; Bukkit instead throws
        // InvalidDescriptionException.
        version = String.valueOf(map.get("version"));
        main = (String) map.get("main");
        commands = (Map<String, Map<String, Object>>) map.get("commands");
    }
}
