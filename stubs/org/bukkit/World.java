// Bukkit stand-in
package org.bukkit;

public class World {
	private final String name;
	private Location spawn = new Location(this, 0, 64, 0, 0, 0);

	public World(String name) {this.name = name;}
	public String getName() {return name;}
	public Location getSpawnLocation() {return spawn;}
	/**
	 * Returns nothing; Bukkit's version returns a boolean.
	 */
	public void setSpawnLocation(int x, int y, int z) {spawn = new Location(this, x, y, z, 0, 0);}
}
