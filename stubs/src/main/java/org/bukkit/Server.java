// Stand-in for the Bukkit server: loads one plug-in and lets people join, quit and type commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

    /** The console or a player: each thing it is shown is printed after its name, and kept in shown. */
    public static class Sender implements CommandSender {

        private final String name;
        boolean op;
        final Set<String> permissions = new HashSet<>();
        public final List<String> shown = new ArrayList<>();

        Sender(String name, boolean op) {
            this.name = name;
            this.op = op;
        }

        public String getName() {
            return this.name;
        }

        public void sendMessage(String message) {
            this.shown.add(message);
            System.out.println("[" + this.name + "] " + message);
        }

        public boolean hasPermission(String permission) {
            return this.op || this.permissions.contains(permission);
        }

        public boolean isOp() {
            return this.op;
        }
    }

    public static class ServerPlayer extends Sender implements Player {

        ServerPlayer(String name) {
            super(name, false);
        }

        /**
         * Records the header and footer as two shown messages instead of changing a tab list,
         * which lets tests read them.
         */
        public void setPlayerListHeaderFooter(String header, String footer) {
            this.sendMessage("header: " + header);
            this.sendMessage("footer: " + footer);
        }

        /**
         * Records the title as one text line, where Bukkit would display it on screen.
         */
        public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
            this.sendMessage("title: " + title + " | subtitle: " + subtitle
                    + " | fadeIn " + fadeIn + ", stay " + stay + ", fadeOut " + fadeOut);
        }
    }

    final PluginManager pluginManager = new PluginManager();
    public final Sender console = new Sender("CONSOLE", true);
    final List<Player> online = new ArrayList<>();
    private final Map<String, ServerPlayer> players = new HashMap<>();
    /**
     * Fixed at 20 unless a test sets it, rather than read from server settings.
     */
    public int maxPlayers = 20;
    private JavaPlugin plugin;

    public Server() {
        Bukkit.server = this;
    }

    public void enable(ClassLoader loader, File pluginsFolder) throws IOException, ReflectiveOperationException {
        this.plugin = JavaPlugin.load(loader, pluginsFolder);
        this.plugin.onEnable();
    }

    public void disable() {
        this.plugin.onDisable();
    }

    public ServerPlayer player(String name) {
        return this.players.computeIfAbsent(name, ServerPlayer::new);
    }

    /** One typed line: join NAME, quit NAME, op NAME, perm NAME NODE, NAME /command or /command. */
    public void type(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split("\\s+");
        ServerPlayer player = words.length > 1 && !words[1].startsWith("/") ? this.player(words[1]) : null;
        switch (words[0] + " " + words.length) {
            case "join 2" -> {
                if (!this.online.contains(player)) {
                    this.online.add(player);
                    this.pluginManager.callEvent(new PlayerJoinEvent(player));
                }
            }
            case "quit 2" -> {
                if (this.online.contains(player)) {
                    this.pluginManager.callEvent(new PlayerQuitEvent(player));
                    this.online.remove(player);
                }
            }
            case "op 2" -> player.op = true;
            case "perm 3" -> player.permissions.add(words[2]);
            default -> {
                if (words[0].startsWith("/")) {
                    this.command(this.console, words);
                } else if (words.length > 1 && words[1].startsWith("/") && this.online.contains(this.player(words[0]))) {
                    this.command(this.player(words[0]), Arrays.copyOfRange(words, 1, words.length));
                } else {
                    System.out.println("Not understood: " + line);
                }
            }
        }
    }

    private void command(Sender sender, String[] words) {
        String label = words[0].substring(1);
        Command command = this.plugin.getCommand(label);
        if (command == null) {
            // This reply to an unknown command differs from Bukkit's own message.
            sender.sendMessage("Unknown command: " + label);
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.enable(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader()),
                new File("plugins"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.type(line);
        }
        server.disable();
    }
}
