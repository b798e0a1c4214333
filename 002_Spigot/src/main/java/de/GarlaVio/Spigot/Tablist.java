/*
 * Shows a configurable tab-list header and footer, and optionally a title, when players join.
 * onEnable writes default values into the plugin config and registers this class as both the join
 * listener and the tabreload command handler. On each join, onJoin reads the config, resolves
 * color codes and placeholders, and hands the text to TablistAPI and TitleAPI. The reload command
 * rereads the config file, so later joins use the edited values.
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
import org.bukkit.plugin.java.JavaPlugin;

public class Tablist extends JavaPlugin implements Listener {
	
	/**
	 * Used only in onEnable to register defaults; onJoin reads through getConfig() on every join,
	 * so it sees values loaded by the reload command.
	 */
	private FileConfiguration configuration = getConfig();
	
	@Override
	public void onEnable() {	
		
		// addDefault only supplies values for missing keys, so entries a server owner has already
		// edited in config.yml are kept.
		this.configuration.addDefault("HeaderAndFooter.Header", " \n&4YourNetwork.example &8- &7your network &8>> &f%online%&8/&f%maxplayers%\n&7Welcome %player%!\n ");
		this.configuration.addDefault("HeaderAndFooter.Footer", " \n&7TeamSpeak &8>> &ets.yournetwork.example\n&7Homepage &8>> &7www.yournetwork.example \n ");
		this.configuration.addDefault("Title.Enable", true);
		this.configuration.addDefault("Title.Title", "&6Welcome");
		this.configuration.addDefault("Title.SubTitle", "&cto yourserver.example");
		this.configuration.addDefault("Title.FadeIn", 5);
		this.configuration.addDefault("Title.FadeOut", 5);
		this.configuration.addDefault("Title.Stay", 20);
		// copyDefaults must be set before saveConfig, or the saved file would lack the default
		// keys.
		this.configuration.options().copyDefaults(true);
		this.saveConfig();
		
		Bukkit.getPluginManager().registerEvents(this, this);
		// Needs tabreload declared in plugin.yml for getCommand to find it.
		getCommand("tabreload").setExecutor(this);
		Bukkit.getConsoleSender().sendMessage("[]===========[ TablistSystem ]===========[]");
		Bukkit.getConsoleSender().sendMessage("[] §aThis Plugin was successfully activated.");
		Bukkit.getConsoleSender().sendMessage("[] §aAuthor: PluginDev.");
		Bukkit.getConsoleSender().sendMessage("[] §aVersion: " + this.getDescription().getVersion() + ".");
		Bukkit.getConsoleSender().sendMessage("[]===========[ TablistSystem ]===========[]");
	}
	
	@Override
	public void onDisable() {
		Bukkit.getConsoleSender().sendMessage("[]===========[ TablistSystem ]===========[]");
		Bukkit.getConsoleSender().sendMessage("[] §cThis Plugin was successfully deactivated.");
		Bukkit.getConsoleSender().sendMessage("[] §cAuthor: PluginDev.");
		Bukkit.getConsoleSender().sendMessage("[] §cVersion: " + this.getDescription().getVersion() + ".");
		Bukkit.getConsoleSender().sendMessage("[]===========[ TablistSystem ]===========[]");
	}
	
	/**
	 * Umlaut pairs are replaced before %player%, so a player name containing "ae", "ue" or "oe"
	 * is shown as it is.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		// Color codes, placeholders and umlaut transcriptions are resolved here
		String header = this.getConfig().getString("HeaderAndFooter.Header")
				.replaceAll("&", "§")
				.replaceAll("%online%", "" + Bukkit.getOnlinePlayers().size())
				.replaceAll("%maxplayers%", "" + Bukkit.getMaxPlayers())
				.replaceAll("ae", "ä")
				.replaceAll("ue", "ü")
				.replaceAll("oe", "ö")
				.replaceAll("Ae", "Ä")
				.replaceAll("Ue", "Ü")
				.replaceAll("Oe", "Ö");
		// Built exactly like the header; "&" has no regex meaning, so "&7Hi" simply becomes
		// "§7Hi".
		String footer = this.getConfig().getString("HeaderAndFooter.Footer")
				.replaceAll("&", "§")
				.replaceAll("%online%", "" + Bukkit.getOnlinePlayers().size())
				.replaceAll("%maxplayers%", "" + Bukkit.getMaxPlayers())
				.replaceAll("ae", "ä")
				.replaceAll("ue", "ü")
				.replaceAll("oe", "ö")
				.replaceAll("Ae", "Ä")
				.replaceAll("Ue", "Ü")
				.replaceAll("Oe", "Ö");
		// Titles get no %online% or %maxplayers% substitution, only %player% when sent.
		String Title = this.getConfig().getString("Title.Title")
				.replaceAll("&", "§")
				.replaceAll("ae", "ä")
				.replaceAll("ue", "ü")
				.replaceAll("oe", "ö")
				.replaceAll("Ae", "Ä")
				.replaceAll("Ue", "Ü")
				.replaceAll("Oe", "Ö");
		String SubTitle = this.getConfig().getString("Title.SubTitle")
				.replaceAll("&", "§")
				.replaceAll("ae", "ä")
				.replaceAll("ue", "ü")
				.replaceAll("oe", "ö")
				.replaceAll("Ae", "Ä")
				.replaceAll("Ue", "Ü")
				.replaceAll("Oe", "Ö");
		// Read as plain ints and passed to TitleAPI unchanged.
		int Stay = this.getConfig().getInt("Title.Stay");
		int FadeIn = this.getConfig().getInt("Title.FadeIn");
		int FadeOut = this.getConfig().getInt("Title.FadeOut");
		
		// Every online player gets the header rebuilt for this join, so %online% stays current for
		// all, and %player% shows each receiver's own name.
		for(Player all : Bukkit.getOnlinePlayers()) {
			TablistAPI.sendTablist(all, header.replaceAll("%player%", all.getName()), footer.replaceAll("%player%", all.getName()));
		}
		
		// The title goes only to the joining player, while the tab list above goes to everyone.
		if(this.getConfig().getBoolean("Title.Enable")) {
			// Argument order is fade-in, stay, fade-out, not the order in which the values were
			// read.
			TitleAPI.sendFullTitle(event.getPlayer(), FadeIn, Stay, FadeOut, Title.replaceAll("%player%", event.getPlayer().getName()), SubTitle.replaceAll("%player%", event.getPlayer().getName()));
		}
		
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Either the tablist.reload permission or operator status is enough.
		if(sender.hasPermission("tablist.reload") || sender.isOp()) {
			// Players already online keep their current tab list until the next join rebuilds it.
			this.reloadConfig();
			sender.sendMessage("§8[§eTablist§8] §7Config was successfully reloaded.");
		} else {
			sender.sendMessage("§8[§eTablist§8] §7You don't have permissions to execute this command.");
		}
		// Returns true even when permission is denied, so the sender never sees a usage message.
		return true;
	}
	
}
