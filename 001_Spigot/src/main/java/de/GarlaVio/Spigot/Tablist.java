/*
 * Keeps a configurable tab-list header and footer on every online player and can show a title to
 * each joining player. onEnable writes default texts into the config file, then registers this
 * class both as the event listener and as the executor for tabreload. Joins, quits and that
 * command each read the current config again through getConfig(), turn the text into display
 * strings, and send them through TablistAPI. A join also sends the configured title through
 * TitleAPI to the player who joined, if the title is switched on.
 */
package de.GarlaVio.Spigot;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Tablist extends JavaPlugin implements Listener {

    /**
     * This field is set when the plugin object is created and is used only by onEnable to register
     * defaults. The handlers call getConfig() each time instead, so they see whatever reloadConfig
     * last loaded.
     */
    private FileConfiguration configuration = this.getConfig();

    public void onEnable() {
        this.configuration.addDefault("HeaderAndFooter.Header", " \n"
                + "&4ServerNetwork.com &8- &7your network &8>> &f%online%&8/&f%maxplayers%\n"
                + "&7Welcome %player%!\n "
        );

        this.configuration.addDefault("HeaderAndFooter.Footer", " \n"
                + "&7TeamSpeak &8>> &ets.servernetwork.com\n"
                + "&7Homepage &8>> &7www.servernetwork.com \n "
        );

        // Title.Enable is read in onJoin. When it is false, only the tab list is sent on a join.
        this.configuration.addDefault("Title.Enable", true);

        this.configuration.addDefault("Title.Title", "&6Welcome");

        this.configuration.addDefault("Title.SubTitle", "&cto servername.com");

        // These three numbers are passed straight to TitleAPI in the order FadeIn, Stay, FadeOut.
        // The config keys are listed in a different order from that call.
        this.configuration.addDefault("Title.FadeIn", 5);
        this.configuration.addDefault("Title.FadeOut", 5);
        this.configuration.addDefault("Title.Stay", 20);

        // With copyDefaults on, saveConfig writes into config.yml any key that is missing there
        // and keeps values the file already has. A fresh server gets the full default file this
        // way.
        this.configuration.options().copyDefaults(true);
        this.saveConfig();

        Bukkit.getPluginManager().registerEvents(this, this);
        // getCommand looks up the name in the plugin's own plugin.yml, so tabreload has to be
        // declared there for this line to find it.
        this.getCommand("tabreload").setExecutor(this);

        Bukkit.getConsoleSender().sendMessage("[]===========[ TablistSystem ]===========[]");
        Bukkit.getConsoleSender().sendMessage("[] §aThis Plugin was successfully activated.");
        Bukkit.getConsoleSender().sendMessage("[] §aAuthor: ExampleDev.");
        Bukkit.getConsoleSender().sendMessage("[] §aVersion: " + this.getDescription().getVersion() + ".");
        Bukkit.getConsoleSender().sendMessage("[]===========[ TablistSystem ]===========[]");
    }

    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage("[]===========[ TablistSystem ]===========[]");
        Bukkit.getConsoleSender().sendMessage("[] §cThis Plugin was successfully deactivated.");
        Bukkit.getConsoleSender().sendMessage("[] §cAuthor: ExampleDev.");
        Bukkit.getConsoleSender().sendMessage("[] §cVersion: " + this.getDescription().getVersion() + ".");
        Bukkit.getConsoleSender().sendMessage("[]===========[ TablistSystem ]===========[]");
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // "&" becomes the color code sign, placeholders are filled and ae/ue/oe are turned into umlauts
        String header = this.getConfig().getString("HeaderAndFooter.Header").replaceAll("&", "§")
                .replaceAll("%online%",  String.valueOf(Bukkit.getOnlinePlayers().size()))
                .replaceAll("%maxplayers%",  String.valueOf(Bukkit.getMaxPlayers()))
                .replaceAll("ae", "ä")
                .replaceAll("ue", "ü")
                .replaceAll("oe", "ö")
                .replaceAll("Ae", "Ä")
                .replaceAll("Ue", "Ü")
                .replaceAll("Oe", "Ö");
        String footer = this.getConfig().getString("HeaderAndFooter.Footer").replaceAll("&", "§")
                .replaceAll("%online%",  String.valueOf(Bukkit.getOnlinePlayers().size()))
                .replaceAll("%maxplayers%",  String.valueOf(Bukkit.getMaxPlayers()))
                .replaceAll("ae", "ä")
                .replaceAll("ue", "ü")
                .replaceAll("oe", "ö")
                .replaceAll("Ae", "Ä")
                .replaceAll("Ue", "Ü")
                .replaceAll("Oe", "Ö");
        String Title = this.getConfig().getString("Title.Title").replaceAll("&", "§")
                .replaceAll("ae", "ä")
                .replaceAll("ue", "ü")
                .replaceAll("oe", "ö")
                .replaceAll("Ae", "Ä")
                .replaceAll("Ue", "Ü")
                .replaceAll("Oe", "Ö");
        String SubTitle = this.getConfig().getString("Title.SubTitle").replaceAll("&", "§")
                .replaceAll("ae", "ä")
                .replaceAll("ue", "ü")
                .replaceAll("oe", "ö")
                .replaceAll("Ae", "Ä")
                .replaceAll("Ue", "Ü")
                .replaceAll("Oe", "Ö");
        // The counts are read once per join, so every receiver in the loop below gets the same
        // title timing.
        int Stay = this.getConfig().getInt("Title.Stay");
        int FadeIn = this.getConfig().getInt("Title.FadeIn");
        int FadeOut = this.getConfig().getInt("Title.FadeOut");

        // Every online player gets the header, including the joining player, who is already
        // counted in %online%. %player% is each receiver's own name.
        for (Player all : Bukkit.getOnlinePlayers()) {
            TablistAPI.sendTablist(all, header.replaceAll("%player%", all.getName()), footer.replaceAll("%player%", all.getName()));
        }

        if (this.getConfig().getBoolean("Title.Enable")) {
            // Only the player who joined gets the title. Its %player% is filled with that player's
            // name, in the same way the tab list fills it for each receiver.
            TitleAPI.sendFullTitle(event.getPlayer(), FadeIn, Stay, FadeOut, Title.replaceAll("%player%", event.getPlayer().getName()), SubTitle.replaceAll("%player%", event.getPlayer().getName()));
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // The leaving player is still counted by getOnlinePlayers() during this event, so %online%
        // omits them.
        String header = this.getConfig().getString("HeaderAndFooter.Header").replaceAll("&", "§")
                .replaceAll("%online%",  String.valueOf(Bukkit.getOnlinePlayers().size() - 1))
                .replaceAll("%maxplayers%",  String.valueOf(Bukkit.getMaxPlayers()))
                .replaceAll("ae", "ä")
                .replaceAll("ue", "ü")
                .replaceAll("oe", "ö")
                .replaceAll("Ae", "Ä")
                .replaceAll("Ue", "Ü")
                .replaceAll("Oe", "Ö");
        String footer = this.getConfig().getString("HeaderAndFooter.Footer").replaceAll("&", "§")
                .replaceAll("%online%",  String.valueOf(Bukkit.getOnlinePlayers().size() - 1))
                .replaceAll("%maxplayers%",  String.valueOf(Bukkit.getMaxPlayers()))
                .replaceAll("ae", "ä")
                .replaceAll("ue", "ü")
                .replaceAll("oe", "ö")
                .replaceAll("Ae", "Ä")
                .replaceAll("Ue", "Ü")
                .replaceAll("Oe", "Ö");
        // This loop still includes the player who is leaving, so that player is sent the updated
        // tab list too.
        for (Player all : Bukkit.getOnlinePlayers()) {
            TablistAPI.sendTablist(all, header.replaceAll("%player%", all.getName()), footer.replaceAll("%player%", all.getName()));
        }
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player player = (Player) sender;
            // Either the tablist.reload permission or operator status lets the sender through. The
            // check is made only for players, because the outer if already sends every other
            // sender to return false.
            if (!sender.hasPermission("tablist.reload") && !sender.isOp()) {
                sender.sendMessage("§8[§eTablist§8] §7You don't have permissions to execute this command.");
            } else {
                // The file is reloaded first, so the tablist sent below already uses its new text.
                this.reloadConfig();
                // The text is built as in onJoin, but from the reloaded file. %online% counts all
                // players online at the moment the command runs.
                String header = this.getConfig().getString("HeaderAndFooter.Header").replaceAll("&", "§")
                        .replaceAll("%online%",  String.valueOf(Bukkit.getOnlinePlayers().size()))
                        .replaceAll("%maxplayers%",  String.valueOf(Bukkit.getMaxPlayers()))
                        .replaceAll("ae", "ä")
                        .replaceAll("ue", "ü")
                        .replaceAll("oe", "ö")
                        .replaceAll("Ae", "Ä")
                        .replaceAll("Ue", "Ü")
                        .replaceAll("Oe", "Ö");
                String footer = this.getConfig().getString("HeaderAndFooter.Footer").replaceAll("&", "§")
                        .replaceAll("%online%",  String.valueOf(Bukkit.getOnlinePlayers().size()))
                        .replaceAll("%maxplayers%",  String.valueOf(Bukkit.getMaxPlayers()))
                        .replaceAll("ae", "ä")
                        .replaceAll("ue", "ü")
                        .replaceAll("oe", "ö")
                        .replaceAll("Ae", "Ä")
                        .replaceAll("Ue", "Ü")
                        .replaceAll("Oe", "Ö");
                // Every online player gets the new header and footer at once, so a change to the
                // file shows without anyone having to join or leave.
                for (Player all : Bukkit.getOnlinePlayers()) {
                    TablistAPI.sendTablist(all, header.replaceAll("%player%", all.getName()), footer.replaceAll("%player%", all.getName()));
                }
                sender.sendMessage("§8[§eTablist§8] §7Config was successfully reloaded.");
            }
            // Returning true in both branches means a player never sees the usage text, even after
            // being refused.
            return true;
        }
        // Only the console gets here: it may not reload, and returning false makes Bukkit print
        // it the command's usage from plugin.yml alone.
        return false;
    }
}
