/*
 * Passes a header and footer straight to the player's tab list.
 */
package de.GarlaVio.Spigot;

import org.bukkit.entity.Player;

public class TablistAPI {

    public static void sendTablist(Player player, String header, String footer) {
        player.setPlayerListHeaderFooter(header, footer);
    }
}
