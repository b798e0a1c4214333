// Stand-in for the Bukkit API: runs a command; returning false shows the command's usage.
package org.bukkit.command;

public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
