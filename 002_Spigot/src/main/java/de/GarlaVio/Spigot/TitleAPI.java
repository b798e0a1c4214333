/*
 * Sends a player a title and subtitle, reordering the timings for sendTitle.
 */
package de.GarlaVio.Spigot;

import org.bukkit.entity.Player;

public class TitleAPI {

	public static void sendFullTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subTitle) {
		player.sendTitle(title, subTitle, fadeIn, stay, fadeOut);
	}
}
