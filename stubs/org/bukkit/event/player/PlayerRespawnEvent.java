// Bukkit stand-in
package org.bukkit.event.player;

import org.bukkit.Location;

/**
 * Carries no player, unlike Bukkit's.
 */
public class PlayerRespawnEvent {
	private Location respawnLocation;

	public PlayerRespawnEvent(Location location) {respawnLocation = location;}
	public Location getRespawnLocation() {return respawnLocation;}
	public void setRespawnLocation(Location location) {respawnLocation = location;}
}
