// Stand-in for the Bukkit API: the static entry to the running stand-in server.
package org.bukkit;

import java.util.Collection;
import java.util.Collections;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    /**
     * Each new Server replaces this; real Bukkit refuses a second server.
     */
    static Server server;

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }

    public static Collection<Player> getOnlinePlayers() {
        return Collections.unmodifiableList(server.online);
    }

    public static int getMaxPlayers() {
        return server.maxPlayers;
    }
}
