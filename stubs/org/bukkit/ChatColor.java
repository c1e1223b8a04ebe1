// Bukkit stand-in
package org.bukkit;

/**
 * Only three of Bukkit's colours.
 */
public enum ChatColor {
	GREEN, GOLD, RED;

	public String toString() {return "\u00a7" + "a6c".charAt(ordinal());}
}
