// Bukkit stand-in
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final List<String> permissions;
	private Location location;

	public Player(String name, List<String> permissions, Location location) {this.name = name; this.permissions = permissions; this.location = location;}
	public Location getLocation() {return location;}
	public boolean hasPermission(String permission) {return permissions.contains(permission);}
	public void sendMessage(String message) {System.out.println(name + ": " + message);}

	/**
	 * Prints a message and fires no PlayerTeleportEvent, unlike Bukkit's teleport.
	 */
	public void teleport(Location to) {
		location = to;
		sendMessage(to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " " + to.getZ());
	}
}
