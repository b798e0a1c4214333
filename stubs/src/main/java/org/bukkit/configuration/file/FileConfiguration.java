// Stand-in for the Bukkit API: a YAML file's values by dotted path, with defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    public class Options {

        private boolean copyDefaults;

        public Options copyDefaults(boolean value) {
            this.copyDefaults = value;
            return this;
        }
    }

    private final Map<String, Object> values;
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Options options = new Options();

    private FileConfiguration(Map<String, Object> values) {
        this.values = values == null ? new LinkedHashMap<>() : values;
    }

    public static FileConfiguration load(File file) throws IOException {
        if (!file.exists()) {
            return new FileConfiguration(null);
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return new FileConfiguration(new Yaml().load(reader));
        }
    }

    public void save(File file) throws IOException {
        if (this.options.copyDefaults) {
            this.defaults.forEach((path, value) -> {
                if (this.find(path) == null) {
                    this.set(path, value);
                }
            });
        }
        file.getParentFile().mkdirs();
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(dumperOptions).dump(this.values, writer);
        }
    }

    public void addDefault(String path, Object value) {
        this.defaults.put(path, value);
    }

    public Options options() {
        return this.options;
    }

    public String getString(String path) {
        Object value = this.get(path);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String path) {
        // A value that is present but not a number gives 0, where Bukkit falls back to the
        // default.
        return this.get(path) instanceof Number number ? number.intValue() : 0;
    }

    public boolean getBoolean(String path) {
        // Likewise, a present non-boolean value gives false here instead of Bukkit's default.
        return Boolean.TRUE.equals(this.get(path));
    }

    private Object get(String path) {
        Object value = this.find(path);
        return value != null ? value : this.defaults.get(path);
    }

    private Object find(String path) {
        Object value = this.values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private void set(String path, Object value) {
        Map<String, Object> section = this.values;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
        }
        section.put(keys[keys.length - 1], value);
    }
}
