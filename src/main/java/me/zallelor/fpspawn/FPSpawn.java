/*
 * Bukkit plugin that keeps one spawn location, loads it from the config on enable, replaces it
 * through /setspawn, and uses it for respawns and for /spawn. Players with the bypass permission
 * teleport at once; others get a countdown run by scheduled tasks and tracked in the shared
 * teleportSpawn map. Moving to another block removes the player from that map, which ends the
 * countdown.
 */
package me.zallelor.fpspawn;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class FPSpawn extends JavaPlugin implements Listener{
	
	/**
	 * A key is present only while a countdown runs: false during the count, true during the last
	 * delay before the teleport.
	 */
	public static HashMap<Player, Boolean> teleportSpawn = new HashMap<Player, Boolean>();
	
	public Location spawn;
	
	@Override
	public void onEnable(){
		getServer().getPluginManager().registerEvents(this, this);
		
		// Get saved spawn point, or default
		World w = getServer().getWorld(this.getConfig().getString("FPSpawn.World", getServer().getWorlds().get(0).getName()));
		if (w == null) w = getServer().getWorlds().get(0);
		Location l = w.getSpawnLocation();
		double x, y, z;
		float yaw, pitch;
		x = this.getConfig().getDouble("FPSpawn.X", l.getX());
		y = this.getConfig().getDouble("FPSpawn.Y", l.getY());
		z = this.getConfig().getDouble("FPSpawn.Z", l.getZ());
		yaw = (float) this.getConfig().getDouble("FPSpawn.Yaw", l.getYaw());
		pitch = (float) this.getConfig().getDouble("FPSpawn.Pitch", l.getPitch());
		
		// Set the actual world spawnpoint, and spawn 'object'
		w.setSpawnLocation((int)x, (int)y, (int)z);
		// Unlike the world spawn set above, which truncates toward zero (x -3.7 becomes -3), this
		// keeps the exact coordinates and the facing for respawns and /spawn.
		spawn = new Location(w, x, y, z, yaw, pitch);
	}
	
	@Override
	public void onDisable(){
		
	}
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e){
		// Only block coordinates are compared, so turning the head or moving within one block does
		// not cancel.
		if (teleportSpawn.containsKey(e.getPlayer()))
			if (e.getFrom().getBlockX() != e.getTo().getBlockX() || e.getFrom().getBlockY() != e.getTo().getBlockY() || e.getFrom().getBlockZ() != e.getTo().getBlockZ()){
				teleportSpawn.remove(e.getPlayer());
				e.getPlayer().sendMessage(ChatColor.RED + "Teleport cancelled!");
		}
	}
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e) {
		// Set the respawn location to spawn, instead of world spawnpoint.
		e.setRespawnLocation(spawn);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, final String[] args) {
		
		if(cmd.getName().equalsIgnoreCase("setspawn")) {
			if (!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED + "This command can only be performed by a player!");
			}else if (!sender.hasPermission("fpspawn.setspawn")){
				sender.sendMessage(ChatColor.RED + "You do not have access to that command.");
			}else if (args.length != 0){
				sender.sendMessage(ChatColor.RED + "Usage: /setspawn");
			}else if (sender.hasPermission("fpspawn.setspawn")) {
				Player player = (Player) sender;
				String wname = player.getLocation().getWorld().getName();
				World world = player.getLocation().getWorld();
				double x = player.getLocation().getX();
				double y = player.getLocation().getY();
				double z = player.getLocation().getZ();
				float yaw = player.getLocation().getYaw();
				float pitch = player.getLocation().getPitch();
				this.getConfig().set("FPSpawn.World", wname);
				this.getConfig().set("FPSpawn.X", x);
				this.getConfig().set("FPSpawn.Y", y);
				this.getConfig().set("FPSpawn.Z", z);
				this.getConfig().set("FPSpawn.Yaw", yaw);
				this.getConfig().set("FPSpawn.Pitch", pitch);
				this.saveConfig();
				// The world spawn gets truncated ints, while the in-memory spawn keeps the exact
				// position and facing.
				world.setSpawnLocation((int)x, (int)y, (int)z);
				spawn = new Location(world, x, y, z, yaw, pitch);
				sender.sendMessage(ChatColor.GREEN + "Spawn point set.");
			}
		}if(cmd.getName().equalsIgnoreCase("spawn") && args.length == 0) {
			// Bypass is checked before fpspawn.spawn, so bypass holders teleport instantly even
			// without the base permission.
			if (!(sender instanceof Player)){
				sender.sendMessage(ChatColor.RED + "This command can only be performed by a player!");
			}else if (sender.hasPermission("fpspawn.spawn.bypass")){
				((Player) sender).teleport(spawn);
			}else if (!sender.hasPermission("fpspawn.spawn")){
				sender.sendMessage(ChatColor.RED + "You do not have access to that command.");
			}else if (sender.hasPermission("fpspawn.spawn")) {
				final Player player = (Player) sender;
				// putIfAbsent returns null only when no countdown is running, so repeating /spawn
				// mid-count starts no second chain.
				if (teleportSpawn.putIfAbsent(player, false) == null)
					spawn(player, 10);
				return true;
			}
		}
		// Returning true also for /spawn with arguments stops Bukkit from printing the command's
		// usage text.
		return true;
	}
	
	
	/**
	 * Prints the step, then schedules itself again 20 ticks later with step-1. From 10, step 1
	 * prints at tick 180 and the teleport runs at tick 200, about ten seconds at 20 ticks per
	 * second.
	 */
	public void spawn(final Player player, final int step){
		// Is the player still casting?
		if (!teleportSpawn.containsKey(player)) {
			return;
		}
		player.sendMessage(ChatColor.GOLD + "Teleporting in " + step + ".");
		if (step > 1){
			getServer().getScheduler().runTaskLater(this, new Runnable() {
				@Override
				public void run() {spawn(player, step-1);}
			}, 20);
		}else{
			teleportSpawn.remove(player);
			teleportSpawn.put(player, true);
			getServer().getScheduler().runTaskLater(this, new Runnable() {
				@Override
				public void run() {
					// Checked again because the player may move during this final 20-tick delay.
					if (teleportSpawn.containsKey(player)){
						player.teleport(spawn);
						teleportSpawn.remove(player);}
					}}, 20);}
	}
}
