/*
 * Drives the plugin through the stub Server's text lines and checks where player a ends up; before
 * each test the config file is deleted, a fresh Server starts, and a sends /setspawn from 12.5 80
 * -7.25 in world_nether, the location spawn() rebuilds.
 */
package me.zallelor.fpspawn;

import static org.junit.Assert.*;

import java.io.*;
import org.bukkit.*;
import org.junit.*;

public class FPSpawnTest {
	private Server server;

	@Before
	public void setSpawn() throws Exception {
		// The file stays on disk between tests, so deleting it keeps one test's saved spawn out of
		// the next.
		new File("plugins/FPSpawn/config.yml").delete();
		server = new Server();
		at("join a fpspawn.setspawn", "a move world_nether 12.5 80 -7.25", "a /setspawn");
	}

	private Location at(String... lines) throws Exception {
		for (String line : lines) server.dispatch(line);
		return server.getPlayer("a").getLocation();
	}

	private Location spawn() {return new Location(server.getWorld("world_nether"), 12.5, 80, -7.25, 0, 0);}

	@Test
	public void setSpawnIsSavedAndLoaded() throws Exception {
		at("join a", "a /setspawn");
		server = new Server();
		assertEquals(spawn(), at("join a fpspawn.spawn.bypass", "a /spawn"));
		new FileWriter("plugins/FPSpawn/config.yml").append("FPSpawn.World: gone").close();
		new Server();
	}

	@Test
	public void spawnTeleportsOnTick200() throws Exception {
		// The teleport lands only after 200 ticks: after 199, a has not moved yet, and one more
		// tick brings a to spawn.
		assertNotEquals(spawn(), at("join a fpspawn.spawn", "a /spawn", "wait 199"));
		assertEquals(spawn(), at("wait 1"));
	}

	@Test
	public void movingToAnotherBlockCancels() throws Exception {
		// 0.5 64.5 0.5 floors to block 0 64 0, the same block as the join position 0 64 0, so the
		// teleport still happens.
		assertEquals(spawn(), at("join a fpspawn.spawn", "a /spawn", "a move world 0.5 64.5 0.5", "wait 200"));
		// a now stands in spawn's block 12 80 -8; x 14 is another block, which cancels, so a stays
		// at 14 80 -7.25.
		assertNotEquals(spawn(), at("a /spawn", "a move world_nether 14 80 -7.25", "wait 200"));
	}

	@Test
	public void deathRespawnsAtSpawn() throws Exception {
		assertEquals(spawn(), at("join a", "a die"));
	}
}
