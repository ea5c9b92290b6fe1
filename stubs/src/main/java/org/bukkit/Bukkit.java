/*
 * Stand-in for the Bukkit server: the static door to the one running Server.
 */
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit
{
	static Server server;

	public static Server getServer()
	{
		return server;
	}

	public static Collection<Player> getOnlinePlayers()
	{
		return server.players;
	}

	public static int getMaxPlayers()
	{
		return 20;
	}

	public static Player getPlayer(String name)
	{
		return server.getPlayer(name);
	}
}
