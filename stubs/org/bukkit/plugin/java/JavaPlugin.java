// Bukkit stand-in
package org.bukkit.plugin.java;

import java.io.*;
import java.util.HashMap;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private Server server;
	private File configFile;
	private final Config config = new Config();

	public void init(Server server, File configFile) throws IOException {
		this.server = server;
		this.configFile = configFile;
		if (configFile.exists()) try (Reader in = new FileReader(configFile)) {config.putAll(new Yaml().load(in));}
	}

	public Server getServer() {return server;}
	public Config getConfig() {return config;}
	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {return false;}

	public void saveConfig() {
		configFile.getParentFile().mkdirs();
		try (Writer out = new FileWriter(configFile)) {new Yaml().dump(config, out);} catch (IOException e) {throw new UncheckedIOException(e);}
	}

	/**
	 * Flat map: dotted paths are literal keys rather than nested sections as in Bukkit's
	 * FileConfiguration.
	 */
	public static class Config extends HashMap<String, Object> {
		public String getString(String path, String def) {return (String) getOrDefault(path, def);}
		/**
		 * Throws on a non-number, where Bukkit returns def.
		 */
		public double getDouble(String path, double def) {return ((Number) getOrDefault(path, def)).doubleValue();}
		public void set(String path, Object value) {put(path, value);}
	}
}
