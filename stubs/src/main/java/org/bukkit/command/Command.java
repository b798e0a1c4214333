// Stand-in for the Bukkit API: a command declared in plugin.yml.
package org.bukkit.command;

public class Command {

    private final String usage;
    private CommandExecutor executor;

    public Command(String usage, CommandExecutor executor) {
        this.usage = usage;
        this.executor = executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Skips the plugin.yml permission check that Bukkit's PluginCommand makes first.
     */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!this.executor.onCommand(sender, this, label, args) && this.usage != null) {
            sender.sendMessage(this.usage.replace("<command>", label));
        }
    }
}
