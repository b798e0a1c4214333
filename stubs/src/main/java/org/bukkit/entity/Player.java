// Stand-in for the Bukkit API: a player on the server.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    void setPlayerListHeaderFooter(String header, String footer);

    void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);
}
