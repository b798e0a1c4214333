// Stand-in for the Bukkit API: the base class of a plug-in, with its description, commands and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements CommandExecutor {

    // Set by load() before the plug-in is constructed, so that its field initializers can use them.
    private static PluginDescriptionFile loadingDescription;
    private static File loadingDataFolder;

    private final PluginDescriptionFile description = loadingDescription;
    private final File configFile = new File(loadingDataFolder, "config.yml");
    private final Map<String, Command> commands = new HashMap<>();
    private FileConfiguration config;

    protected JavaPlugin() {
        this.description.getCommands().forEach((name, command) ->
                this.commands.put(name, new Command(command == null ? null : (String) command.get("usage"), this)));
    }

    public static JavaPlugin load(ClassLoader loader, File pluginsFolder) throws IOException, ReflectiveOperationException {
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            loadingDescription = new PluginDescriptionFile(in);
        }
        loadingDataFolder = new File(pluginsFolder, loadingDescription.getName());
        return Class.forName(loadingDescription.getMain(), true, loader).asSubclass(JavaPlugin.class)
                .getDeclaredConstructor().newInstance();
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    public PluginDescriptionFile getDescription() {
        return this.description;
    }

    public Command getCommand(String name) {
        return this.commands.get(name);
    }

    public FileConfiguration getConfig() {
        if (this.config == null) {
            this.reloadConfig();
        }
        return this.config;
    }

    public void saveConfig() {
        try {
            this.getConfig().save(this.configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Loads only the file on disk, whereas Bukkit also sets defaults from a config.yml packed in
     * the plug-in.
     */
    public void reloadConfig() {
        try {
            this.config = FileConfiguration.load(this.configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
