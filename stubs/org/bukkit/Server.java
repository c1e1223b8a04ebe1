// Bukkit server stand-in
package org.bukkit;

import java.io.File;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final List<World> worlds = List.of(new World("world"), new World("world_nether"));
	private final Map<String, Player> players = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<Long, List<Runnable>> tasks = new HashMap<>();
	private long tick;
	private final JavaPlugin plugin;

	public Server() throws Exception {
		Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File("plugins/" + description.get("name"), "config.yml"));
		plugin.onEnable();
	}

	/**
	 * Returns the server itself, where Bukkit returns separate PluginManager and BukkitScheduler
	 * objects.
	 */
	public Server getPluginManager() {return this;}
	public Server getScheduler() {return this;}
	public List<World> getWorlds() {return worlds;}
	public World getWorld(String name) {return worlds.stream().filter(w -> w.getName().equals(name)).findFirst().orElse(null);}
	public Player getPlayer(String name) {return players.get(name);}
	public void registerEvents(Listener listener, JavaPlugin plugin) {listeners.add(listener);}
	/**
	 * A delay of 0 is keyed at the current tick, which wait never revisits, so such a task never
	 * runs; Bukkit runs it on the next tick.
	 */
	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {tasks.computeIfAbsent(tick + delay, t -> new ArrayList<>()).add(task);}

	private <T> T call(T event) throws Exception {
		for (Listener listener : listeners)
			for (var method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass())
					method.invoke(listener, event);
		return event;
	}

	public void dispatch(String line) throws Exception {
		String[] words = line.split(" ");
		Player player = getPlayer(words[0]);
		if (words[0].equals("join"))
			players.put(words[1], new Player(words[1], List.of(words).subList(2, words.length), worlds.get(0).getSpawnLocation()));
		else if (words[0].equals("wait"))
			for (long end = tick + Long.parseLong(words[1]); tick < end; )
				tasks.getOrDefault(++tick, List.of()).forEach(Runnable::run);
		else if (words[1].startsWith("/"))
			plugin.onCommand(player, new Command(words[1].substring(1)), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		else if (words[1].equals("move"))
			player.teleport(call(new PlayerMoveEvent(player, player.getLocation(), new Location(getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0, 0))).getTo());
		else if (words[1].equals("die"))
			player.teleport(call(new PlayerRespawnEvent(worlds.get(0).getSpawnLocation())).getRespawnLocation());
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) server.dispatch(in.nextLine());
		server.plugin.onDisable();
	}
}
