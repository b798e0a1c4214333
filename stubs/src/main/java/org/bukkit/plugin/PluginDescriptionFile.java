// Stand-in for the Bukkit API: what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    private final Map<String, Object> values;

    /**
     * Missing keys read as the text null here, whereas Bukkit rejects such a file.
     */
    public PluginDescriptionFile(InputStream in) {
        this.values = new Yaml().load(in);
    }

    public String getName() {
        return String.valueOf(this.values.get("name"));
    }

    public String getVersion() {
        return String.valueOf(this.values.get("version"));
    }

    public String getMain() {
        return String.valueOf(this.values.get("main"));
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) this.values.getOrDefault("commands", Map.of());
    }
}
